package uk.co.zalbezo.androidconsumersearch.util.uiinteractionlogging

import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.logging.UIInteractionLogger
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

private typealias ClaritySdk = Clarity

/**
 * Implementation of the UIInteractionLogger interface to log
 * types of UI interactions using Clarity SDK
 */

class UIInteractionLoggerImpl(
    private val application: ConsumerSearchApplication,
    private val dispatcherProvider: DispatcherProvider,
    private val signInRepository: SignInRepository,
    private val traderPreferences: TraderPreferences,
    private val projectId: String
) : UIInteractionLogger {

    /**
     * Set only after Clarity initialises, so a failed attempt is retried on the next setup call
     * and the login listener is never started twice.
     */
    private var loggingSetUp = false

    override fun setupLogging() {
        if (loggingSetUp) return
        // The login listener starts only after a successful initialise, because user ids cannot be
        // applied to an SDK that failed to start.
        if (initClarity()) {
            listenForUserLoginStateChange()
            loggingSetUp = true
        }
    }

    /**
     * The initialisation method for Clarity SDK.
     * If the Clarity initialisation fails, a non-fatal crash log is recorded and
     * the initialisation will be tried again on the next setup call.
     *
     * For configuration options, @see [com.microsoft.clarity.ClarityConfig]
     *
     * @return An initialisation status indication value.
     */
    private fun initClarity() = ClaritySdk.initialize(
        application,
        ClarityConfig(projectId)
    ).also {
        if (!it) {
            LogFactory.crashlyticsNonFatal(IllegalStateException("Failed to initialise Clarity SDK"))
        }
    }

    /**
     * Operation to listen for the user login state change and set the
     * corresponding user id to be sent to Clarity Dashboard.
     */
    private fun listenForUserLoginStateChange() {
        // This scope is never cancelled, so the collection lasts as long as the process after a
        // successful setup.
        CoroutineScope(dispatcherProvider.ioDispatcher()).launch {
            // Reacts only when the signed-in flag flips, not on every state emission, so the user
            // id is not reset needlessly.
            signInRepository.getState().distinctUntilChangedBy { it.isUserSignedIn }.collect { state ->
                if (state.isUserSignedIn) {
                    // Signed-in users are identified by their database id and signed-out users by
                    // the device id; a missing preference leaves the previous id in place.
                    traderPreferences.getString("DatabaseId")?.also {
                        setClarityUserId(it)
                    }
                } else {
                    traderPreferences.getString("keyDeviceUID")?.also {
                        setClarityUserId(it)
                    }
                }
            }
        }
    }

    /**
     * Null ids are ignored rather than passed to the SDK.
     */
    private fun setClarityUserId(id: String?) {
        id?.let(ClaritySdk::setCustomUserId)
    }

    override fun setCustomTag(key: String, value: String) {
        ClaritySdk.setCustomTag(key, value)
    }
}
