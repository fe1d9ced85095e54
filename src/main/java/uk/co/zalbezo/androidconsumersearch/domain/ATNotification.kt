package uk.co.zalbezo.androidconsumersearch.domain

import android.app.PendingIntent
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory

/**
 * Small model object for notification.
 * Notification builder can use this data model.
 */
interface ATNotification {
    // Notification content
    val contentTitle: String
    /**
     * Also used as the ticker text.
     */
    val contentText: String
    val largeIcon: Bitmap?
        get() = null

    // Notification category
    // Used to setup the NotificationChannel required by Android notifications
    val notificationCategory: NotificationCategory

    /**
     * Not read by the factory when building a notification.
     */
    val requestCode: Int?
        get() = null

    // Actions
    val pendingIntent: PendingIntent?
    val actions: List<ATNotificationAction>?
        get() = null

    // Priority information
    val priority: Int
    /**
     * Null keeps the builder's default style.
     */
    val style: NotificationCompat.Style?
        get() = null

    /**
     * When true the default notification ringtone is set on the builder.
     */
    fun includeSound(): Boolean = true
    val groupKey: String?
        get() = null

    /**
     * When true an indeterminate progress bar is shown.
     */
    fun shouldShowProgressBar(): Boolean = false

    // RemoteInput
    val remoteInput: RemoteInput?
        get() = null
    /**
     * The reply action is only added when both this and remoteInput are non-null.
     */
    val intent: PendingIntent?
        get() = null
    val remoteInputLabel: String?
        get() = null

}
