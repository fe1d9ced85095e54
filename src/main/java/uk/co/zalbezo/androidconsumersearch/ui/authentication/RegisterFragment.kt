/*
 * Runs the registration screen: an email and password form, marketing consent controls, tappable
 * legal links and, for one entry route, a skip option. A sign-up tap validates the input, disables
 * the button and sends REQUEST_REGISTER over the event bus. The REGISTER_SUCCESS reply either
 * shows the network error or fetches user verification data and then fires REQUEST_LOGIN and
 * REQUEST_SEND_CONFIRMATION_EMAIL. The consent field is shared state: CONSENT_TEXT_RETRIEVED sets
 * it, instance state saves and restores it, and the consent controls receive it when the view is
 * created and on each resume. binding is assigned in onCreateView, so every other member that
 * touches it must run after that.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentRegisterBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.domain.user.json.RegistrationData
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInTrackingRepository
import uk.co.zalbezo.androidconsumersearch.extensions.getString
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.userverification.UserVerificationProvider
import uk.co.zalbezo.androidconsumersearch.validation.InputField
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator
import uk.co.zalbezo.network.data.UserVerificationWrapper

class RegisterFragment : AuthenticationFragment() {

    /**
     * Checks run in order: required fields first, then email format. Each failure shows its own
     * dialog and stops the submission.
     */
    private val signUpClickListener = object : View.OnClickListener {

        override fun onClick(view: View) {
            binding.include.let {
                signInType = SignInType.ZALBEZO

                // The password is trimmed as well, so leading and trailing spaces never reach
                // RegistrationData.
                val email = it.emailFormEditTextEmail.text.toString().trim()
                val password = it.emailFormPasswordEditText.text.toString().trim()

                // Nothing is submitted once the fragment has no view, because the button and
                // consent controls read below would be stale.
                if (this@RegisterFragment.view != null && validateCredentials(email, password)) {
                    // The button stays disabled until the REGISTER_SUCCESS reply re-enables it in
                    // onEvent. This blocks duplicate register requests while one is pending.
                    toggleActionButton(false)

                    val mcc = binding.registerConsentControls.isMarketingConsentChecked()

                    // If the host activity's extras carry no registration context, it falls back
                    // to RegistrationJourney.UNKNOWN. A null consent state counts as false in both
                    // consent flags.
                    val data = RegistrationData(email, password, this@RegisterFragment.activity?.intent?.extras?.getSerializable(StorageKey.REGISTRATION_CONTEXT.name) as RegistrationContext? ?: RegistrationJourney.UNKNOWN, mcc == true, mcc == true)
                    fireEvent(SystemEvent.REQUEST_REGISTER, EventBus.createEventParam(EventKey.REGISTRATION_DATA, data as Any))
                }
            }

        }

        private fun validateCredentials(email: String, password: String): Boolean {
            val emailField = InputField(emailDisplayText, email)
            val passwordField = InputField(passwordDisplayText, password)
            val result = InputValidator.validateInputFields(emailField, passwordField)

            // For example, an empty password gives an invalid result here, so the
            // incomplete-fields dialog shows and the email format is never checked.
            return when {
                result.isValid -> validateEmailField(emailField)
                else -> {
                    showIncompleteFieldsDialog(result.errorMessage)
                    false
                }
            }
        }

        private fun validateEmailField(emailAddress: InputField): Boolean {
            val result = InputValidator.validateEmails(emailAddress)

            if (!result.isValid) {
                showInvalidFormatDialog(result.errorMessage)
            }

            return result.isValid
        }
    }

    /**
     * The skip option records the skip and closes the whole host activity, not just this fragment.
     */
    private val skipRegisterClickListener = View.OnClickListener {
        get<SignInTrackingRepository>().trackSignInSkipped()
        this.activity?.finish()
    }

    private var consent: Consent? = null
    /**
     * Listens for its own two events plus whatever the parent listens for.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>
        = with(mutableListOf(SystemEvent.REGISTER_SUCCESS, SystemEvent.CONSENT_TEXT_RETRIEVED)) {
            this.addAll(super.eventsToListenFor)
            this
        }

    lateinit var binding: FragmentRegisterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            restoreSavedState(view, it)
        }

        binding.registerButton.setOnClickListener(signUpClickListener)

        setupLegalLinks()
        // The consent passed here is null on first creation, or the value restored from saved
        // state just above.
        binding.registerConsentControls.initialise(eventBus, consent, true, false, null)

        val registrationContext = this.activity?.intent?.extras?.getSerializable(StorageKey.REGISTRATION_CONTEXT.name) as RegistrationContext?
        if (registrationContext == RegistrationJourney.LANDING_SCREEN) {
            binding.apply {
                skipRegisterTextView.visibility = View.VISIBLE
                skipRegisterTextView.setOnClickListener(skipRegisterClickListener)
            }
        }
    }

    override fun doResume() {
        // Re-initialises the consent controls on every resume, so they show the latest consent
        // value even if it changed while the fragment was inactive.
        binding.registerConsentControls.initialise(eventBus, consent, true, false, null)
    }

    /**
     * Only the email and the consent are restored. The password is never saved.
     */
    private fun restoreSavedState(viewToSearch: View, savedInstanceState: Bundle) {
        (viewToSearch.findViewById<EditText>(R.id.emailFormEditTextEmail)).setText(savedInstanceState.getString(StorageKey.EMAIL))
        consent = savedInstanceState.getSerializable(StorageKey.CONSENT.name) as Consent?
    }

    override fun getNavigationConfiguration(): NavigationConfiguration = signInActionBarConfiguration

    override val signInCompleteMessage: String get() = resources.getString(R.string.registered_successfully)

    /**
     * Tells the parent AuthenticationFragment that this screen performs registration rather than
     * sign-in.
     */
    override val isRegistering: Boolean get() = true

    // Turns the "terms of use" and "privacy notice" phrases into links that open the matching web pages
    private fun setupLegalLinks() {
        val text = resources.getString(R.string.agree_to_terms)
        val spannableString = SpannableString(text)

        val termsString = "terms of use"
        val privacyString = "privacy notice"

        // Each span fires an OPEN_WEB_PAGE event with its own fixed URL, and the event bus opens
        // the page.
        val theTerms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, "https://www.motorsite.example/terms-of-use?origin=android"))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the standard link styling. The link colour is then replaced with
                // the app's action colour, but only while a context is attached.
                context?.let { ds.color = ContextCompat.getColor(it, R.color.ui_action) }
            }
        }

        val thePrivacyNotice = object : ClickableSpan() {
            override fun onClick(widget: View) {
                eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, "https://www.motorsite.example/mobile/privacypolicy.html?origin=android"))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                context?.let { ds.color = ContextCompat.getColor(it, R.color.ui_action) }
            }
        }

        // Both phrases must appear exactly, in the same case, in the agree_to_terms string. If one
        // is missing, indexOf returns -1 and that span gets an invalid range.
        val termsStartIndex = text.indexOf(termsString)
        val privacyStartIndex = text.indexOf(privacyString)

        spannableString.setSpan(theTerms, termsStartIndex, termsStartIndex + termsString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(thePrivacyNotice, privacyStartIndex, privacyStartIndex + privacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        with(binding.termsOfUseLink) {
            // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableString)
        }
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        // The parent handles events only while the fragment is active, and the registration reply
        // is only acted on then.
        if (isFragmentActive) {
            super.onEvent(event, eventParams)

            when (event) {
                SystemEvent.REGISTER_SUCCESS -> {
                    // A missing NETWORK_ERROR entry becomes an empty string, which counts as
                    // success.
                    val networkError = eventParams?.get(EventKey.NETWORK_ERROR) as String? ?: ""
                    // Re-enabled in both outcomes. The failure path of verification enables it
                    // again.
                    toggleActionButton(true)
                    if (networkError.isBlank()) {
                        LinkTracker.trackRegistrationComplete(eventBus)

                        activity?.let {
                            lifecycleScope.launch {
                                // If there is no wrapper, or execute returns null, nothing further
                                // happens and the user stays on this screen with the button
                                // enabled.
                                get<UserVerificationProvider>().getWrapper()?.execute(UserVerificationWrapper.Type.LOGIN)?.let { userVerificationData ->
                                    if (userVerificationData.exceptionOrNull() == null) {
                                        // Adds the verification data to a new copy of the
                                        // registration reply's parameters. If eventParams was
                                        // null, the result is null too.
                                        val updatedEventParams = eventParams?.plus(mapOf(EventKey.USER_VERIFICATION_DATA to userVerificationData.getOrThrow()))
                                        // Login is requested before the confirmation email, and
                                        // both carry the same parameters.
                                        fireEvent(SystemEvent.REQUEST_LOGIN, updatedEventParams)
                                        fireEvent(SystemEvent.REQUEST_SEND_CONFIRMATION_EMAIL, updatedEventParams)
                                    } else {
                                        AndroidUtils.displayPopUpMessage(
                                                it,
                                                "Unfortunately we are unable to sign you in at this time, please try again later.",
                                                true
                                        )

                                        toggleActionButton(true)
                                    }
                                }
                            }
                        }
                    } else {
                        showAlertDialog(R.string.registration_error_title, networkError)
                    }
                }
                else -> {
                    LogFactory.e("RegisterFragment received an unexpected system event")
                }
            }
        }

        // Handled outside the active check, so consent text that arrives while the fragment is
        // inactive is still stored and applied on the next resume.
        if (event == SystemEvent.CONSENT_TEXT_RETRIEVED) {
            consent = binding.registerConsentControls.consentTextRetrieved(eventParams)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(StorageKey.EMAIL, binding.include.emailFormEditTextEmail.text.toString())
        // Saved alongside the email so that onViewCreated can restore both through
        // restoreSavedState.
        outState.putSerializable(StorageKey.CONSENT, consent)
    }

    override fun toggleActionButton(enableButton: Boolean) {
        // Skips the change when the fragment has no view, for example when a reply arrives after
        // the view has been destroyed.
        view?.let {
            binding.registerButton.isEnabled = enableButton
        }
    }
}
