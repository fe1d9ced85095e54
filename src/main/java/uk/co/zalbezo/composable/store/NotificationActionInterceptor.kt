/*
 * Turns a notification-action URI into a call on a NotificationActionWrapper. The URI's query
 * parameters are parsed, and the notificationChannel value is mapped to a NotificationCategory.
 * The wrapper then gets that category, the held interaction handler and the caller's authorized
 * callback.
 */
package uk.co.zalbezo.composable.store

import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.notification.NotificationActionWrapper
import uk.co.zalbezo.composable.uri.ParamBundle

class NotificationActionInterceptor(
    private val interactionHandler: ActivityInteractionHandler,
) {
    object ParamKeys {
        const val NOTIFICATION_CHANNEL = "notificationChannel"

        const val NOTIFICATION_COMPLETION = "completion"
    }

    /**
     * Matching is exact and case-sensitive, so "Newsletter" gives MARKETING but "newsletter" gives
     * null. A null input, or any string other than the five listed, also yields null.
     */
    fun toNotificationCategory(category: String?): NotificationCategory? =
        category?.let {
            when (it) {
                "Newsletter" -> NotificationCategory.MARKETING
                "Buying" -> NotificationCategory.BUYING
                "Selling" -> NotificationCategory.SELLING
                "SavedSearch" -> NotificationCategory.SAVED_SEARCH
                "MyCar" -> NotificationCategory.MY_CAR
                else -> null
            }
        }

    fun launchNotificationAction(
        uri: String,
        notificationDialogWrapper: NotificationActionWrapper,
        authorized: (Boolean) -> Unit,
    ) {
        val queryParams = ParamBundle.fromUri(uri)
        notificationDialogWrapper.handleNotification(
            notificationCategory = toNotificationCategory(queryParams.first(ParamKeys.NOTIFICATION_CHANNEL)),
            activityInteractionHandler = interactionHandler,
            authorized = authorized,
        )
    }
}
