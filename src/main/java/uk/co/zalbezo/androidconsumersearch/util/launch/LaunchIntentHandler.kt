/*
 * Turns the Intent that started the app into a LaunchAction by parsing a URI string and asking the
 * LaunchIntentUri entries for a matching route. When no route is found, the main activity opens.
 * isDeeplinkSupported reuses the same lookup to give a yes or no answer.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

import android.content.Intent
import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

class LaunchIntentHandler(private val application: ConsumerSearchApplication) {

    private fun resolveLaunchAction(uri: Uri): LaunchAction? {
        // Only the URI path is tested, so host and query never affect matching.
        for (intentUri in LaunchIntentUri.values()) {
            if (intentUri.matches(uri.path)) {
                // The first entry whose matches accepts the path wins even if its handler returns
                // null, so later entries are not tried.
                return intentUri.getLaunchAction(application, uri)
            }
        }
        return null
    }

    fun configureAppFromLaunchingIntent(intent: Intent?): LaunchAction {
        // The intent's data string takes precedence over the keyIntentURI extra.
        val intentURI = intent?.dataString ?: intent?.extras?.getString("keyIntentURI")

        if (!intentURI.isNullOrBlank()) {
            try {
                val uri = Uri.parse(intentURI)
                resolveLaunchAction(uri)?.also { launchAction ->
                    return launchAction
                }
            } catch (e: Exception) {
                // A parse or handler exception is only logged, and the default action below is
                // returned.
                LogFactory.crashlyticsNonFatal(e)
            }
        }

        return LaunchAction(SystemEvent.LAUNCH_MAIN_ACTIVITY)
    }

    fun isDeeplinkSupported(uri: String?): Boolean {
        if(!uri.isNullOrBlank()) {
            val parsedUri = Uri.parse(uri)
            resolveLaunchAction(parsedUri)?.also {
                return true
            }
        }
        return false
    }
}
