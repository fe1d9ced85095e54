/*
 * Drives the sign-in screen by holding one SignInState in a state flow and replacing it as the
 * view reports password sign-in, Google and Facebook sign-in, dialogs and navigation. Password
 * sign-in calls the authentication repository directly. Google and Facebook results first pass a
 * soft-challenge email check and then meet in authenticateSocialSignIn, which may ask for the
 * account password and continue through connectSocialAccount. Every outcome is tracked and ends in
 * onSignInSuccessful or one of the failure handlers, which set the dialog and clear loading. The
 * view must call onViewCreated so Facebook results are routed here, and must hand dialogs and
 * navigation back through onDialogShow, onDialogDismiss and onNavigationConsumed, because those
 * fields act as one-shot requests.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.CwsResponseException
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.feature.auth.getConnectSocialAccountErrorMessage
import uk.co.zalbezo.androidconsumersearch.feature.auth.getSignInErrorMessage
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.GoogleSignInRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInSoftChallengeValidationUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInTrackingUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInWithFacebookRepository
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UrsSocialProfile
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.design.UICopy

/**
 * Network calls run on the IO dispatcher, but successful sign-in state is always published from
 * the main dispatcher. Failure handlers write state from whichever coroutine calls them. The
 * fields signInType, signInInProgress and ursSocialProfile carry the current flow between view
 * calls and callbacks.
 */
class SignInViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val signInWithFacebookRepository: SignInWithFacebookRepository,
    private val googleSignInRepository: GoogleSignInRepository,
    private val signInSession: SignInSession,
    private val logoutHandler: LogoutHandler,
    private val softChallengeValidationUseCase: SignInSoftChallengeValidationUseCase,
    private val trackUseCase: SignInTrackingUseCase,
    private val eventBus: EventBus,
    private val dispatcherProvider: DispatcherProvider,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    /**
     * The initial email is the session email only in a soft challenge, so a re-authentication
     * starts with the account address filled in. Skip is offered only when the registration
     * context is the landing screen. This initializer can read signInSession because constructor
     * properties are assigned before body initializers run.
     */
    private val mutableState = MutableStateFlow(
        SignInState(
            loading = false,
            email = initialEmail(),
            showEmail = true,
            isConfirmed = false,
            emailErrorStringId = null,
            passwordErrorStringId = null,
            password = "",
            signInStatus = SignInStatus.NotSignedIn,
            dialog = DialogShowingState.None,
            couldSkip = signInSession.registrationContext == RegistrationJourney.LANDING_SCREEN,
            isSoftChallenge = signInSession.isSignInSoftChallenge,
        ),
    )

    /**
     * Read-only view of the screen state. Every change goes through mutableState and replaces the
     * whole SignInState with a copy.
     */
    val state: StateFlow<SignInState> = mutableState

    /**
     * Last sign-in method the user started, set by signIn, onGoogleSignInStarted and
     * signInWithFacebook. It is read only to drop Facebook results that arrive while another
     * method is current.
     */
    private var signInType: SignInType? = null

    /**
     * Social profile kept from a 449 response so the ask-password dialog can finish the
     * connection. Only showAskPasswordDialog sets it, so both ask-password handlers throw if they
     * run before that dialog was requested.
     */
    private lateinit var ursSocialProfile: UrsSocialProfile

    /**
     * True while a social sign-in request runs, so a second authenticateSocialSignIn call made
     * meanwhile returns without calling the repository.
     */
    private var signInInProgress = false
    /**
     * Limits the page-opened event to one per ViewModel instance, even when the view is created
     * again while this ViewModel lives.
     */
    private var signInPageTracked = false

    /**
     * Tracking happens only once, but the Facebook callback is registered again on every call.
     */
    fun onViewCreated() {
        if (!signInPageTracked) {
            trackUseCase.execute(SignInTrackingUseCase.TrackingState.SignInPageOpened)
            signInPageTracked = true
        }
        registerFacebookCallback()
    }

    /**
     * Outside a soft challenge the form starts empty, and the session email becomes whatever
     * updateEmail writes as the user types.
     */
    private fun initialEmail(): Email = if (signInSession.isSignInSoftChallenge) {
        signInSession.email
    } else {
        Email("")
    }

    /**
     * Gate for password sign-in: the email must pass its own validity check and the password must
     * contain a non-whitespace character. For example, a password of three spaces fails even with
     * a valid email.
     */
    private fun canSignIn(email: Email, password: String): Boolean = email.isValid() && password.isNotBlank()

    /**
     * Shared path for Google and Facebook after their provider step. It shows loading with the
     * provider's email, then calls socialSignIn with the provider token as idToken. The profile is
     * built before the request so a 449 failure can pass it to the ask-password dialog. The
     * in-progress check and flag are handled inside the coroutine, and the flag is cleared on both
     * success and failure.
     */
    fun authenticateSocialSignIn(
        email: Email,
        accessToken: String,
        registrationContext: RegistrationContext,
        provider: String,
        socialId: String,
    ) {
        mutableState.value = state.value.copy(
            loading = true,
            email = email,
            showEmail = true,
        )

        val profile = UrsSocialProfile(
            provider = provider,
            accessToken = accessToken,
            registrationContext = registrationContext.registrationContextValue,
            socialId = socialId,
            username = email.value,
        )
        launch(dispatcherProvider.ioDispatcher()) {
            if (signInInProgress) {
                return@launch
            }
            signInInProgress = true
            authenticationRepository.socialSignIn(
                username = email.value,
                idToken = accessToken,
                registration = registrationContext,
                provider = provider,
                socialId = socialId,
            ).onSuccess {
                // The password recorded in the result is the form's current password value, not
                // one supplied by the provider.
                onSignInSuccessful(
                    it,
                    email.value,
                    state.value.password,
                    SignInTrackingUseCase.TrackingState.Succeed(provider),
                )
                signInInProgress = false
            }.onFailure {
                handleSocialSignInFailure(it, profile, provider)
                signInInProgress = false
            }
        }
    }

    /**
     * Common end of a failed sign-in. It tracks the given failure, then shows the server's sign-in
     * message if the throwable is a CwsResponseException that yields a non-blank one; otherwise it
     * shows the caller's default dialog. For example, any other throwable during password sign-in
     * shows InvalidCredentials. In both cases the email is reset after the loading animation.
     */
    private fun handleSignInFailure(
        throwable: Throwable,
        defaultError: DialogShowingState,
        failedState: SignInTrackingUseCase.TrackingState.Failed,
    ) {
        trackUseCase.execute(failedState)
        val errorMessage = (throwable as? CwsResponseException)?.let {
            it.getSignInErrorMessage()
        }
        if (errorMessage.isNullOrBlank()) {
            mutableState.value =
                mutableState.value.copy(loading = false, dialog = defaultError)
        } else {
            mutableState.value = mutableState.value.copy(
                loading = false,
                dialog = DialogShowingState.Error(
                    title = UICopy.CopyResource(R.string.error),
                    message = UICopy.CopyString(errorMessage),
                ),
            )
        }
        resetEmail()
    }

    /**
     * Stores the profile for the two ask-password handlers and asks the view to show the password
     * prompt; handleSocialSignInFailure has already cleared loading.
     */
    private fun showAskPasswordDialog(socialProfile: UrsSocialProfile) {
        ursSocialProfile = socialProfile
        mutableState.value = mutableState.value.copy(
            dialog = DialogShowingState.AskPassword,
        )
    }

    /**
     * Waits loadingAnimationDuration (1 000 ms by default) before restoring the session email into
     * the form. Outside a soft challenge the session email is the last typed value, so an email
     * blanked by signInWithFacebook comes back. In a soft challenge it is the expected account
     * address.
     */
    private fun resetEmail() {
        launch(dispatcherProvider.ioDispatcher()) {
            delay(state.value.loadingAnimationDuration)
            mutableState.value = state.value.copy(email = signInSession.email)
        }
    }

    /**
     * Clears loading and the signed-in status first, then branches on the HTTP status of a
     * CwsResponseException; any other throwable has a null status and takes the else branch. Only
     * a retry status that comes with a profile opens the ask-password dialog. Failures reading the
     * Google account pass a null profile, so they always end in handleSignInFailure with the
     * missing-data default.
     */
    private fun handleSocialSignInFailure(
        throwable: Throwable,
        socialProfile: UrsSocialProfile?,
        provider: String,
    ) {
        mutableState.value = state.value.copy(loading = false, signInStatus = SignInStatus.NotSignedIn)
        // A 449 response asks for the account password before the social account is connected
        when (val responseStatusCode = (throwable as? CwsResponseException)?.response?.statusCode) {
            HttpStatusCodes.RETRY -> {
                if (socialProfile != null) {
                    showAskPasswordDialog(socialProfile)
                } else {
                    handleSignInFailure(
                        throwable,
                        DialogShowingState.MissingData(
                            isSoftChallenge = signInSession.isSignInSoftChallenge,
                        ),
                        SignInTrackingUseCase.TrackingState.Failed(provider),
                    )
                }
            }

            else -> {
                handleSignInFailure(
                    throwable,
                    DialogShowingState.MissingData(
                        isSoftChallenge = signInSession.isSignInSoftChallenge,
                    ),
                    SignInTrackingUseCase.TrackingState.Failed(provider),
                )
            }
        }
    }

    /**
     * Password sign-in. With valid input it shows loading and tracks the request. In a soft
     * challenge it stops with the mismatch dialog if the typed email fails validation; otherwise
     * it calls the repository on the IO dispatcher. With invalid input no request is made:
     * isConfirmed turns on live validation in updateEmail and updatePassword, and the error fields
     * mark each bad field.
     */
    fun signIn() {
        signInType = SignInType.ZALBEZO

        if (canSignIn(state.value.email, state.value.password)) {
            mutableState.value = state.value.copy(loading = true, showEmail = true)
            trackUseCase.execute(SignInTrackingUseCase.TrackingState.Requested(SignInType.ZALBEZO.trackingName))

            if (signInSession.isSignInSoftChallenge) {
                val isEmailValid = softChallengeValidationUseCase.execute(state.value.email)
                if (!isEmailValid) {
                    showEmailMismatchError()
                    return
                }
            }

            // Email and password are read from the state inside the coroutine, so the request uses
            // the values current when it starts.
            launch(dispatcherProvider.ioDispatcher()) {
                authenticationRepository.signIn(
                    email = state.value.email,
                    password = state.value.password
                ).onSuccess {
                    onSignInSuccessful(
                        userProfile = it,
                        userName = state.value.email.value,
                        password = state.value.password,
                        trackingState = SignInTrackingUseCase.TrackingState.Succeed(provider = SignInType.ZALBEZO.trackingName)
                    )
                }.onFailure {
                    // When the server gives no usable message, the invalid-credentials dialog is
                    // shown, worded for re-authentication when the state is a soft challenge.
                    handleSignInFailure(
                        throwable = it,
                        defaultError = DialogShowingState.InvalidCredentials(
                            isSoftChallenge = state.value.isSoftChallenge,
                        ),
                        failedState = SignInTrackingUseCase.TrackingState.Failed(provider = SignInType.ZALBEZO.trackingName),
                    )
                }
            }
        } else {
            // For example, an invalid email with password "pw" sets emailErrorStringId to
            // invalid_email_address and passwordErrorStringId to null, and disables the button.
            mutableState.value = state.value.copy(
                isConfirmed = true,
                emailErrorStringId = if (state.value.email.isValid()) {
                    null
                } else {
                    R.string.invalid_email_address
                },
                passwordErrorStringId = if (state.value.password.isBlank()) {
                    R.string.invalid_password
                } else {
                    null
                },
                isSignInButtonEnabled = canSignIn(state.value.email, state.value.password)
            )
        }
    }

    /**
     * Final step of every successful path: password, social or connected account. It switches to
     * the main dispatcher, tracks the given state and publishes SignedIn with saveToCloud set to
     * true.
     */
    private fun onSignInSuccessful(
        userProfile: UserProfile,
        userName: String,
        password: String,
        trackingState: SignInTrackingUseCase.TrackingState,
    ) {
        launch(dispatcherProvider.mainDispatcher()) {
            trackUseCase.execute(trackingState)
            mutableState.value = state.value.copy(
                loading = false,
                signInStatus = SignInStatus.SignedIn(
                    SignInResult(
                        userProfile = userProfile,
                        username = userName,
                        password = password,
                        saveToCloud = true
                    ),
                )
            )
        }
    }

    /**
     * Closes any dialog and chooses the destination by mode: a soft challenge goes to
     * CheckYourEmail instead of the forgot-password page.
     */
    fun onForgetPassword() {
        trackEvent(SignInTrackingUseCase.TrackingState.ForgotPasswordButtonClicked)
        mutableState.value = state.value.copy(
            dialog = DialogShowingState.None,
            isViewShowingDialog = false,
            navigation = if (!signInSession.isSignInSoftChallenge) {
                Navigation.ForgetPassword
            } else {
                Navigation.CheckYourEmail
            },
        )
    }

    /**
     * Like onCreateANewAccountClicked, this only tracks and sets navigation; the view must call
     * onNavigationConsumed after acting on it.
     */
    fun onSkip() {
        trackUseCase.execute(SignInTrackingUseCase.TrackingState.SignInSkipped)
        mutableState.value = state.value.copy(navigation = Navigation.Skip)
    }

    fun onCreateANewAccountClicked() {
        trackUseCase.execute(SignInTrackingUseCase.TrackingState.CreateANewAccount)
        mutableState.value = state.value.copy(navigation = Navigation.CreateAccountPage)
    }

    /**
     * Does nothing while the view reports a dialog on screen, so an open dialog is not replaced.
     * Otherwise it clears loading, puts the expected session email back in the field, turns on
     * live validation and shows an error naming that expected address.
     */
    fun showEmailMismatchError() {
        if (!state.value.isViewShowingDialog) {
            mutableState.value = mutableState.value.copy(
                loading = false,
                email = signInSession.email,
                isConfirmed = true,
                dialog = DialogShowingState.Error(
                    title = UICopy.CopyResource(R.string.error),
                    message = UICopy.CopyResource(
                        R.string.email_address_does_not_match,
                        listOf(signInSession.email.value),
                    ),
                ),
            )
        }
    }

    /**
     * Called before the Google sign-in UI opens; it hides the email field while loading. The
     * result arrives later through signInWithGoogle.
     */
    fun onGoogleSignInStarted() {
        signInType = SignInType.GOOGLE
        mutableState.value = state.value.copy(loading = true, showEmail = false)
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.Requested(
                SignInType.GOOGLE.trackingName,
            ),
        )
    }

    /**
     * Blanks and hides the email while loading, then starts the Facebook login from the fragment.
     * The outcome reaches onFacebookSignInResult through the callback registered in
     * registerFacebookCallback.
     */
    fun signInWithFacebook(fragment: Fragment) {
        signInType = SignInType.FACEBOOK
        mutableState.value = state.value.copy(loading = true, email = Email(""), showEmail = false)
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.Requested(
                SignInType.FACEBOOK.trackingName,
            ),
        )
        signInWithFacebookRepository.execute(fragment)
    }

    /**
     * Releases the Facebook repository after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        signInWithFacebookRepository.close()
    }

    /**
     * Handles the Facebook outcome only while Facebook is still the current sign-in type. A
     * profile with no email shows missing data. In a soft challenge, an email that fails
     * validation is tracked as a re-auth failure and shows the mismatch dialog. Any other email
     * continues to authenticateSocialSignIn with the Facebook token and profile id.
     */
    private fun onFacebookSignInResult(result: Result<SignInWithFacebookRepository.FacebookSignInResult>) {
        if (signInType != SignInType.FACEBOOK) return
        // Loading is cleared first; the social sign-in path sets it again if the flow continues.
        mutableState.value = state.value.copy(loading = false)
        result.onSuccess {
            val email = it.facebookProfile.email
            when {
                email.isNullOrEmpty() -> {
                    mutableState.value = state.value.copy(
                        loading = false,
                        dialog = DialogShowingState.MissingData(
                            isSoftChallenge = signInSession.isSignInSoftChallenge,
                        ),
                    )
                    resetEmail()
                    trackUseCase.execute(SignInTrackingUseCase.TrackingState.Failed(SignInType.FACEBOOK.trackingName))
                }

                signInSession.isSignInSoftChallenge && !softChallengeValidationUseCase.execute(Email(email)) -> {
                    trackUseCase.execute(SignInTrackingUseCase.TrackingState.ReAuthFailed(SignInType.FACEBOOK.trackingName))
                    showEmailMismatchError()
                }

                else -> {
                    authenticateSocialSignIn(
                        Email(email),
                        it.accessToken.token,
                        signInSession.registrationContext,
                        SignInType.FACEBOOK.trackingName,
                        it.facebookProfile.id,
                    )
                }
            }
        }
        // Every failure resets the email and is tracked as failed. Only FacebookSignInException
        // gets extra handling: no dialog when it equals the repository's canceled value, and any
        // current Facebook access token is logged out through LoginManager.
        result.onFailure { throwable ->
            resetEmail()
            if (throwable is SignInWithFacebookRepository.FacebookSignInException) {
                if (throwable != signInWithFacebookRepository.canceledFacebookSignInFailure()) {
                    showFacebookSignInError(throwable)
                }
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
            }
            trackUseCase.execute(SignInTrackingUseCase.TrackingState.Failed(SignInType.FACEBOOK.trackingName))
        }
    }

    /**
     * Links the social account to an existing account using the password typed into the
     * ask-password dialog, carried in profile.password. Success is tracked as Connected rather
     * than Succeed. Failures go to handleConnectSocialAccountFailure.
     */
    private fun connectSocialAccount(profile: UrsSocialProfile, email: Email) {
        mutableState.value = state.value.copy(loading = true)

        launch(dispatcherProvider.ioDispatcher()) {
            val result = authenticationRepository.connectSocialAccount(
                provider = profile.provider,
                accessToken = profile.accessToken,
                registrationContext = profile.registrationContext,
                socialId = profile.socialId,
                username = profile.username,
                password = profile.password,
            )

            result.onSuccess {
                onSignInSuccessful(
                    userProfile = it,
                    userName = email.value,
                    password = state.value.password,
                    trackingState = SignInTrackingUseCase.TrackingState.Connected(profile.provider),
                )
            }
            result.onFailure {
                handleConnectSocialAccountFailure(it, profile)
            }
        }
    }

    /**
     * Uses any non-null message the CWS exception gives for connecting; otherwise it uses the
     * missing-data message text. Unlike handleSignInFailure, it always uses the generic error
     * title and does not reset the email.
     */
    private fun handleConnectSocialAccountFailure(
        throwable: Throwable,
        profile: UrsSocialProfile,
    ) {
        val errorMessage = (throwable as? CwsResponseException)?.let {
            it.getConnectSocialAccountErrorMessage()
        }

        val messageCopy = if (errorMessage != null) {
            UICopy.CopyString(errorMessage)
        } else {
            DialogShowingState.MissingData(
                isSoftChallenge = signInSession.isSignInSoftChallenge,
            ).message
        }

        trackUseCase.execute(SignInTrackingUseCase.TrackingState.Failed(profile.provider))

        mutableState.value = mutableState.value.copy(
            loading = false,
            dialog = DialogShowingState.Error(
                title = UICopy.CopyResource(R.string.error),
                message = messageCopy,
            ),
        )
    }

    /**
     * An error without an underlying exception carries its own title and message, which are shown
     * as given. An error that wraps an exception shows the generic Facebook sign-in error
     * resources.
     */
    private fun showFacebookSignInError(error: SignInWithFacebookRepository.FacebookSignInException) {
        if (error.exception == null) {
            mutableState.value = state.value.copy(
                loading = false,
                dialog = DialogShowingState.Error(
                    title = UICopy.CopyString(error.title),
                    message = UICopy.CopyString(error.message),
                ),
            )
        } else {
            mutableState.value = state.value.copy(
                loading = false,
                dialog = DialogShowingState.Error(
                    title = UICopy.CopyResource(R.string.error),
                    message = UICopy.CopyResource(R.string.facebook_sign_in_error),
                ),
            )
        }
    }

    /**
     * Only tracks the click; the switch itself is reported through onSwitchAccountSuccessful.
     */
    fun onSwitchAccount() {
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.SwitchAccount(
                switchAccountEvent = SignInTrackingUseCase.TrackingState.SwitchAccountEvent.Clicked,
            ),
        )
    }

    /**
     * Besides tracking, asks the event bus to launch the sign-in activity again with the global
     * navigation registration context.
     */
    fun onSwitchAccountSuccessful() {
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.SwitchAccount(
                switchAccountEvent = SignInTrackingUseCase.TrackingState.SwitchAccountEvent.Successful,
            ),
        )
        eventBus.activateSystemEvent(
            SystemEvent.LAUNCH_SIGN_IN_ACTIVITY,
            mapOf(
                EventKey.REGISTRATION_CONTEXT to RegistrationJourney.GLOBAL_NAV,
            ),
        )
    }

    /**
     * The user declined to give a password, so the connection is abandoned. The
     * IllegalStateException is not a CwsResponseException and the default is None, so no error
     * dialog appears. The failure is still tracked for the stored provider, loading is cleared and
     * the email is reset.
     */
    fun onAskPasswordDialogCanceled() {
        mutableState.value = state.value.copy(
            dialog = DialogShowingState.None,
            isViewShowingDialog = false,
        )
        handleSignInFailure(
            IllegalStateException(),
            DialogShowingState.None,
            SignInTrackingUseCase.TrackingState.Failed(ursSocialProfile.provider),
        )
    }

    /**
     * Copies the stored profile with the typed password, leaving ursSocialProfile unchanged, and
     * connects using the profile's username as the email.
     */
    fun onAskPasswordDialogConfirmed(password: String) {
        mutableState.value = state.value.copy(
            dialog = DialogShowingState.None,
            isViewShowingDialog = false,
        )

        val profile = ursSocialProfile.copy(
            password = password,
        )

        connectSocialAccount(
            profile = profile,
            Email(profile.username),
        )
    }

    /**
     * Outside a soft challenge the session email follows the typed value, which resetEmail later
     * restores; in a soft challenge the session keeps the expected address. Error text and button
     * state are recomputed only after a failed attempt has set isConfirmed.
     */
    fun updateEmail(emailValue: Email) {
        if (!signInSession.isSignInSoftChallenge) {
            signInSession.email = emailValue
        }

        if (state.value.isConfirmed) {
            mutableState.value =
                state.value.copy(
                    email = emailValue,
                    emailErrorStringId = if (emailValue.isValid()) {
                        null
                    } else {
                        R.string.invalid_email_address
                    },
                    isSignInButtonEnabled = canSignIn(
                        emailValue,
                        state.value.password
                    )
                )
        } else {
            mutableState.value = state.value.copy(email = emailValue)
        }
    }

    /**
     * Mirrors updateEmail for the password. Before isConfirmed only the value changes; after it, a
     * blank password sets invalid_password and disables the button.
     */
    fun updatePassword(password: String) {
        if (state.value.isConfirmed) {
            mutableState.value = state.value.copy(
                passwordErrorStringId = if (password.isNotBlank()) {
                    null
                } else {
                    R.string.invalid_password
                },
                password = password,
                isSignInButtonEnabled = canSignIn(
                    state.value.email,
                    password
                )
            )
        } else {
            mutableState.value = state.value.copy(password = password)
        }
    }

    /**
     * The view calls this once it has put the dialog on screen. The dialog field is cleared so the
     * dialog is not shown twice, and isViewShowingDialog blocks showEmailMismatchError until
     * onDialogDismiss.
     */
    fun onDialogShow() {
        mutableState.value = state.value.copy(
            dialog = DialogShowingState.None,
            isViewShowingDialog = true,
        )
    }

    fun onDialogDismiss() {
        mutableState.value = mutableState.value.copy(
            dialog = DialogShowingState.None,
            isViewShowingDialog = false,
        )
    }

    /**
     * A canceled result, or one with no data, clears loading and resets the email. Otherwise the
     * account is read from the intent. A soft-challenge mismatch is tracked as a re-auth failure,
     * a valid account goes to authenticateSocialSignIn, and a read failure goes to
     * handleSocialSignInFailure with no profile.
     */
    fun signInWithGoogle(activityResult: ActivityResult) {
        val account = activityResult.data
        if (activityResult.resultCode != RESULT_CANCELED && account != null) {
            googleSignInRepository.getAccount(account)
                .onSuccess {
                    if (signInSession.isSignInSoftChallenge && !softChallengeValidationUseCase.execute(it.email)) {
                        trackUseCase.execute(SignInTrackingUseCase.TrackingState.ReAuthFailed(SignInType.GOOGLE.trackingName))
                        showEmailMismatchError()
                    } else {
                        authenticateSocialSignIn(
                            email = it.email,
                            accessToken = it.token,
                            registrationContext = signInSession.registrationContext,
                            provider = SignInType.GOOGLE.trackingName,
                            socialId = it.socialId,
                        )
                    }
                }.onFailure {
                    handleSocialSignInFailure(it, null, SignInType.GOOGLE.trackingName)
                }
        } else {
            mutableState.value = state.value.copy(loading = false, signInStatus = SignInStatus.NotSignedIn)
            resetEmail()
        }
    }

    /**
     * Logs out through the handler, using the application instance taken from Koin and clearing
     * the page stack.
     */
    fun logout() {
        logoutHandler.logout(
            KoinJavaComponent.get(ConsumerSearchApplication::class.java),
            clearPageStack = true,
            fromDialog = true,
        )
    }

    /**
     * Public so the view can track events directly; onForgetPassword also uses it.
     */
    fun trackEvent(trackingState: SignInTrackingUseCase.TrackingState) {
        trackUseCase.execute(trackingState)
    }

    /**
     * Every Facebook result passes through here, whatever sign-in type is current;
     * onFacebookSignInResult then filters by signInType.
     */
    private fun registerFacebookCallback() {
        signInWithFacebookRepository.registerCallback {
            onFacebookSignInResult(it)
        }
    }

    /**
     * Clears the one-shot navigation so the same destination is not handled twice.
     */
    fun onNavigationConsumed() {
        mutableState.value = state.value.copy(navigation = null)
    }

    /**
     * Forwards the result code and data unchanged to the Facebook repository.
     */
    fun onViewActivityResult(resultCode: Int, data: Intent?) {
        signInWithFacebookRepository.onActivityResult(resultCode, data)
    }

    /**
     * The whole screen state as one value. isConfirmed becomes true after the first rejected input
     * or email mismatch and turns on live validation. dialog and navigation are one-shot requests
     * the view clears through onDialogShow and onNavigationConsumed. loadingAnimationDuration is
     * the delay resetEmail waits.
     */
    data class SignInState(
        val loading: Boolean,
        val email: Email,
        val showEmail: Boolean,
        val isConfirmed: Boolean,
        val emailErrorStringId: Int?,
        val passwordErrorStringId: Int?,
        val password: String,
        val signInStatus: SignInStatus,
        val dialog: DialogShowingState,
        val couldSkip: Boolean,
        val isViewShowingDialog: Boolean = false,
        val isSignInButtonEnabled: Boolean = true,
        val loadingAnimationDuration: Long = 1_000L,
        val navigation: Navigation? = null,
        val isSoftChallenge: Boolean,
    )

    /**
     * NotSignedIn is set at start and after social failures; SignedIn carries the profile and
     * credentials from onSignInSuccessful.
     */
    sealed class SignInStatus {
        object NotSignedIn : SignInStatus()
        data class SignedIn(val result: SignInResult) : SignInStatus()
    }

    /**
     * Dialog requests. None means nothing to show, and AskPassword asks for the account password.
     * Error carries its own copy, while MissingData and InvalidCredentials pick their message
     * resource by whether this is a soft challenge.
     */
    sealed class DialogShowingState(
        open val title: UICopy,
        open val message: UICopy,
    ) {
        object None : DialogShowingState(UICopy.CopyString(""), UICopy.CopyString(""))

        object AskPassword : DialogShowingState(UICopy.CopyString(""), UICopy.CopyString(""))

        data class Error(
            override val title: UICopy,
            override val message: UICopy,
        ) : DialogShowingState(title, message)

        data class MissingData(val isSoftChallenge: Boolean) : DialogShowingState(
            title = UICopy.CopyResource(R.string.missing_data),
            message = UICopy.CopyResource(
                if (isSoftChallenge) {
                    R.string.missing_data_re_auth
                } else {
                    R.string.email_address_missing
                },
            ),
        )

        data class InvalidCredentials(val isSoftChallenge: Boolean) : DialogShowingState(
            title = UICopy.CopyResource(R.string.invalid_credentials_dialog_title),
            message = UICopy.CopyResource(
                if (isSoftChallenge) {
                    R.string.re_auth_invalid_credentials_dialog_message
                } else {
                    R.string.sign_in_invalid_credentials_dialog_message
                },
            ),
        )
    }

    /**
     * One-shot destinations set by onForgetPassword, onSkip and onCreateANewAccountClicked.
     */
    sealed class Navigation {
        object CheckYourEmail : Navigation()
        object CreateAccountPage : Navigation()
        object ForgetPassword : Navigation()
        object Skip : Navigation()
    }
}
