/*
 * Decides whether a verification email may be requested, using a start time stored in trader
 * preferences and a one-minute window. Calling execute with resetTimer stores the current time as
 * the new start. Every call compares the clock with that stored start and returns a status, plus a
 * countdown text flow while the window is open.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.verify

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository
import uk.co.zalbezo.androidconsumersearch.util.TimeProvider
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences
import uk.co.zalbezo.androidconsumersearch.util.timerFlow

class EmailVerificationUseCase(
    private val systemTimeProvider: TimeProvider,
    private val signInRepository: SignInRepository,
    private val traderPreferences: TraderPreferences
) {

    enum class EmailVerificationStatus {
        EmailHasSentRecently,
        RequestedBefore,
        NotRequestedYet
    }

    /**
     * Set only on this instance, by a reset, and not persisted, so a new instance reports
     * NotRequestedYet once the window has passed.
     */
    private var resetRequested = false
    private val beginningTimeKey = "EmailVerificationBeginningTime"

    fun execute(resetTimer: Boolean = false): EmailVerificationState {
        if (!signInRepository.isUserLoggedIn()) {
            throw IllegalStateException("User should be signed in when emailVerification requested")
        }

        val currentTime = systemTimeProvider.currentMillis()

        if (resetTimer) {
            traderPreferences.saveLong(beginningTimeKey, currentTime)
            resetRequested = true
        }

        // A missing key yields 0, so the elapsed time is huge and the window counts as closed.
        val beginningTime = traderPreferences.getLong(beginningTimeKey, 0)
        val timerDuration = 60_000L
        val endingTime = beginningTime + timerDuration

        return when {
            // Example: start 1,000,000 and now 1,030,000 give 30,000 elapsed, under 60,000, so the
            // countdown runs toward 1,060,000; positive values become text, others an empty
            // string.
            currentTime - beginningTime < timerDuration -> {
                EmailVerificationState(
                    EmailVerificationStatus.EmailHasSentRecently,
                    timerFlow(currentTime, endingTime).map { second ->
                        if (second > 0) second.toString() else ""
                    }
                )
            }

            resetRequested -> {
                EmailVerificationState(EmailVerificationStatus.RequestedBefore)
            }

            else -> {
                EmailVerificationState(EmailVerificationStatus.NotRequestedYet)
            }
        }
    }

    data class EmailVerificationState(
        val state: EmailVerificationStatus,
        val timerTextFlow: Flow<String> = emptyFlow()
    )
}
