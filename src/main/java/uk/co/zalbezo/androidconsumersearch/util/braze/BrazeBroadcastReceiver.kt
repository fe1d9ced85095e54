/*
 * Receives Braze push broadcasts and decides where a tapped notification leads. onReceive ignores
 * every action except a notification open. For an open, it prefers a supported deeplink from the
 * "uri" extra, then an action string, and otherwise hands the intent to Braze's default routing.
 * Both custom paths go through the Koin-injected BrazeNotificationHandler, which starts the target
 * activity.
 */
package uk.co.zalbezo.androidconsumersearch.util.braze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braze.push.BrazeNotificationUtils
import org.koin.java.KoinJavaComponent.inject
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationType
import uk.co.zalbezo.androidconsumersearch.util.launch.LaunchIntentHandler

class BrazeBroadcastReceiver : BroadcastReceiver() {

    private val notificationHandler: BrazeNotificationHandler by inject(BrazeNotificationHandler::class.java)
    private val launchIntentHandler: LaunchIntentHandler by inject(LaunchIntentHandler::class.java)

    /**
     * The NotificationType parsed from the action string picks the target: saved-search and POLA
     * actions open app screens, and any other type falls back to Braze's default routing with the
     * original intent.
     */
    private fun handleNotificationAction(context: Context, actionExtra: String, intent: Intent) {
        when (NotificationType.getNotificationType(actionExtra)) {
            NotificationType.SAVED_SEARCHES -> notificationHandler.handleBrazeSavedSearch(context, actionExtra)
            NotificationType.POLA -> notificationHandler.handleBrazePola(context, actionExtra)
            else -> BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.braze.push.intent.NOTIFICATION_OPENED") {
            // The action is read from a nested bundle under "extra", while the uri is a top-level
            // extra.
            val actionExtra = intent.getBundleExtra("extra")?.getString("action")
            val uriExtra = intent.extras?.getString("uri")

            // When both a supported uri and an action are present, the deeplink wins and the
            // action is ignored.
            if (launchIntentHandler.isDeeplinkSupported(uriExtra) && uriExtra != null) {
                notificationHandler.handleBrazeDeeplink(context, uriExtra)
            } else if (actionExtra != null) {
                handleNotificationAction(context, actionExtra, intent)
            } else {
                BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
            }
        }
    }
}
