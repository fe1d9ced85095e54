/*
 * Reads launch extras, but only from a MAIN intent in the LAUNCHER category, and stores the
 * results in process-wide companion fields that other code reads later. It also initialises
 * EnvironmentConfigProvider and may mark onboarding as seen or start the debug server. Any other
 * intent, such as a deep link, leaves the defaults untouched. If reading fails, the environment
 * falls back to "toggle".
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.content.Intent
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ConsentOption
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.multiplatform.debug.DebugServer

/**
 * Initialises settings and flags which can be set using a launching activity
 */
class LauncherActivityArgumentParser(
    private val appPreferences: AppPreferences,
    private val onboardingPreferences: OnboardingPreferences,
    private val environmentConfigurationProvider: EnvironmentConfigProvider,
    private val debugServer: DebugServer
) {
    /**
     * These fields outlive any one activity and keep the values from the last launcher intent that
     * was parsed.
     */
    companion object {
        /**
         * Which environment to choose, accepts valid values from [EnvironmentConfigProvider]. Set to "toggle" when the intent gives none
         */
        var environment: String? = null

        /**
         * Whether or not Braze should be enabled. Defaults to true unless disabled using intent extra
         */
        var isBrazeEnabled: Boolean = true

       /**
         * Used to prefix endpoints with CWS proxy for cws origin. Defaults to empty
         */
       var cwsRoot: String = ""

       /**
        * Overrides the snowplow endpoint. Defaults to null
        */
       var snowplowUri: String? = null
    }

    fun parseAndInitialise(intent: Intent) {
        // Both checks must pass; a VIEW intent from a link, for example, skips all parsing.
        if (intent.hasCategory("android.intent.category.LAUNCHER")
            && intent.action == "android.intent.action.MAIN"
        ) {

            try {
                // Always non-null after this line, so the requireNotNull below cannot throw.
                environment = intent.getStringExtra("EnvironmentKey") ?: "toggle"
                // The extra disables Braze, so its value is inverted: when it is absent, Braze
                // stays enabled.
                isBrazeEnabled = !intent.getBooleanExtra("uk.co.zalbezo.disable-braze", "false".toBooleanStrictOrNull() ?: false)
                EnvironmentConfigProvider.initialise(appPreferences, requireNotNull(environment))

                // Skipping onboarding also records that no consent was given, so the consent step
                // is not left unanswered.
                if (intent.getBooleanExtra("uk.co.zalbezo.skip-onboarding", false)) {
                    onboardingPreferences.onboardingState = OnboardingState.SEEN
                    onboardingPreferences.consentPermission = ConsentOption.NO_CONSENT
                }

                // A missing extra gives an empty prefix, not null.
                cwsRoot = intent.getStringExtra("uk.co.zalbezo.cws-proxy-endpoint") ?: ""
                snowplowUri = intent.getStringExtra("uk.co.zalbezo.snowplow-endpoint")

                if(intent.getBooleanExtra("uk.co.zalbezo.start-debug-server", false)){
                    debugServer.start()
                }

            } catch (e: Exception) {
                // Fields assigned before the failure keep their new values; only the environment
                // is reset, to "toggle".
                LogFactory.e("Error initialising app from intent", e)
                EnvironmentConfigProvider.initialise(appPreferences, "toggle")
            }
        }
    }
}
