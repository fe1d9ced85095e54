/*
 * Shows the About screen: a list of help, legal and, in developer mode, debug entries with a
 * version footer, and drives account deletion and sign-out through event-bus events. onCreateView
 * builds the rows with buildAboutItems, whose contents depend on login state and the
 * developer-mode preference, and hands taps on link rows to each AboutLink's performClick.
 * Deletion runs as a chain of events: DELETE_ACCOUNT sends the delete request, success shows a
 * dialog that raises DELETE_ACCOUNT_COMPLETE, which signs out, and SIGN_OUT_COMPLETE rebuilds the
 * list so the signed-in-only entry disappears.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventBusCwsService
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel
import uk.co.zalbezo.network.data.UserVerificationWrapper

class AboutFragment : BaseFragment(), AdapterView.OnItemClickListener {

    /**
     * Each group begins with its AboutSection header, so the adapter draws a header row before
     * that group's links.
     */
    private val helpItems: List<AboutItem> = listOf(
        AboutSection.HELP,
        AboutLink.HELP,
        AboutLink.MAKE_A_COMPLAINT,
        AboutLink.EMAIL_US
    )

    private val aboutItems: List<AboutItem> = listOf(
        AboutSection.ABOUT,
        AboutLink.TERMS,
        AboutLink.PRIVACY,
        AboutLink.LICENCE
    )

    /**
     * Appended only when developer mode is active.
     */
    private val developerItems: List<AboutItem> = listOf(
        AboutSection.DEVELOPER,
        AboutLink.DEV_TEST_SCREEN
    )

    override fun getNavigationConfiguration(): NavigationConfiguration
        {
            return withOnlyTitle(getString(R.string.about_title))
        }

    /**
     * Only these events reach onEvent; any other event that arrives falls to the else branch and
     * is logged as an error.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>
        {
            return mutableListOf(
                SystemEvent.DELETE_ACCOUNT_COMPLETE,
                SystemEvent.DELETE_ACCOUNT,
                SystemEvent.DELETE_ACCOUNT_CANCEL,
                SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT,
                SystemEvent.SIGN_OUT_COMPLETE
            )
        }

    /**
     * Looked up on every read and bound to viewLifecycleOwner, so it may only be read while the
     * fragment's view exists.
     */
    private val eventBusCwsService: LifecycleAwareEventBusCwsService
        get(): LifecycleAwareEventBusCwsService = LifecycleAwareEventBusCwsService.injected(viewLifecycleOwner)

    /**
     * Reads as false when the application or its preferences are null.
     */
    private val isDeveloperModeEnabled: Boolean
        get(): Boolean = application?.applicationPreferences?.isDeveloperModeActive() ?: false

    /**
     * Signed in with developer mode off, the list is the HELP header, Help, Make a complaint,
     * Contact us, Delete your account, the ABOUT header, Terms, Privacy and Licences (9 rows).
     * Signed out with developer mode on, it is 4 + 4 + 2 = 10 rows.
     */
    private fun buildAboutItems(developerModeActive: Boolean): List<AboutItem> {
        return buildList {
            addAll(helpItems)

            // Account deletion is only offered to signed-in users
            if (userIsLoggedIn()) {
                add(AboutLink.DELETE_ACCOUNT)
            }

            addAll(aboutItems)

            if (developerModeActive) {
                addAll(developerItems)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_about, container, false)

        val app = application
        val version = app?.getVersion()
        // If application is null, the version text is null and the footer is left blank.
        val versionText = app?.getString(R.string.version_code, version)

        val listView = fragmentView.findViewById<ListView>(R.id.listView)!!
        // Inflated against listView only for layout params and left unattached, since
        // addFooterView attaches it. The footer's list item is not an AboutLink, so onItemClick
        // ignores taps on it.
        val footer = inflater.inflate(R.layout.view_version, listView, false) as TextView
        footer.text = versionText
        listView.addFooterView(footer)

        // Login and developer state are read once here; SIGN_OUT_COMPLETE rebuilds the adapter to
        // pick up the new login state.
        listView.adapter = AboutItemsAdapter(requireContext(), buildAboutItems(isDeveloperModeEnabled))
        listView.onItemClickListener = this

        return fragmentView
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {

        when (event) {
            // Raises the sign-out event first, which only triggers tracking below, then performs
            // the actual logout through LogoutHandler.
            SystemEvent.DELETE_ACCOUNT_COMPLETE -> {
                val logoutHandler = LogoutHandler()
                val eventBus = eventBus
                eventBus?.activateSystemEvent(SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT)
                logoutHandler.logout(requireActivity().application as ConsumerSearchApplication, true)
            }

            // AboutLink.DELETE_ACCOUNT passes this event to its prompt dialog; here the DELETE
            // request is sent, and its result comes back through handleDeleteAccountResult.
            SystemEvent.DELETE_ACCOUNT -> {
                eventBusCwsService.sendRequest(
                    RequestData.delete("urs/account", RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN))
                ) { this.handleDeleteAccountResult(it) }
            }

            SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT -> {
                LinkTracker.trackSignOutPromptFromAccount(eventBus, true)
            }

            SystemEvent.SIGN_OUT_COMPLETE -> {
                // Rebuilding drops the Delete your account row, which buildAboutItems adds only
                // while a user is logged in.
                val listView = requireView().findViewById<ListView>(R.id.listView)!!
                listView.adapter = AboutItemsAdapter(requireContext(), buildAboutItems(isDeveloperModeEnabled))
            }

            else -> LogFactory.e("AboutFragment received unexpected SystemEvent: $event")
        }
    }


    /**
     * A success value is cast to String before the dialog is shown. A failure shows a short toast
     * with the exception message, or the general error text when the message is null.
     */
    private fun handleDeleteAccountResult(result: Result<Any?>) {
        result.onSuccess({ showAccountDeletedDialog(it as String) })
        result.onFailure {
            Toast.makeText(requireContext(), it.message ?: requireActivity().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showAccountDeletedDialog(message: String) {
        // The same completion event is given for both event arguments, so DELETE_ACCOUNT_COMPLETE
        // is raised whichever of them fires.
        ATDialogFactory.showAlertDialog(
                R.string.request_received,
                getString(R.string.your_account_will_be_deleted),
                SystemEvent.DELETE_ACCOUNT_COMPLETE,
                SystemEvent.DELETE_ACCOUNT_COMPLETE,
                fragmentManager()
        )
    }

    /**
     * Section headers and the footer are not AboutLink, so taps on them do nothing, and no row
     * reacts while eventBus is null. The host activity must be a BaseActivity, or the cast throws.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val aboutItem = parent.getItemAtPosition(position)
        if (aboutItem is AboutLink && eventBus != null) {
            aboutItem.performClick(requireActivity() as BaseActivity)
        }
    }
}
