/*
 * Posts, replaces and cancels status-bar notifications for ATNotification values as the Notifier
 * implementation. On Android O and later, the constructor registers a low-importance "alerts"
 * channel before anything is posted. Both post methods share buildNotification, which copies the
 * title, text, intent, priority, auto-cancel flag and group from the ATNotification. They then
 * hand the result to notifyWithTag. Each notification is keyed by its tag with a fixed id of 0, so
 * posting again under the same tag replaces the earlier one, and dismissNotification removes it by
 * that tag.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.crashlytics.android.Crashlytics

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.base.R
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification

const val NOTIFICATION_CHANNEL_ID = "alerts"
const val NOTIFICATION_CHANNEL_NAME = "Alerts"

class TraderNotifier(
    private val application: ConsumerSearchApplication,
    private val notificationManager: NotificationManagerCompat
) : Notifier {

    init {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW).apply {
                enableLights(true)
                enableVibration(true)
            }
            (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    override fun doProgressNotificationWithIntent(traderNotification: ATNotification) {
        val notification = buildNotification(traderNotification, false).apply {
            // A max and current of 0 with indeterminate set to true show an animated bar with no
            // percentage.
            setProgress(0, 0, true)
        }.build()
        notifyWithTag(traderNotification.tag, notification)
    }

    override fun doNotificationWithIntent(traderNotification: ATNotification) {
        val notification = buildNotification(traderNotification, true).build()
        notifyWithTag(traderNotification.tag, notification)
    }

    private fun notifyWithTag(tag: String, notification: Notification) {
        try {
            notificationManager.notify(tag, 0, notification)
        } catch (e: SecurityException) {
            Crashlytics.logException(e)
        }
    }

    private fun buildNotification(notification: ATNotification, withSound: Boolean): NotificationCompat.Builder {
        // On O and later, the builder is bound to the channel id carried by the ATNotification,
        // while older versions have no channels.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(application as Context, notification.channel)
        } else {
            NotificationCompat.Builder(application as Context)
        }
        builder.setSmallIcon(R.drawable.ic_stat_notify)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(notification.title)
            .setContentIntent(notification.pendingIntent)
            .setPriority(notification.priority)
            .setAutoCancel(notification.autoCancel)
            .setTicker(notification.text)
            .setContentText(notification.text)
            .setGroup(notification.groupKey)

        // Only doNotificationWithIntent asks for the default notification sound, so progress
        // updates stay silent.
        if (withSound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        return builder
    }

    override fun dismissNotification(notificationTag: String) {
        notificationManager.cancel(notificationTag, 0)
    }

    override fun dismissAllNotifications() {
        notificationManager.cancelAll()
    }
}
