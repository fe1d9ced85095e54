/*
 * Checks whether a notification may be posted: notifications must be enabled and, if a category is
 * given, its channel must not have importance none. The callback always receives the result, and
 * only when it is false is a dialog then shown for the category.
 */
package uk.co.zalbezo.composable.store.notification

import androidx.core.app.NotificationManagerCompat
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler

class NotificationActionWrapper(
    private val notificationManagerCompat: NotificationManagerCompat
) {

    private fun isNotificationsEnabled(): Boolean {
        return notificationManagerCompat.areNotificationsEnabled()
    }

    private fun isChannelEnabled(channelId: String): Boolean {
        val channel = notificationManagerCompat.getNotificationChannel(channelId)
        // A channel that does not exist yields null importance, so it counts as enabled.
        return channel?.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }

    fun handleNotification(
        notificationCategory: NotificationCategory?,
        activityInteractionHandler: ActivityInteractionHandler,
        authorized: (Boolean) -> Unit
    ) {
        val canPush = isNotificationsEnabled() && (notificationCategory == null || isChannelEnabled(notificationCategory.id))
        authorized(canPush)

        if (!canPush) activityInteractionHandler.showDialog(notificationCategory)
    }
}
