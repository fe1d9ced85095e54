/*
 * Runs the sign-in screen: the user enters an email and password, which are validated, then
 * checked by a user verification step whose result is attached to a REQUEST_LOGIN event. A stored
 * SmartLock credential can fill the fields on each resume or on a POPULATE_CREDENTIALS event, and
 * signs in automatically when both parts are present. The sign-in button is disabled while a
 * request is pending and re-enabled only when verification fails. The email survives recreation
 * through saved instance state, and a MYCAR_LIST_RETRIEVED event finishes the host activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.koin.android.ext.android.get
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentSignInBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.userverification.UserVerificationProvider
import uk.co.zalbezo.androidconsumersearch.validation.InputField
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator
import uk.co.zalbezo.network.data.UserVerificationData
import uk.co.zalbezo.network.data.UserVerificationWrapper

class SignInFragment : AuthenticationFragment() {

    /**
     * The two sign-in events come first, followed by every event the superclass listens for, so
     * the base handling in onEvent still receives its own events.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>
        = mutableListOf(
            SystemEvent.MYCAR_LIST_RETRIEVED,
            SystemEvent.POPULATE_CREDENTIALS
        ).apply {
            addAll(super.eventsToListenFor)
        }

    private lateinit var binding: FragmentSignInBinding

    override fun getNavigationConfiguration(): NavigationConfiguration = signInActionBarConfiguration

    override val isRegistering: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignInBinding.inflate(inflater, container, false)

        with(binding) {
            // A tap always means manual entry, so usingSmartLock is false here.
            signInButton.setOnClickListener {
                signInType = SignInType.ZALBEZO
                signIn(false)
            }
        }

        // Whatever is in the email field, even an empty string, is sent with the
        // forgotten-password event.
        getTextView(R.id.forgotPassword, binding.root)?.setOnClickListener {
            fireEvent(
                SystemEvent.OPEN_FORGOTTEN_PASSWORD,
                EventBus.createEventParam(EventKey.USER_EMAIL, binding.include.emailFormEditTextEmail.text.toString())
            )
        }
        // On a fresh start the bundle is null and the email field is left as inflated.
        savedInstanceState?.let { restoreEmailField(binding.root, it) }

        return binding.root
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        // Events that arrive while the fragment is inactive are dropped entirely, including the
        // superclass handling.
        if (isFragmentActive) {
            super.onEvent(event, eventParams)

            when (event) {
                SystemEvent.MYCAR_LIST_RETRIEVED -> activity?.finish()
                SystemEvent.POPULATE_CREDENTIALS -> populateSmartLockCredentials()
                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the email is saved; the password is not kept across recreation.
        outState.putString(StorageKey.EMAIL, binding.include.emailFormEditTextEmail.text.toString())
    }

    override fun onStop() {
        super.onStop()

        val intent = activity?.intent
        // Once the fragment stops, the SIGN_IN_TYPE extra is removed from the activity's intent,
        // so later reads of that intent no longer find it.
        val signInType = intent?.extras?.getSerializable(StorageKey.SIGN_IN_TYPE.name) as SignInType?
        if (signInType != null) {
            intent?.removeExtra(StorageKey.SIGN_IN_TYPE.name)
        }
    }

    override fun doResume() {
        // This runs on every resume, so a SmartLock credential can trigger sign-in again each time
        // the screen returns.
        populateSmartLockCredentials()
    }

    /**
     * Nothing happens without a view or a credential. A blank email fills nothing, and a blank
     * password fills only the email, leaving the user to tap the button.
     */
    private fun populateSmartLockCredentials() {
        view?.let { view ->
            SmartLockHandler.credential?.let {
                val email = it.id
                val password = it.password

                val emailTextView = getTextView(R.id.emailFormEditTextEmail, view)
                val passwordTextView = getTextView(R.id.emailFormPasswordEditText, view)
                if (emailTextView != null && passwordTextView != null && StringUtils.isNotBlank(email)) {
                    emailTextView.text = email
                    if (StringUtils.isNotBlank(password)) {
                        passwordTextView.text = password
                        signIn(true)
                    }
                }
            }
        }
    }

    private fun restoreEmailField(view: View, bundle: Bundle) {
        view.findViewById<EditText>(R.id.emailFormEditTextEmail)?.let {
            // A missing saved email becomes an empty string.
            it.setText(bundle.getString(StorageKey.EMAIL) ?: "")
        }
    }

    private fun signIn(usingSmartLock: Boolean) {
        val email = binding.include.emailFormEditTextEmail.text.toString().trim()
        val password = binding.include.emailFormPasswordEditText.text.toString().trim()

        if (validateFields(email, password)) {
            // Validation failures show their own dialog and leave the button alone. From here on,
            // the button is re-enabled only by the verification failure path in
            // UserVerificationCallback.
            toggleActionButton(false)
            val eventParams = getEmailPasswordMap(email, password).apply {
                put(EventKey.LINK_TRACK_DATA, LinkTracker.signIn())
                put(EventKey.USING_SMART_LOCK, usingSmartLock)
            }

            // This is set again because the SmartLock path reaches signIn without passing through
            // the button listener.
            signInType = SignInType.ZALBEZO
            activity?.let { activity ->
                lifecycleScope.launch {
                    // When getWrapper() returns null, no verification runs and the callback is
                    // never invoked.
                    get<UserVerificationProvider>().getWrapper()?.execute(UserVerificationWrapper.Type.LOGIN)
                        ?.let(UserVerificationCallback(eventParams, this@SignInFragment, activity))
                }
            }
        }
    }

    /**
     * Checks run in two stages: completeness first, then email format. Only the first failing
     * stage shows a dialog, so an empty password gives the incomplete-fields dialog and the email
     * format is not checked.
     */
    private fun validateFields(email: String, password: String): Boolean {
        val emailField = InputField(emailDisplayText, email)
        val passwordField = InputField(passwordDisplayText, password)

        val validateInputResult = InputValidator.validateInputFields(emailField, passwordField)

        return if (!validateInputResult.isValid) {
            showIncompleteFieldsDialog(validateInputResult.errorMessage)
            false
        } else {
            val emailResult = InputValidator.validateEmails(emailField)
            if (emailResult.isValid) {
                true
            } else {
                showInvalidFormatDialog(emailResult.errorMessage)
                false
            }
        }
    }

    override fun toggleActionButton(enableButton: Boolean) {
        with(binding) {
            signInButton.isEnabled = enableButton
            // Enabled shows the normal sign-in label; disabled shows the in-progress label.
            signInButton.setText(if (enableButton) R.string.sign_in else R.string.signIn_signInButtonInProgress)
        }
    }

    /**
     * Implemented as a function type so it can be passed straight to let. It holds the credential
     * map built in signIn and adds the verification data to that same map.
     */
    private class UserVerificationCallback(
        private val map: MutableMap<EventKey, Any>,
        private val fragment: SignInFragment,
        private val activity: FragmentActivity
    ) : (Result<UserVerificationData>) -> Unit {

        override fun invoke(data: Result<UserVerificationData>) {
            // Success means no exception. The data is added to the map and the login is requested,
            // with the button left disabled. On failure, a generic popup appears and the button is
            // enabled again for a retry.
            if (data.exceptionOrNull() == null) {
                map[EventKey.USER_VERIFICATION_DATA] = data.getOrThrow()
                fragment.fireEvent(SystemEvent.REQUEST_LOGIN, map)
            } else {
                AndroidUtils.displayPopUpMessage(
                    activity,
                    "Unfortunately we are unable to sign you in at this time, please try again later.",
                    true
                )
                fragment.toggleActionButton(true)
            }
        }
    }
}
