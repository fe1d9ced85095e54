/*
 * Wraps a plain title and message from a push into a GENERAL-category notification, grouped under
 * one fixed key. Tapping it brings MainActivity to the front with the "genericNotification" URI
 * extra. The intent's action is set to the current time so each built intent differs from earlier
 * ones. The PendingIntent itself comes from the application's getPendingIntent extension.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity
import uk.co.zalbezo.androidconsumersearch.ui.notification.getPendingIntent

class MessageNotification(private val title: String, private val messageToUse: String,
                           val application: ConsumerSearchApplication) : ATNotification {

    override val notificationCategory get() = NotificationCategory.GENERAL

    override val groupKey get() = "messageGroupKey"

    override val contentTitle: String get() = title

    override val priority get() = NotificationCompat.PRIORITY_DEFAULT

    override val contentText get() = messageToUse

    override val pendingIntent: PendingIntent? get() {
        val messageIntent = Intent(application, MainActivity::class.java)
        messageIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        messageIntent.putExtra("keyIntentURI", "genericNotification")
        messageIntent.action = System.currentTimeMillis().toString()

        return application.getPendingIntent(messageIntent, MainActivity::class.java)
    }
}
