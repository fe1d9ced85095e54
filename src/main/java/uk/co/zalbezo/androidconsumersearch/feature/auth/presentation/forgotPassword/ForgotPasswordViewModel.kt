/*
 * Drives the forgot-password screen by keeping one State in a StateFlow that the UI observes, and
 * replacing it as the user edits the email, submits or dismisses a dialog. Submits go through
 * sendResetPassword, which validates the email, copies it into the shared SignInSession and calls
 * the repository on the IO dispatcher. The result comes back as a Success or Error dialog, set on
 * the main dispatcher. User actions also send ForgotPassword events through SignInTrackingUseCase.
 * dialogHasShown resets the dialog to None so a re-collected state does not show it again.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInTrackingUseCase
import uk.co.zalbezo.design.UICopy

class ForgotPasswordViewModel(
    private val signInSession: SignInSession, private val authenticationRepository: AuthenticationRepository,
    private val trackingUseCase: SignInTrackingUseCase, private val dispatcherProvider: DispatcherProvider
) : CoroutineViewModel(dispatcherProvider.coroutineContext){

    /**
     * error holds a string resource id or null. isConfirmed becomes true on the first submit, and
     * from then on onUpdateEmail checks the email on every edit.
     */
    data class State(
        val loading: Boolean,
        val email: Email,
        val isConfirmed: Boolean,
        val error: Int?,
        val isSoftSignInError: Boolean,
        val dialog: DialogShowingState

    )

    /**
     * None carries empty copy and means no dialog. Success always uses the forgotten-password
     * title. Error falls back to the generic error title and sign-in message when none are given.
     */
    sealed class DialogShowingState(open val title: UICopy, open val message: UICopy){
        object None : DialogShowingState(UICopy.CopyString(""), UICopy.CopyString(""))
        data class Success(
            override val message: UICopy
        ): DialogShowingState(title = UICopy.CopyResource(R.string.forgotten_password), message = message)

        data class Error(
            override val title: UICopy = UICopy.CopyResource(R.string.error),
            override val message: UICopy = UICopy.CopyResource(R.string.general_sign_in_error),
        ): DialogShowingState(title = title, message = message)
    }

    /**
     * The email field starts with the address already stored in the session.
     */
    private val mutableState = MutableStateFlow(State(loading = false, email = signInSession.email, isConfirmed = false, error = null, isSoftSignInError = false, dialog = DialogShowingState.None))
    val state: StateFlow<State> = mutableState

    /**
     * Makes onPageOpened send its tracking event only once for each view model instance.
     */
    private var pageOpenTracked = false

    fun onUpdateEmail(emailValue: Email){
        // Before any submit, edits are stored with no error. After a submit, typing an invalid
        // address sets invalid_email_address, and correcting it sets error back to null.
        if (state.value.isConfirmed) {
            mutableState.value = state.value.copy(
                email = emailValue,
                error = if (emailValue.isValid()) null else R.string.invalid_email_address
            )
        }else{
            mutableState.value = state.value.copy(email = emailValue)
        }

    }

    fun onResetPassword(){
        // Only a valid email is tracked as SendEmail, but the send path still runs for an invalid
        // one so that the email error appears.
        if (state.value.email.isValid()) {
            trackingUseCase.execute(
                SignInTrackingUseCase.TrackingState.ForgotPassword(
                    SignInTrackingUseCase.TrackingState.ForgotPasswordEvent.SendEmail
                )
            )
        }
        sendResetPassword()
    }

    /**
     * Resend is tracked without checking the email; sendResetPassword does the validation.
     */
    fun onResendResetPassword(){
        trackingUseCase.execute(
            SignInTrackingUseCase.TrackingState.ForgotPassword(
                SignInTrackingUseCase.TrackingState.ForgotPasswordEvent.ResendEmail
            )
        )
        sendResetPassword()
    }

    /**
     * Only records the tracking event and leaves the state unchanged.
     */
    fun onUseADifferentEmail(){
        trackingUseCase.execute(
            SignInTrackingUseCase.TrackingState.ForgotPassword(
                SignInTrackingUseCase.TrackingState.ForgotPasswordEvent.UseAnotherEmail
            )
        )
    }

    // Marks the form as submitted; requests the reset only for a valid email, otherwise shows the email error.
    fun sendResetPassword() {
        mutableState.value = state.value.copy(isConfirmed = true)
        if (state.value.email.isValid()) {
            // After this, the session holds the submitted address, which
            // onCheckYourEmailPageOpened reads back later.
            signInSession.email = state.value.email
            // loading stays true until one of the result callbacks below clears it.
            mutableState.value = state.value.copy(loading = true)
            launch(dispatcherProvider.ioDispatcher()) {
                // The email is read again from the current state inside the coroutine rather than
                // captured before the launch.
                authenticationRepository.resetPassword(state.value.email).run {
                    onSuccess { message ->
                        launch(dispatcherProvider.mainDispatcher()) {
                            mutableState.value =
                                state.value.copy(
                                    loading = false,
                                    dialog = DialogShowingState.Success(
                                        message = if (!message.isNullOrBlank()) {
                                            // A server message is shown only if it is non-blank. A
                                            // null or blank message falls back to the default
                                            // success resource.
                                            UICopy.CopyString(value = message)
                                        } else {
                                            UICopy.CopyResource(R.string.successfully_reset_password)
                                        }
                                    )
                                )
                        }
                    }

                    onFailure { exception ->
                        launch(dispatcherProvider.mainDispatcher()) {
                            mutableState.value = state.value.copy(
                                loading = false,
                                isSoftSignInError = isSoftSignIn(),
                                dialog = DialogShowingState.Error(
                                    message = if (!exception.message.isNullOrBlank()) {
                                        UICopy.CopyString(exception.message.toString())
                                    } else {
                                        UICopy.CopyResource(R.string.general_sign_in_error)
                                    }
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // This branch runs only for an invalid email, so error is always set to
            // invalid_email_address here.
            mutableState.value = state.value.copy(
                isConfirmed = true,
                error = if (!state.value.email.isValid()) R.string.invalid_email_address else null
            )
        }
    }

    fun dialogHasShown() {
        // Without this reset, the same dialog would stay in the state after it has been shown.
        mutableState.value = state.value.copy(dialog = DialogShowingState.None)
    }


    /**
     * Reads the session flag live on every call.
     */
    fun isSoftSignIn() = signInSession.isSignInSoftChallenge

    fun onPageOpened(){
        if (!pageOpenTracked) {
            pageOpenTracked = true
            trackingUseCase.execute(
                SignInTrackingUseCase.TrackingState.ForgotPassword(
                    SignInTrackingUseCase.TrackingState.ForgotPasswordEvent.PageOpened
                )
            )
        }
    }

    fun onCheckYourEmailPageOpened(){
        // On a soft challenge, opening the page loads the session email into the state and sends a
        // reset straight away. Each call sends another request, and nothing happens outside a soft
        // challenge.
        if (signInSession.isSignInSoftChallenge) {
            onUpdateEmail(signInSession.email)
            sendResetPassword()
        }
    }

}
