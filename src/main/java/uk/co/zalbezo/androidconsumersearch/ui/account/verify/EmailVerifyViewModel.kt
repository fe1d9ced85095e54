/*
 * Drives the email verification section of the account screen through a single state flow of
 * UserVerificationStatus. onCreate collects whether verification is needed and maps the use case
 * result to a not-verified, countdown or email-sent state, or hides the section. onVerifyAction
 * asks the repository about the stored email and, on success, restarts the countdown. At most one
 * countdown collector runs at a time, because each restart, hide or failure cancels the previous
 * job first.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.verify

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.domain.user.EmailVerificationStatusUseCase
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.ui.account.emailVerificationSection.UserVerificationStatus

/**
 * ViewModel for the email verify use-case.
 */
class EmailVerifyViewModel(
    emailVerifyRepository: EmailVerifyRepository,
    private val emailVerificationUseCase: EmailVerificationUseCase,
    private val emailVerificationStatusUseCase: EmailVerificationStatusUseCase,
    private val appPreferences: AppPreferences,
    private val dispatcherProvider: DispatcherProvider
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {

    private val repository = emailVerifyRepository
    /**
     * Holds the current countdown collector so it can be cancelled before another starts, or when
     * the section hides or a lookup fails.
     */
    private var timerJob: Job? = null

    /**
     * Starts in loading so the section shows progress until onCreate or an action replaces the
     * state.
     */
    private val _state = MutableStateFlow<UserVerificationStatus>(
        value = createNotVerifiedStatus(loading = true)
    )
    val state: StateFlow<UserVerificationStatus> = _state

    init {
        // The repository is closed together with this view model.
        addCloseable(emailVerifyRepository)
    }

    fun onCreate() {
        launch {
            emailVerificationStatusUseCase.shouldVerify().collect {
                if (it) {
                    // The status picks the next state; timerFlow is only used for the
                    // recently-sent case.
                    val (status, timerFlow) = emailVerificationUseCase.execute()
                    when (status) {
                        EmailVerificationUseCase.EmailVerificationStatus.NotRequestedYet -> _state.value = createNotVerifiedStatus()

                        EmailVerificationUseCase.EmailVerificationStatus.EmailHasSentRecently -> {
                            restartTimer(timerFlow = timerFlow)
                        }

                        EmailVerificationUseCase.EmailVerificationStatus.RequestedBefore -> {
                            setEmailSentStatus(requestAllowed = true)
                        }
                    }
                } else {
                    // Stops the countdown so a late tick cannot overwrite HideSection.
                    timerJob?.cancel()
                    _state.value = UserVerificationStatus.HideSection
                }
            }
        }
    }

    private fun restartTimer(timerFlow: Flow<String>) {
        timerJob?.cancel()
        timerJob = launch(dispatcherProvider.ioDispatcher()) {
            timerFlow.collect {
                // An empty tick marks the countdown as finished and enables the request; any
                // non-empty tick keeps it disabled while showing that text.
                setEmailSentStatus(time = it, requestAllowed = it.isEmpty())
            }
        }
    }

    /**
     * Reads the email from preferences on each call, so every state carries the address stored at
     * that moment.
     */
    private fun setEmailSentStatus(time: String = "", loading: Boolean = false, requestAllowed: Boolean = false) {
        val user = appPreferences.userEmailAddress
        _state.value = UserVerificationStatus.EmailIsSent(loading, user, time, requestAllowed)
    }

    private fun createNotVerifiedStatus(
        loading: Boolean = false,
        error: Boolean = false
    ): UserVerificationStatus.NotVerified {
        val user = appPreferences.userEmailAddress
        return UserVerificationStatus.NotVerified(loading, user, error)
    }

    fun onVerifyAction() {
        // Shows loading at once, before the repository call completes.
        _state.value = createNotVerifiedStatus(loading = true)
        launch {
            val status = repository.getEmailStatus(appPreferences.userEmailAddress)
            if (status.isSuccess) {
                val ticks = emailVerificationUseCase.execute(true)
                restartTimer(ticks.timerTextFlow)
            }

            // Cancelling the countdown first stops a pending tick from replacing the error state.
            if (status.isFailure) {
                timerJob?.cancel()
                _state.value = createNotVerifiedStatus(error = true)
            }
        }
    }
}
