/*
 * Runs the sign-in screen's shared flow through the event bus, for subclasses that supply the
 * form. onEvent routes login responses to handleLoginResponse, which either asks for a password,
 * opens the confirm-details step, shows an error or calls signInComplete. signInComplete records
 * tracking, fires the follow-up events and may finish the activity. signInType comes from the
 * activity intent in onCreate, is replaced by saved state, is changed by the social buttons and is
 * saved again in onSaveInstanceState. Subclasses override isRegistering, signInCompleteMessage and
 * toggleActionButton to change how completion and errors behave.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyVehicle
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails
import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedLoginData
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackSignInWithFacebook
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackSignInWithGoogle
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.SignInActivity
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ui.signin.PostSignInHandler
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils

open class AuthenticationFragment : BaseFragment() {
    /**
     * Set only when a REQUEST_SOCIAL_SIGN_IN event arrives; while it is null, openConfirmDetails
     * launches ConfirmDetailsFragment with no arguments.
     */
    var userDetails: UserDetails? = null
    var signInType: SignInType? = null
    /**
     * Set by the SIGN_IN_TO_SELL_COMPLETED event and read in onDestroy, which activates that event
     * again on the bus.
     */
    private var signInToSellCompleted = false
    /**
     * Read from the SAVING_CAR intent extra, defaulting to false; when true, signInComplete never
     * finishes the activity after a registration.
     */
    var savingCar = false

    /**
     * Only these three events reach the specific branches in onEvent; every other event is passed
     * to the base class.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>
        = mutableListOf(
            SystemEvent.LOGIN_RESPONSE,
            SystemEvent.SIGN_IN_TO_SELL_COMPLETED,
            SystemEvent.REQUEST_SOCIAL_SIGN_IN
        )

    // No-op by default; subclasses enable or disable their action button.
    open fun toggleActionButton(enableButton: Boolean) {

    }

    /**
     * The order of checks decides the outcome: ACCOUNT_EXISTS wins over ACCOUNT_CREATED, which
     * wins over any error, and success needs both NETWORK_ERROR and NETWORK_FORBIDDEN to be
     * absent. For example, params holding ACCOUNT_CREATED and NETWORK_ERROR open confirm details
     * and show no error. Whichever branch runs, the host activity, cast to SignInActivity, then
     * gets the full params through completeSignIn.
     */
    fun handleLoginResponse(eventParams: Map<EventKey, Any>?) {
        // With null params nothing happens, not even the completeSignIn call at the end.
        eventParams ?: return
        val serverError: String? = eventParams[EventKey.NETWORK_ERROR] as String?
        val errorData = EventBus.getParameter<FailedLoginData>(EventKey.NETWORK_FORBIDDEN, eventParams)
        val userAlreadyRegistered = eventParams.containsKey(EventKey.ACCOUNT_EXISTS)
        val accountCreated = eventParams.containsKey(EventKey.ACCOUNT_CREATED)
        // Read once so that signInComplete and completeSignIn get the same value.
        val isRegistering = this.isRegistering
        if (userAlreadyRegistered) {
            setVisibility(R.id.activitySignInLoadingSpinner, View.GONE)
            // Both the cancel and the dismiss outcomes are sent as PASSWORD_CANCELLED, and onEvent
            // does not handle the password events.
            ATDialogFactory.showSocialSignInPasswordDialog(
                R.string.already_registered, "Enter password",
                R.string.social_sign_in_password_message, "Continue", "Cancel",
                SystemEvent.PASSWORD_ENTERED, SystemEvent.PASSWORD_CANCELLED,
                SystemEvent.PASSWORD_CANCELLED,
                fragmentManager()
            )
        } else if (accountCreated) {
            openConfirmDetails()
        } else if (serverError == null && errorData == null) {
            signInComplete(signInCompleteMessage, isRegistering)
        } else {
            handleLoginError(serverError, errorData)
            setVisibility(R.id.activitySignInLoadingSpinner, View.GONE)
        }

        (activity as SignInActivity?)?.completeSignIn(eventParams, isRegistering, signInType)
    }

    fun openConfirmDetails() {
        val confirmFragment: Fragment = ConfirmDetailsFragment()
        val userDetails: UserDetails? = this.userDetails
        // Arguments are attached only when social user details have arrived; the sign-in type
        // travels with them.
        if (userDetails != null) {
            val args: Bundle = Bundle()
            args.putSerializable(StorageKey.USER_ACCOUNT, userDetails)
            args.putSerializable(StorageKey.SIGN_IN_TYPE, signInType)
            confirmFragment.arguments = args
        }

        FragmentHelper.launchFragmentInContainer(
            fragmentManager(),
            confirmFragment,
            R.id.confirm_details_container,
            true,
            true
        )
    }

    fun showInvalidFormatDialog(message: String) {
        showAlertDialog(R.string.invalid_format_dialog_title, message)
    }

    fun showIncompleteFieldsDialog(message: String) {
        showAlertDialog(R.string.incomplete_fields_dialog_title, message)
    }

    /**
     * The action button is enabled again first so the user can retry; a network error message is
     * shown as a pop-up in place of the forbidden-response dialog.
     */
    fun handleLoginError(serverError: String?, errorData: FailedLoginData?) {
        toggleActionButton(true)
        if (serverError != null) {
            AndroidUtils.displayPopUpMessage(activity, serverError, false)
        } else {
            showFailedLoginDialog(errorData)
        }
    }

    val emailDisplayText: String
        /**
         * Returns a string resource for displaying the email field.
         *
         * @return String
         */
        get() = resources.getString(R.string.email_address_label)

    /**
     * Returns a map containing the email and password for the sign in process
     */
    fun getEmailPasswordMap(email: String, password: String): MutableMap<EventKey, Any> {
        // Both entries are always stored, so the key set is always the same two keys.
        val paramMap: MutableMap<EventKey, Any> = mutableMapOf<EventKey, Any>()
        paramMap[EventKey.USER_EMAIL] = email
        paramMap[EventKey.PASSWORD] = password
        return paramMap
    }

    val passwordDisplayText: String
        /**
         * Returns a string resource for displaying the password field
         *
         * @return String
         */
        get() = resources.getString(R.string.signIn_password)

    val signInActionBarConfiguration: NavigationConfiguration
        get() = withOnlyTitle(getString(R.string.sign_in))

    /**
     * Returns true if the fragment is active
     *
     * @return boolean
     */
    val isFragmentActive: Boolean
        get() = if (activity is SignInActivity) {
            // Whether the fragment is active is decided by the host SignInActivity; any other host
            // gives false.
            val signInActivity = activity as SignInActivity
            signInActivity.isActive(this)
        } else {
            false
        }

    /**
     * Base sign-in returns false; when true, signInComplete may close the activity after
     * registering.
     */
    open val isRegistering: Boolean
        get() = false

    open val signInCompleteMessage: String?
        get() = resources.getString(R.string.signed_in)

    fun showInvalidCredentialsDialog() {
        ATDialogFactory.showAlertDialog(
            R.string.invalid_credentials_dialog_title,
            R.string.sign_in_invalid_credentials_dialog_message,
            fragmentManager()
        )
    }

    fun showAlertDialog(titleId: Int, messageText: String?) {
        ATDialogFactory.showAlertDialog(titleId, messageText, fragmentManager())
    }

    /**
     * A lockedUntil value in errorData gives the account-locked dialog with that text as its
     * message. Null errorData, or a null lockedUntil, falls back to the generic
     * invalid-credentials dialog.
     */
    fun showFailedLoginDialog(errorData: FailedLoginData?) {
        var lockedUntilAvailable = false
        if (errorData != null) {
            if (errorData.getLockedUntil() != null) {
                lockedUntilAvailable = true
                showAlertDialog(R.string.account_locked, errorData.getLockedUntil())
            }
        }
        if (!lockedUntilAvailable) {
            showInvalidCredentialsDialog()
        }
    }

    /**
     * Fired at the end of every successful sign-in, with SIGN_IN_TO_SELL set to true.
     */
    fun requestConfirmationCode() {
        fireEvent(
            SystemEvent.REQUEST_CONFIRMATION_CODE,
            EventBus.createEventParam(EventKey.SIGN_IN_TO_SELL, true)
        )
    }

    fun signInComplete(message: String?, isRegistering: Boolean) {
        // Facebook and Google sign-ins also store their tracking name as the social connection in
        // preferences; every other type, including null, only records the plain sign-in.
        when (signInType) {
            SignInType.FACEBOOK -> {
                LinkTracker.trackFacebookSignInComplete(eventBus)
                application?.getApplicationPreferences()
                    ?.setSocialConnection(signInType!!.trackingName)
            }

            SignInType.GOOGLE -> {
                LinkTracker.trackGoogleSignInComplete(eventBus)
                application?.getApplicationPreferences()
                    ?.setSocialConnection(signInType!!.trackingName)
            }

            else -> LinkTracker.trackSignInComplete(eventBus)
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

        // After the toast, events fire in this order: fetch the car list without valuations, start
        // the garage sync flagged as coming from sign-in, then FCM registration complete.
        fireEvent(
            SystemEvent.REQUEST_GET_MYCAR_LIST,
            EventBus.createEventParam(EventKey.WITH_VALUATION, false)
        )
        fireEvent(
            SystemEvent.START_GARAGE_SYNC, EventBus.createEventParam(
                EventKey.FROM_SIGN_IN,
                true
            )
        )
        fireEvent(SystemEvent.FCM_REGISTRATION_COMPLETE)
        // Gives the activity the SIGN_IN_COMPLETE result code before any finish below.
        activity?.let {
            it.setResult(PostSignInHandler.SIGN_IN_COMPLETE)
        }
        requestConfirmationCode()

        val navIntent = application?.getApplicationPreferences()?.getNavigationRoute()
        // Only the SELL navigation route counts as coming from the sell flow.
        val isComingFromSell: Boolean = navIntent == NavigationRoute.SELL
        val savedVehicle = application?.getApplicationPreferences()?.getMyVehicle()
        val markedCar: MyVehicle? = MyCarUtils.convertToMyCar(savedVehicle)
        // A stored vehicle that converts to a car with no myCarId is sent to be added; one that
        // already has an id is left alone.
        if (markedCar != null && markedCar.myCarId == null) {
            fireEvent(
                SystemEvent.REQUEST_ADD_MY_CAR,
                EventBus.createEventParam(EventKey.MY_CAR, markedCar)
            )
        }

        // The activity finishes only when registering, not saving a car, not coming from sell and
        // with no stored vehicle. For example, registering from the home route with nothing saved
        // finishes it, while the same case with SELL as the stored route keeps it open.
        if (isRegistering && !savingCar && !isComingFromSell) {
            val tmp = application?.getApplicationPreferences()?.getMyVehicle()
            if (tmp == null) {
                if (activity != null) {
                    activity?.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activityIntent: Intent? = activity?.intent
        if (activityIntent != null) {
            val extras: Bundle? = activityIntent.extras
            if (extras != null) {
                savingCar = extras.getBoolean(StorageKey.SAVING_CAR, false)
                signInType =
                    extras.getSerializable(StorageKey.SIGN_IN_TYPE.name) as SignInType?
            }
        }


        // Saved state is read after the intent, so its value replaces the intent's one, even when
        // the saved value is null.
        if (savedInstanceState != null) {
            signInType =
                savedInstanceState.getSerializable(StorageKey.SIGN_IN_TYPE.name) as SignInType?
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val eventBus: EventBus? = this.eventBus

        // The flag survives only as long as this instance, so the event is activated again here
        // for others on the bus.
        if (eventBus != null && signInToSellCompleted) {
            eventBus.activateSystemEvent(SystemEvent.SIGN_IN_TO_SELL_COMPLETED)
        }
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.LOGIN_RESPONSE -> handleLoginResponse(eventParams)

            SystemEvent.SIGN_IN_TO_SELL_COMPLETED -> signInToSellCompleted = true

            // Becomes null if the event carries no USER_ACCOUNT parameter.
            SystemEvent.REQUEST_SOCIAL_SIGN_IN -> userDetails =
                EventBus.getParameter<UserDetails?>(
                    EventKey.USER_ACCOUNT,
                    eventParams
                )

            else -> super.onEvent(event, eventParams)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(
            StorageKey.SIGN_IN_TYPE,
            signInType
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.registerFacebookLoginButton)
            .setOnClickListener(View.OnClickListener {
                // The type is set before the login starts so that signInComplete tracks and stores
                // the right social connection.
                signInType = SignInType.FACEBOOK
                trackSignInWithFacebook(eventBus)

                fireEvent(SystemEvent.INITIALISE_FACEBOOK_LOGIN)
            })
        // The Google button gets a listener only when Google Play is available; otherwise it is
        // hidden.
        if (application?.isGooglePlayAvailable() == true) {
            view.findViewById<View>(R.id.registerGoogleLoginButton)
                .setOnClickListener(View.OnClickListener {
                    signInType = SignInType.GOOGLE
                    trackSignInWithGoogle(eventBus)
                    fireEvent(SystemEvent.INITIALISE_GOOGLE_LOGIN)
                })
        } else {
            view.findViewById<View>(R.id.registerGoogleLoginButton).setVisibility(View.GONE)
        }
    }
}
