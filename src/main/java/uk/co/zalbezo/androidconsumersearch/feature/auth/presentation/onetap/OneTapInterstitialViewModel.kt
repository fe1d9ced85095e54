/*
 * Drives a Google One Tap sign-in page and exposes its progress as a `StateFlow` of the sealed
 * `State`. `onPageOpened` starts the One Tap request once, and a successful begin result becomes
 * `GoogleOneTapSignInResult` for the UI to launch. The UI hands the outcome back through
 * `onOneTapActivityResult`. The credential is then checked against any soft challenge and
 * authenticated on the IO dispatcher, with a Google ID token or with a saved password, and the
 * outcome is posted back as `LoggedIn` or `Failed`. A `CwsResponseException` with
 * `HttpStatusCodes.RETRY` instead stores a social profile and moves to `AskPassword`. The password
 * dialog callbacks then read that stored profile to connect the account, so they must only run
 * after that state.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.onetap

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.identity.BeginSignInResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.CwsResponseException
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Credential
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInResult
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.GoogleOneTapUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInSoftChallengeValidationUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInTrackingUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.getSignInErrorMessage
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UrsSocialProfile
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.design.UICopy

/**
 * Every `launch` here runs in the `CoroutineViewModel` scope built from the dispatcher provider's
 * context, with an explicit IO or main dispatcher chosen per call.
 */
class OneTapInterstitialViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val signInSession: SignInSession,
    private val oneTapUseCase: GoogleOneTapUseCase,
    private val softChallengeValidationUseCase: SignInSoftChallengeValidationUseCase,
    private val trackUseCase: SignInTrackingUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    /**
     * Set by the first `onPageOpened` so later calls still track `PageOpened` but never start a
     * second One Tap request.
     */
    private var pageOpened: Boolean = false
    /**
     * True between `onDialogShow` and either password dialog callback; exposed read-only through
     * `isViewShowingDialog`.
     */
    private var showingDialog: Boolean = false

    /**
     * Both username and password are passed explicitly because the other defaults of
     * `resolveCredential` read `mutableState.value`, which is not yet assigned while this
     * initializer runs.
     */
    private val mutableState =
        MutableStateFlow<OneTapInterstitialViewModel.State>(
            State.Loading(
                credential = resolveCredential(username = "", password = ""),
            ),
        )

    val state: StateFlow<OneTapInterstitialViewModel.State> = mutableState

    /**
     * Read from the session on each access, so it follows any change the session makes.
     */
    val isSoftChallenge: Boolean get() = signInSession.isSignInSoftChallenge
    val isViewShowingDialog get() = showingDialog

    /**
     * Fills omitted fields from current context. Under a soft challenge the username is the
     * session email; otherwise it keeps the current state's username. The password always defaults
     * to the current state's. Example: not a soft challenge and current credential ("a@x", "pw")
     * gives ("a@x", "pw"); under a soft challenge with session email "s@x" it gives ("s@x", "pw").
     */
    private fun resolveCredential(
        softChallenge: Boolean = isSoftChallenge,
        username: String? =
            if (softChallenge) {
                signInSession.email.value
            } else {
                mutableState.value.credential.username
            },
        password: String? = mutableState.value.credential.password,
    ): Credential = createCredential(
        isSoftChallenge = softChallenge,
        username = username,
        password = password,
    )

    /**
     * Builds the `Credential` from username and password alone; the `isSoftChallenge` argument
     * does not affect the result.
     */
    internal fun createCredential(
        isSoftChallenge: Boolean,
        username: String?,
        password: String?,
    ): Credential = Credential(
        username = username,
        password = password,
    )

    /**
     * Tracks either a `Canceled` or a `Failed` One Tap event, then moves to `Failed` with the
     * credential resolved from the current state.
     */
    private fun emitFailure(isCanceled: Boolean) {
        val state = when (isCanceled) {
            true -> SignInTrackingUseCase.TrackingState.OneTapEvent.Canceled
            false -> SignInTrackingUseCase.TrackingState.OneTapEvent.Failed
        }
        trackUseCase.execute(SignInTrackingUseCase.TrackingState.OneTap(state))
        mutableState.value = State.Failed(userHasCancelled = true, credential = resolveCredential())
    }

    /**
     * Needs `ursSocialProfile` to have been set by `askForPassword`; the `lateinit` property
     * throws if it has not. The profile's username also serves as the email passed on.
     */
    fun onAskPasswordDialogConfirmed(password: String) {
        showingDialog = false
        val profile = ursSocialProfile.copy(password = password)
        connectSocialAccount(profile, Email(profile.username))
    }

    /**
     * Sends two tracking events, a provider-specific `Failed` and then a One Tap `Canceled`
     * through `emitFailure`.
     */
    fun onAskPasswordDialogCanceled() {
        showingDialog = false
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.Failed(ursSocialProfile.provider),
        )
        emitFailure(true)
    }

    fun onDialogShow() {
        showingDialog = true
    }

    /**
     * Both branches carry the session email with an empty password; only the non-soft-challenge
     * case goes to `ForgetPassword`.
     */
    fun onForgetPassword() {
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.ForgotPasswordButtonClicked,
        )
        mutableState.value =
            if (!signInSession.isSignInSoftChallenge) {
                State.ForgetPassword(
                    Credential(signInSession.email.value, ""),
                )
            } else {
                State.CheckEmail(Credential(signInSession.email.value, ""))
            }
    }

    /**
     * Replaces the current state with `Loading` while keeping its resolved credential, so a result
     * state such as `GoogleOneTapSignInResult` no longer stands as the current value.
     */
    fun onOneTapResultConsumed() {
        mutableState.value = State.Loading(
            credential = resolveCredential(),
        )
    }

    fun onPageOpened() {
        // Under a soft challenge the page shows the session email from the start, with an empty
        // password.
        if (isSoftChallenge) {
            mutableState.value = State.Loading(
                credential = Credential(
                    username = signInSession.email.value,
                    password = "",
                ),
            )
        }
        trackUseCase.execute(
            SignInTrackingUseCase.TrackingState.OneTap(
                SignInTrackingUseCase.TrackingState.OneTapEvent.PageOpened,
            ),
        )

        if (!pageOpened) {
            pageOpened = true
            startOneTapFlow()
        }
    }

    /**
     * Not guarded by `pageOpened`, so each dismissal issues a fresh One Tap request.
     */
    fun onSoftChallengeErrorDismissed() {
        startOneTapFlow()
    }

    /**
     * Every state carries a credential, so `resolveCredential` can read the current username and
     * password whatever state is showing.
     */
    sealed class State {
        abstract val credential: Credential

        data class Loading(
            override val credential: Credential,
        ) : State()

        data class LoggedIn(
            val resultData: SignInResult,
            override val credential: Credential,
        ) : State()

        data class ForgetPassword(
            override val credential: Credential,
        ) : State()

        data class CheckEmail(
            override val credential: Credential,
        ) : State()

        data class AskPassword(
            override val credential: Credential,
        ) : State()

        /**
         * Holds the begin result that the UI must launch; the outcome comes back through
         * `onOneTapActivityResult`.
         */
        data class GoogleOneTapSignInResult(
            val beginSignInResult: BeginSignInResult,
            override val credential: Credential,
        ) : State()

        /**
         * `signInSoftChallengeFailed` marks the email-mismatch failure raised when soft-challenge
         * validation rejects the One Tap account.
         */
        data class Failed(
            val userHasCancelled: Boolean = false,
            val message: UICopy = UICopy.CopyString(""),
            val signInSoftChallengeFailed: Boolean = false,
            override val credential: Credential,
        ) : State()
    }

    // region Google One Tap

    fun startOneTapFlow() {
        // The use case reports through this callback, so the next state is set in
        // `onBeginSignInResult`, not here.
        oneTapUseCase.execute { result ->
            onBeginSignInResult(result)
        }
    }

    /**
     * On success the credential already in state is carried over unchanged; on failure a `Failed`
     * One Tap event is tracked.
     */
    private fun onBeginSignInResult(result: Result<BeginSignInResult>) {
        result.onSuccess {
            mutableState.value = State.GoogleOneTapSignInResult(
                beginSignInResult = it,
                credential = mutableState.value.credential,
            )
        }
        result.onFailure {
            emitFailure(isCanceled = false)
        }
    }

    /**
     * Only `RESULT_OK` goes on to read the credential; `RESULT_CANCELED` counts as a user cancel
     * and any other code as a failure.
     */
    fun onOneTapActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                handleSignInCredentialIntent(result.data)
            }

            Activity.RESULT_CANCELED -> emitFailure(isCanceled = true)
            else -> emitFailure(isCanceled = false)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleSignInCredentialIntent(data: Intent?) {
        // Anything thrown while reading the credential from the intent lands in `onFailure`, which
        // passes no social profile, so that failure can never reach `AskPassword`.
        runCatching {
            // get credential from intent
            oneTapUseCase.getSignInCredentialFromIntent(data)
        }.onSuccess { signInCredential ->

            val email = Email(value = signInCredential.id)
            // Kept for the retry path: if authentication ends with the `RETRY` status, this
            // profile is handed to `askForPassword`. A missing ID token becomes an empty access
            // token.
            var ursSocialProfile = UrsSocialProfile(
                provider = SignInType.GOOGLE.trackingName,
                accessToken = signInCredential.googleIdToken ?: "",
                registrationContext = signInSession.registrationContext.registrationContextValue,
                socialId = "",
                username = signInCredential.id,
            )

            // Only a soft-challenge session can fail here, and only when validation of the One Tap
            // email returns `false`; a failure skips authentication entirely.
            val softChallengeFailed =
                signInSession.isSignInSoftChallenge &&
                    softChallengeValidationUseCase.execute(email) == false

            if (softChallengeFailed) {
                onSignInFailed(isSoftSignInFailed = true, ursSocialProfile = ursSocialProfile)
            } else {
                // Authentication runs off the main thread; the success and failure handlers below
                // post their UI state changes through the main dispatcher.
                launch(dispatcherProvider.ioDispatcher()) {
                    // Call authenticateCredentials to perform the initial authentication.
                    authenticateCredentials(
                        username = signInCredential.id,
                        idToken = signInCredential.googleIdToken,
                        password = signInCredential.password,
                    ).onSuccess { userProfile ->
                        onSignInSucceeded(
                            userProfile = userProfile,
                            username = signInCredential.id,
                            password = signInCredential.password,
                        )
                    }.onFailure { throwable ->
                        onSignInFailed(throwable, ursSocialProfile)
                    }
                }
            }
        }.onFailure { exception ->
            // If reading the credential fails, report the failure.
            onSignInFailed(exception)
        }
    }

    // endregion

    // region UrsSocialProfile (Flow for 449 Error)

    private lateinit var ursSocialProfile: UrsSocialProfile
    /**
     * Stores the profile for the password dialog callbacks. The explicit username and password
     * override the soft-challenge default of `resolveCredential`.
     */
    private fun askForPassword(ursSocialProfile: UrsSocialProfile) {
        this.ursSocialProfile = ursSocialProfile
        val credential = resolveCredential(
            username = ursSocialProfile.username,
            password = ursSocialProfile.password,
        )
        mutableState.value = State.AskPassword(
            credential = credential,
        )
    }

    // endregion

    // region Log in

    private suspend fun authenticateCredentials(
        username: String,
        idToken: String?,
        password: String?,
    ): Result<UserProfile> = when {
        // 1. Token is present -> google login
        idToken != null -> {
            // The token branch is checked first, so a credential carrying both a token and a
            // password is signed in as a Google account.
            trackUseCase.execute(
                SignInTrackingUseCase.TrackingState.OneTap(
                    SignInTrackingUseCase.TrackingState.OneTapEvent.GoogleAccount,
                ),
            )

            authenticationRepository.socialSignIn(
                username,
                idToken,
                signInSession.registrationContext,
                SignInType.GOOGLE.trackingName,
                "",
            )
        }

        // 2. No token but password is present -> email/password login
        password != null -> {
            // Reached only when the token is null, so a saved password alone is used.
            trackUseCase.execute(
                SignInTrackingUseCase.TrackingState.OneTap(
                    SignInTrackingUseCase.TrackingState.OneTapEvent.SavedAccount,
                ),
            )

            // The One Tap account id is used as the email for the password sign-in.
            authenticationRepository.signIn(
                email = Email(value = username),
                password = password,
            )
        }

        // 3. Both are null -> error
        else -> {
            // Sets `Failed` and tracks `Failed` here, and the returned failure then passes through
            // `onSignInFailed`. That tracks again and replaces this state with a message-bearing
            // `Failed`, using the fallback resource text because the exception is not a
            // `CwsResponseException`.
            mutableState.value = State.Failed(credential = resolveCredential())
            trackUseCase.execute(
                SignInTrackingUseCase.TrackingState.OneTap(
                    SignInTrackingUseCase.TrackingState.OneTapEvent.Failed,
                ),
            )
            val errorMsg = "username/password and token both are invalid"
            LogFactory.e(errorMsg)
            Result.failure(IllegalStateException(errorMsg))
        }
    }

    /**
     * Posts `LoggedIn` on the main dispatcher. The result keeps the password with `saveToCloud`
     * false, while the state's own credential has an empty password.
     */
    private fun onSignInSucceeded(
        userProfile: UserProfile,
        username: String,
        password: String?,
    ) {
        runCatching {
            launch(dispatcherProvider.mainDispatcher()) {
                mutableState.value = State.LoggedIn(
                    resultData = SignInResult(
                        userProfile = userProfile,
                        username = username,
                        password = password,
                        saveToCloud = false,
                    ),
                    credential = Credential(
                        username = username,
                        password = "",
                    ),
                )
            }
        }
    }

    /**
     * Tracking happens before any state change. Soft-challenge failures always show a mismatch
     * message; other failures are sorted by exception type and status code.
     */
    private fun onSignInFailed(
        throwable: Throwable = Throwable(),
        ursSocialProfile: UrsSocialProfile? = null,
        isSoftSignInFailed: Boolean = false,
    ) {
        trackUseCase.execute(
            when (isSoftSignInFailed) {
                true ->
                    SignInTrackingUseCase.TrackingState.OneTapReAuthenticationFailed
                false ->
                    SignInTrackingUseCase.TrackingState.OneTap(
                        SignInTrackingUseCase.TrackingState.OneTapEvent.Failed,
                    )
            },
        )
        when (isSoftSignInFailed) {
            true ->
                launch(dispatcherProvider.mainDispatcher()) {
                    // Resetting to `Loading` first means `resolveCredential` sees a soft challenge
                    // and yields the session email. That email is what the mismatch message
                    // formats, e.g. session "s@x" makes the message show "s@x".
                    onOneTapResultConsumed()
                    mutableState.value = State.Failed(
                        message = UICopy.CopyResource(
                            R.string.email_address_does_not_match,
                            listOf(state.value.credential.username ?: ""),
                        ),
                        signInSoftChallengeFailed = true,
                        credential = resolveCredential(),
                    )
                }
            false -> {
                // A `RETRY` status returns early before any `Failed` state, opening `AskPassword`
                // when a profile was passed.
                if (throwable is CwsResponseException) {
                    val error = throwable
                    if (error.response?.statusCode == HttpStatusCodes.RETRY) {
                        ursSocialProfile?.let { askForPassword(it) }
                        return
                    }
                }

                // A `CwsResponseException` with a non-null sign-in error message shows that text.
                // Anything else shows a resource chosen by whether the session is a soft
                // challenge.
                launch(dispatcherProvider.mainDispatcher()) {
                    (throwable as? CwsResponseException)?.let { it.getSignInErrorMessage() }?.let {
                        mutableState.value = State.Failed(
                            message = UICopy.CopyString(
                                value = it,
                            ),
                            credential = resolveCredential(),
                        )
                    } ?: run {
                        mutableState.value = State.Failed(
                            message = UICopy.CopyResource(
                                resourceId =
                                    when (isSoftChallenge) {
                                        true -> R.string.email_address_missing
                                        false -> R.string.missing_data_re_auth
                                    },
                            ),
                            credential = resolveCredential(),
                        )
                    }
                }
            }
        }
    }
    // endregion

    // region Connect
    private fun connectSocialAccount(ursSocialProfile: UrsSocialProfile, email: Email) {
        // The credential shown while connecting includes the password just entered in the dialog.
        val credential = resolveCredential(
            username = ursSocialProfile.username,
            password = ursSocialProfile.password,
        )

        mutableState.value = State.Loading(
            credential = credential,
        )

        launch(dispatcherProvider.ioDispatcher()) {
            authenticationRepository.connectSocialAccount(
                provider = ursSocialProfile.provider,
                accessToken = ursSocialProfile.accessToken,
                registrationContext =
                    ursSocialProfile.registrationContext,
                socialId = ursSocialProfile.socialId,
                username = ursSocialProfile.username,
                password = ursSocialProfile.password,
            ).onSuccess {
                // The stored username is the email passed in, and the password handed on is empty.
                onSignInSucceeded(
                    userProfile = it,
                    username = email.value,
                    password = "",
                )
            }.onFailure {
                // The profile is passed again, so another `RETRY` response reopens `AskPassword`
                // for a new attempt.
                onSignInFailed(
                    throwable = it,
                    ursSocialProfile = ursSocialProfile,
                    isSoftSignInFailed = false,
                )
            }
        }
    }
    // endregion
}
