/*
 * Landing screen that offers sign-in through the app's own account, Facebook or Google, continuing
 * without an account, or reading why to sign up. Each sign-in button fires LAUNCH_SIGN_IN_ACTIVITY
 * with its SignInType and tracking data instead of starting the activity itself. The action bar is
 * hidden when the view is built. It is shown again on resume once a user is logged in, or when the
 * user chooses to continue without an account. Click listeners are attached in onViewCreated,
 * after the fragment's view exists.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.landingSignIn
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseEventActivity
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

class LandingFragment : BaseFragment() {

	/**
	 * Set once a logged-in user is seen on resume; nothing here sets it back to false, so later
	 * resumes keep the action bar shown.
	 */
	private var loggedIn = false

    /**
     * Besides showing the sign-up prompt, this reveals the action bar that onCreateView hid.
     */
    private val continueWithoutAccountListener = View.OnClickListener {
        LinkTracker.trackLandingStartYourSearch(eventBus)
        val message = resources.getString(R.string.continue_without_account_dialog_body)
        showContinueWithoutAccountDialog(R.string.continue_without_account_dialog_header, message,
                "Sign up",
                "Later")
        updateActionBarVisibility(true)
    }

    private val whySignUpListener = View.OnClickListener {
        PageTracker.trackWhySignUp(eventBus)
        LinkTracker.trackWhySignUp(eventBus)
        FragmentHelper.launchFragmentInContainer(fragmentManager, WhyRegisterFragment(), R.id.why_register_container, true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_landing, container, false)
        // The action bar is hidden while the landing screen is first shown; doResume and the
        // continue-without-account click are the only places here that show it again.
        updateActionBarVisibility(false)
		return view
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView because setUpClickListeners reads the
        // fragment's view, which is only set after onCreateView returns.
        setUpClickListeners()
	}

	override fun doResume() {
        // Opening the global navigation is requested on every resume while logged in, not just the
        // first.
        if (userIsLoggedIn()) {
            loggedIn = true
            fireEvent(SystemEvent.OPEN_GLOBAL_NAV)
        }

		updateActionBarVisibility(loggedIn)
	}

	override fun getEventsToListenFor(): List<SystemEvent> {
		return listOf(SystemEvent.SIGN_OUT_COMPLETE)
	}

    private fun setUpClickListeners() {
        // view!! throws if this runs before the view exists or after it is destroyed, so the call
        // must stay after onCreateView.
        view!!.findViewById<ATTextView>(R.id.whySignUp).setOnClickListener(whySignUpListener)
        view!!.findViewById<ATTextView>(R.id.continueWithoutAccount).setOnClickListener(continueWithoutAccountListener)
        view!!.findViewById<Button>(R.id.signInOrRegisterButton).setOnClickListener(createSignInListener(SignInType.ZALBEZO))
        view!!.findViewById<Button>(R.id.facebook_login_button).setOnClickListener(createSignInListener(SignInType.FACEBOOK))
        view!!.findViewById<Button>(R.id.google_login_button).setOnClickListener(createSignInListener(SignInType.GOOGLE))
    }

	/**
	 * Each button gets its own listener capturing its SignInType; for example the Google button
	 * sends SIGN_IN_TYPE GOOGLE, landingSignIn(GOOGLE) as link data and LANDING_SCREEN as the
	 * registration journey.
	 */
	private fun createSignInListener(signInType: SignInType): View.OnClickListener {
		return View.OnClickListener {
			//track and launch activity
			val eventParams = HashMap<EventKey, Any>()
			eventParams[EventKey.REGISTRATION_JOURNEY] = RegistrationJourney.LANDING_SCREEN
			eventParams[EventKey.LINK_TRACK_DATA] = landingSignIn(signInType)
			eventParams[EventKey.SIGN_IN_TYPE] =  signInType

			fireEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY, eventParams)
		}
	}

    /**
     * Assumes the host activity is a BaseEventActivity; any other host makes the cast throw
     * ClassCastException.
     */
    private fun updateActionBarVisibility(visible: Boolean) {
        (activity as BaseEventActivity).setActionBarVisibility(visible)
    }

	override fun getActionBarConfiguration(): ActionBarConfiguration? {
		val actionBarConfiguration = ActionBarConfiguration()
		actionBarConfiguration.title = getString(R.string.app_name)
		return actionBarConfiguration
	}


    private fun showContinueWithoutAccountDialog(headerResId: Int, body: String, positiveText: String, negativeText: String) {
        // The prompt's outcomes come back as SystemEvent values, not callbacks, so handling them
        // is up to whatever listens for the CWA_DIALOG_PROMPT events.
        ATDialogFactory.showPromptDialog(headerResId, body, positiveText, negativeText,
                SystemEvent.CWA_DIALOG_PROMPT_POSITIVE_CLICKED,
                SystemEvent.CWA_DIALOG_PROMPT_NEGATIVE_CLICKED,
                SystemEvent.CWA_DIALOG_PROMPT_NEGATIVE_CLICKED, fragmentManager)
    }

}
