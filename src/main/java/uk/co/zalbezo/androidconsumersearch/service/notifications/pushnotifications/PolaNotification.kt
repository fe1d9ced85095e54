/*
 * Builds an ALERTS-category notification with a fixed title and the pushed message, or empty text
 * when the message is null.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity

class PolaNotification(val message: String?, val application: Application,
                        val channel: Channel, private val splitData: String) : ATNotification {
    override val notificationCategory: NotificationCategory get() = NotificationCategory.ALERTS

    override val priority get() = NotificationCompat.PRIORITY_DEFAULT

    override val contentTitle: String get() = "Auto Trader"

    override val groupKey get() = "polaGroupKey"

    override val contentText get() = message ?: ""

    override val pendingIntent: PendingIntent? get() {
        val polaIntent = Intent(application, MainActivity::class.java)
        polaIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        polaIntent.putExtra("keyIntentURI", "pola")
        polaIntent.putExtra("CHANNEL", channel)
        polaIntent.putExtra("keyNotificationType", splitData)
        // The channel and splitData travel as extras for MainActivity to read under the "pola"
        // URI. The timestamp action keeps each intent distinct, since the request code here is
        // always 0.
        polaIntent.action = System.currentTimeMillis().toString()

        val stackBuilder = TaskStackBuilder.create(application)
        // MainActivity's declared parents go on the back stack first and the tapped intent on top,
        // so back navigation from it follows that parent chain.
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(polaIntent)

        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
