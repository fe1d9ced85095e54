package uk.co.zalbezo.androidconsumersearch.domain

import android.app.Application
import android.app.Notification
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import uk.co.zalbezo.androidconsumersearch.R

/**
 * Class responsible for transforming [ATNotification] into Android [Notification] objects
 * and posting them as local notification messages.
 */
class ATNotificationFactory(val application: Application) {
    /**
     * Constructs a [Notification] from an [ATNotification] base data model object, for displaying as a local notification message.
     * @param atNotification the data model to build the notification from
     * @return The [Notification] object to display in the tray.
     */
    fun buildNotification(atNotification: ATNotification): Notification? {
        // The category id is used as the channel id, so that channel must exist for the
        // notification to show on API 26 and later.
        val category = atNotification.notificationCategory
        val contentText = atNotification.contentText

        // Optional fields are only applied when non-null, so builder defaults stay in place
        // otherwise.
        val builder = NotificationCompat.Builder(
            application,
            category.id
        )
            .setLargeIcon(atNotification.largeIcon)
            .setContentText(contentText)
            .setTicker(contentText)
            .setContentTitle(atNotification.contentTitle)
            .setPriority(atNotification.priority)
            .apply {
                atNotification.groupKey?.let {
                    setGroup(it)
                }
                atNotification.style?.let {
                    setStyle(it)
                }
                atNotification.pendingIntent?.let {
                    setContentIntent(it)
                }
                atNotification.actions?.let {
                    it.forEach { notificationAction ->
                        addAction(
                            notificationAction.actionDrawableId,
                            notificationAction.actionText,
                            notificationAction.intent
                        )
                    }
                }
            }
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .setColor(ContextCompat.getColor(application, R.color.ui_action))
            .apply {
                // Sound is set on the builder, but on API 26 and later the channel settings govern
                // sound.
                if (atNotification.includeSound()) setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                // With max and progress both 0 and indeterminate set true, a spinning bar is shown
                // with no value.
                if (atNotification.shouldShowProgressBar()) setProgress(0, 0, true)
            }

        val remoteInput = atNotification.remoteInput
        // The reply action is appended after any actions from the actions list, so it appears
        // last.
        if (remoteInput != null) {
            val intent = atNotification.intent
            if (intent != null) {
                val action = NotificationCompat.Action.Builder(
                    R.drawable.ic_tick_blue_light,
                    atNotification.remoteInputLabel, intent
                )
                    .addRemoteInput(remoteInput)
                    .build()

                builder.addAction(action)
            }
        }
        // Never returns null despite the nullable return type.
        return builder.build()
    }

    /**
     * Sends a notification, if not null
     * @param tag the tag for the notification
     */
    fun sendNotification(tag: String?, notification: Notification?) {
        // Every notification uses id 0, so a later one with the same tag replaces the earlier one.
        notification?.let { notNullNotification ->
            NotificationManagerCompat.from(application).notify(tag, 0, notNullNotification)
        }
    }

}
