/*
 * Implements NotificationDelegate with NotificationManagerCompat. showNotification picks a handler
 * from the action's prefix and passes it the application, the message and the action. The syncing
 * notification is built, posted and cancelled here under a fixed tag and the id 0. Showing and
 * dismissing must use the same tag and id pair, which is why both read SYNCING_NOTIFICATION_TAG.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.notification.handlers.MessageNotificationHandler
import uk.co.zalbezo.androidconsumersearch.ui.notification.handlers.PolaNotificationHandler
import uk.co.zalbezo.androidconsumersearch.ui.notification.handlers.SavedSearchNotificationHandler
import uk.co.zalbezo.androidconsumersearch.ui.notification.handlers.UrlNotificationHandler

/**
 * Together with the id 0, this tag identifies the syncing notification, so posting it again
 * replaces the old one instead of adding a second.
 */
private const val SYNCING_NOTIFICATION_TAG = "syncingTag"

/**
 * Push messages go to the handler of their action's type; an unknown type is shown as a plain
 * message. The syncing notification is an ongoing one with an indeterminate progress bar.
 */
class LiveNotificationDelegate(private val application: ConsumerSearchApplication) : NotificationDelegate {

    private val notificationManager = NotificationManagerCompat.from(application)

    override fun showNotification(message: String?, action: String?) {
        // getNotificationType returns null for a null or unmatched action. MESSAGE has no branch
        // of its own, so it also reaches the else handler.
        val handler = when (NotificationType.getNotificationType(action)) {
            NotificationType.SAVED_SEARCHES -> SavedSearchNotificationHandler()
            NotificationType.POLA -> PolaNotificationHandler()
            NotificationType.URL -> UrlNotificationHandler()
            else -> MessageNotificationHandler()
        }
        // A new handler is created for each message, and nothing is kept between calls.
        handler.handleAction(application, message, action)
    }

    override fun showSyncingNotification() {
        // Because the notification is ongoing, it stays until dismissSyncingNotification cancels
        // it; the low priority keeps it unobtrusive.
        val notification = NotificationCompat.Builder(application, NotificationCategory.GENERAL.id)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentText(application.getString(R.string.syncing_garage))
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        try {
            notificationManager.notify(SYNCING_NOTIFICATION_TAG, 0, notification)
        } catch (e: SecurityException) {
            // Without the notification permission the sync simply runs unannounced.
        }
    }

    override fun dismissSyncingNotification() {
        // Cancels by the same tag and id; calling it when nothing is showing has no effect.
        notificationManager.cancel(SYNCING_NOTIFICATION_TAG, 0)
    }

    override fun dismissAllNotifications() {
        // Cancels every notification this app has posted, the syncing one included.
        notificationManager.cancelAll()
    }
}
