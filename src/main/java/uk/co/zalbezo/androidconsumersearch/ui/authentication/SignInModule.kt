/*
 * Shows a sign-in or sign-out button and the signed-in user's forename and email on the account
 * page, choosing between the two states from userIsLoggedIn(). Every resume refreshes both the
 * button and the details, and the button's click handler is swapped to match. Sign-out first shows
 * a prompt that is given PERFORM_SIGN_OUT_FROM_ACCOUNT as one of its outcome events. This fragment
 * subscribes to that event and handles it by logging out through logoutHandler and resetting the
 * views, while USER_PROFILE_RETRIEVED only refreshes the details. binding is set in onCreateView
 * and must exist before any update method runs.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentSignInModuleBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackSignInFromAccount
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory

/**
 * The fragment responsible for managing sign in activity on the account page
 */
@Suppress("DEPRECATION")
@StabilityInferred(parameters = 0)
class SignInModule : BaseFragment() {
    /**
     * Runs the logout when PERFORM_SIGN_OUT_FROM_ACCOUNT arrives; as a var it can be replaced
     * after construction.
     */
    var logoutHandler: LogoutHandler = LogoutHandler()
    /**
     * Reading this before onCreateView, for example from an event that arrives before the view
     * exists, throws UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentSignInModuleBinding

    /**
     * onEvent handles exactly these two events; any other event falls through to its error-log
     * branch.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>? {
        return mutableListOf(
            SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT,
            SystemEvent.USER_PROFILE_RETRIEVED,
        )
    }

    private fun onSignOutClicked(view : View) {
        val title = resources.getString(R.string.sign_out_dialog_text)
        val yesString = resources.getString(R.string.yes)
        val noString = resources.getString(R.string.no)

        // The prompt does no sign-out itself: the confirm event it is given comes back through
        // onEvent, which does the logout.
        ATDialogFactory.showPromptDialog(
            R.string.sign_out,
            title,
            yesString,
            noString,
            SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT,
            SystemEvent.SIGN_OUT_FROM_ACCOUNT_CANCEL,
            null,
            fragmentManager()
        )
    }

    private fun onSignInClicked(view: View) {
        val fireParams = hashMapOf<EventKey, Any>()
        // Tracking is recorded only when an event bus is present, but the launch event below is
        // fired either way.
        this.eventBus?.let { trackSignInFromAccount(it) }
        // The sign-in activity receives GLOBAL_NAV as its journey under the REGISTRATION_CONTEXT
        // key.
        fireParams[EventKey.REGISTRATION_CONTEXT] = RegistrationJourney.GLOBAL_NAV
        fireEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY, fireParams)
    }

    override fun doResume() {
        // Refreshing both on every resume means a login or logout done on another screen shows up
        // when the user returns.
        updateSignInButton(userIsLoggedIn())
        updateAccountDetails(userIsLoggedIn())
    }

    /**
     * Logged out hides all three views. Logged in hides each blank field and hides the title only
     * when both are blank: forename "Sam" with a blank email shows the name and title and hides
     * the email. If the application or its preferences are null, the views are left as they were.
     */
    fun updateAccountDetails(loggedIn: Boolean) {
        if (loggedIn) {
            val application = application
            if (application != null) {
                val preferences = application.applicationPreferences
                if (preferences != null) {
                    val accountDetails = preferences.accountDetails
                    val username = accountDetails?.forename
                    val email = preferences.userEmailAddress

                    if (StringUtils.isNotBlank(username)) {
                        binding.signInModuleUsernameText.setText(username)
                        binding.signInModuleUsernameText.visibility = View.VISIBLE
                    } else {
                        binding.signInModuleUsernameText.visibility = View.GONE
                    }
                    if (StringUtils.isNotBlank(email)) {
                        binding.signInModuleEmailText.setText(email)
                        binding.signInModuleEmailText.visibility = View.VISIBLE
                    } else {
                        binding.signInModuleEmailText.visibility = View.GONE
                    }
                    // The title stays visible if at least one of forename or email has non-blank
                    // text.
                    if (!StringUtils.isNotBlank(username) && !StringUtils.isNotBlank(email)) {
                        binding.signInModuleTitle.visibility = View.GONE
                    } else {
                        binding.signInModuleTitle.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.signInModuleUsernameText.visibility = View.GONE
            binding.signInModuleEmailText.visibility = View.GONE
            binding.signInModuleTitle.visibility = View.GONE
        }
    }

    /**
     * Each call replaces the previous listener, so only the handler for the latest state stays
     * attached.
     */
    fun updateSignInButton(loggedIn: Boolean) {
        if (loggedIn) {
            binding.signInModuleButton.text = resources.getString(R.string.sign_out)
            binding.signInModuleButton.setOnClickListener{onSignOutClicked(it)}
        } else {
            binding.signInModuleButton.text = resources.getString(R.string.sign_in)
            binding.signInModuleButton.setOnClickListener{onSignInClicked(it)}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSignInModuleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {

        when (event) {
            SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT -> {
                logoutHandler.logout(application, true)
                // The views are reset with false directly instead of asking userIsLoggedIn() again
                // after the logout.
                updateSignInButton(false)
                updateAccountDetails(false)
            }

            SystemEvent.USER_PROFILE_RETRIEVED -> {
                // Only the details are refreshed; the button keeps the state it was given on
                // resume or sign-out.
                updateAccountDetails(userIsLoggedIn())
            }
            else -> {
                LogFactory.e("Unexpected event received in SignInModule")
            }
        }
    }
}
