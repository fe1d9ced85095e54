/*
 * Runs a registration form. The whole form is one immutable RegisterState held in a StateFlow, and
 * every edit replaces it with a copy. register validates the email and password, calls the
 * repository, and on success goes straight into signIn with the same credentials. A successful
 * sign-in sets SignedIn with a SignInResult, while a failure at either step opens an error dialog
 * that onCredentialErrorShown clears. Until register is first pressed, isConfirmed is false and
 * the button stays enabled; after that, field validity controls it.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.CwsResponseException
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.feature.auth.getSignInErrorMessage
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInTrackingRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.PasswordValidator
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInTrackingUseCase
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.design.UICopy

/**
 * The base class gets dispatcherProvider.coroutineContext, so a plain launch runs there, while
 * register moves its network call onto ioDispatcher.
 */
internal class RegisterViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val passwordValidator: PasswordValidator,
    private val signInSession: SignInSession,
    private val trackUseCase: SignInTrackingUseCase,
    private val trackingRepository: SignInTrackingRepository,
    private val dispatcherProvider: DispatcherProvider
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    /**
     * Makes onPageOpened send the page-open event at most once per instance, however often it is
     * called.
     */
    private var pageOpenTracked = false

    /**
     * isPasswordValid and isRegisterButtonEnabled start from their defaults of true.
     * passwordValidations comes from validating an empty string, so the rule list is filled in
     * before any typing.
     */
    private val mutableState = MutableStateFlow(
        RegisterState(
            loading = false,
            email = Email(""),
            isConfirmed = false,
            invalidEmailResourceId = null,
            password = "",
            passwordValidations = passwordValidator.validate("").rules,
            signInStatus = SignInStatus.NotSignedIn,
            marketingOptions = false,
            dialog = DialogShowingState.None
        )
    )
    val state: StateFlow<RegisterState> = mutableState

    /**
     * Only register's success path calls this. It re-checks both fields because the user can edit
     * them while the registration request runs. If either is now invalid, no request is made and
     * the form just shows its confirmed error state.
     */
    private fun signIn() {
        if (state.value.email.isValid() && passwordValidator.validate(state.value.password).isValid) {
            launch {
                // Email and password are read from state.value when the coroutine runs, not when
                // register was pressed.
                val result = authenticationRepository.signIn(
                    email = state.value.email,
                    password = state.value.password
                )

                result.onSuccess {
                    trackingRepository.trackSignInAfterRegister()
                    // saveToCloud is always true, and the stored password is the one that was just
                    // submitted.
                    mutableState.value = mutableState.value.copy(
                        loading = false,
                        signInStatus = SignInStatus.SignedIn(
                            result = SignInResult(
                                userProfile = it,
                                username = state.value.email.value,
                                password = state.value.password,
                                saveToCloud = true
                            )
                        )
                    )
                }

                result.onFailure {
                    trackUseCase.execute(state = SignInTrackingUseCase.TrackingState.Failed(SignInType.ZALBEZO.trackingName))
                    // A bare Throwable is passed, not the failure, so showSignInError never finds
                    // a CwsResponseException and always shows the generic dialog.
                    showSignInError(Throwable())
                }
            }
        } else {
            mutableState.value = mutableState.value.copy(
                loading = false,
                isConfirmed = true,
                invalidEmailResourceId = if (!state.value.email.isValid()) R.string.invalid_email_address else null,
            )
        }
    }

    fun isRegisterEnabled(): Boolean {
        // Before the first confirmation this is always true. After it, both fields must be valid.
        // For example, email "abc" gives true while isConfirmed is false and false once it is
        // true.
        return (!state.value.isConfirmed || (state.value.email.isValid() && state.value.isPasswordValid))
    }

    fun showSignInError(throwable: Throwable) {
        // Only a CwsResponseException can give a specific message. Any other throwable, or a null
        // message, falls through to the default Error dialog.
        val signInErrorMessage = (throwable as? CwsResponseException)?.let {
            it.getSignInErrorMessage()
        }
        if (signInErrorMessage != null) {
            mutableState.value = mutableState.value.copy(
                loading = false,
                dialog = DialogShowingState.Error(
                    title = UICopy.CopyResource(R.string.registration_error_title),
                    message = UICopy.CopyString(signInErrorMessage)
                ),
                isRegisterButtonEnabled = isRegisterEnabled()
            )
        } else {
            mutableState.value = mutableState.value.copy(
                loading = false,
                dialog = DialogShowingState.Error(),
                isRegisterButtonEnabled = isRegisterEnabled()
            )
        }
    }

    /**
     * This is the only place that writes isPasswordValid, so updatePassword must call it before it
     * recomputes the button.
     */
    fun updatePasswordRules(password: String) {
        val result = passwordValidator.validate(password)
        mutableState.value = state.value.copy(
            isPasswordValid = result.isValid,
            passwordValidations = result.rules
        )
    }

    sealed class SignInStatus {
        object NotSignedIn : SignInStatus()
        data class SignedIn(
            val result: SignInResult
        ) : SignInStatus()
    }

    /**
     * The base class holds title and message, so the UI can read them without checking which
     * dialog it has.
     */
    sealed class DialogShowingState(
        open val title: UICopy,
        open val message: UICopy
    ) {
        /**
         * Empty strings only satisfy the base constructor; None means no dialog is shown.
         */
        object None : DialogShowingState(title = UICopy.CopyString(""), message = UICopy.CopyString(""))
        data class Error(
            override val title: UICopy = UICopy.CopyResource(R.string.error),
            override val message: UICopy = UICopy.CopyResource(R.string.general_sign_in_error)
        ) : DialogShowingState(title, message)
    }

    /**
     * isConfirmed records that register has been pressed once, and it switches the screen from
     * lenient to strict validation.
     */
    data class RegisterState(
        val loading: Boolean,
        val email: Email,
        val isConfirmed: Boolean,
        val invalidEmailResourceId: Int?,
        val password: String,
        val isPasswordValid: Boolean = true,
        val passwordValidations: List<PasswordValidator.PasswordValidation>,
        val isRegisterButtonEnabled: Boolean = true,
        val signInStatus: SignInStatus,
        val marketingOptions: Boolean,
        val dialog: DialogShowingState
    )

    fun onCredentialErrorShown() {
        mutableState.value = mutableState.value.copy(dialog = DialogShowingState.None)
    }

    fun onPageOpened() {
        if (!pageOpenTracked) {
            pageOpenTracked = true
            trackUseCase.execute(SignInTrackingUseCase.TrackingState.CreateAccountPageOpened)
        }
    }

    fun register() {
        val result = passwordValidator.validate(state.value.password)

        val emailValid = state.value.email.isValid()
        // Two separate copies are needed because isRegisterEnabled reads state.value. isConfirmed
        // and isPasswordValid must be stored first. For example, with an invalid email and a valid
        // password, the first copy sets the email error and the second disables the button.
        if (!emailValid || !result.isValid) {
            mutableState.value = mutableState.value.copy(
                isConfirmed = true,
                invalidEmailResourceId = if (!state.value.email.isValid()) R.string.invalid_email_address else null,
                isPasswordValid = result.isValid,
            )
            mutableState.value = mutableState.value.copy(
                isRegisterButtonEnabled = isRegisterEnabled()
            )
        } else {
            // Loading is set and the button disabled before launching, so a second press cannot
            // start a duplicate request.
            mutableState.value = state.value.copy(loading = true, isRegisterButtonEnabled = false)
            trackUseCase.execute(SignInTrackingUseCase.TrackingState.RegisteredButtonClicked)
            launch(dispatcherProvider.ioDispatcher()) {
                val registration = authenticationRepository.register(
                    email = state.value.email,
                    password = state.value.password,
                    registration = signInSession.registrationContext,
                    marketingOptions = state.value.marketingOptions
                )
                registration.onSuccess {
                    trackUseCase.execute(SignInTrackingUseCase.TrackingState.RegisteredSuccessfully)
                    // signIn starts its own coroutine on the view model's context, and it reads
                    // the state as it stands at that moment.
                    signIn()
                }
                registration.onFailure {
                    trackUseCase.execute(SignInTrackingUseCase.TrackingState.RegisterFailed)
                    // Clears loading before the dialog appears. showSignInError builds its message
                    // from the real exception here.
                    mutableState.value = state.value.copy(
                        loading = false,
                    )
                    showSignInError(it)
                }
            }
        }
    }

    fun updateEmail(emailValue: Email) {
        // Once confirmed, the button is computed from the new email directly, because state.value
        // still holds the old one at this point.
        if (state.value.isConfirmed) {
            mutableState.value = mutableState.value.copy(
                email = emailValue,
                invalidEmailResourceId = if (emailValue.isValid()) null else R.string.invalid_email_address,
                isRegisterButtonEnabled = emailValue.isValid() && state.value.isPasswordValid
            )
        } else {
            // Before confirmation isRegisterEnabled returns true, so reading the old state here
            // does not matter.
            mutableState.value = mutableState.value.copy(
                email = emailValue,
                isRegisterButtonEnabled = isRegisterEnabled()
            )
        }
    }

    fun updateMarketingOptions(marketingOptions: Boolean) {
        mutableState.value = mutableState.value.copy(marketingOptions = marketingOptions)
    }

    /**
     * The order matters: store the password, then let updatePasswordRules refresh isPasswordValid,
     * then recompute the button from that updated state.
     */
    fun updatePassword(password: String) {
        mutableState.value = mutableState.value.copy(password = password)
        updatePasswordRules(password = password)
        mutableState.value = mutableState.value.copy(
            isRegisterButtonEnabled = isRegisterEnabled()
        )
    }
}
