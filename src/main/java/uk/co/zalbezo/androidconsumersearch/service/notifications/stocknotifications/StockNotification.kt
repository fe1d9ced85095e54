/*
 * Turns a NotificationData payload and a SearchCriteria into an ATNotification in the
 * recommendations category. Title and text come from the payload, with null shown as an empty
 * string. Tapping the notification opens SearchResultsActivity carrying the criteria, a
 * notification type and a navigation route. The expanded style shows the large icon as a big
 * picture when one exists, otherwise the full text. Each property is a getter, so values such as
 * the PendingIntent are rebuilt on every access.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.stocknotifications

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationData
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.notifications.getNotificationTypeFrom
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class StockNotification(
    private val notificationData: NotificationData,
    override val largeIcon: Bitmap?,
    private val application: ConsumerSearchApplication,
    private val searchCriteria: SearchCriteria
) : ATNotification {
    override val contentText: String
        get() = notificationData.notificationText.orEmpty()

    override val contentTitle: String
        get() = notificationData.notificationTitle.orEmpty()

    override val notificationCategory: NotificationCategory
        get() = NotificationCategory.RECOMMENDATIONS

    override val pendingIntent: PendingIntent?
        get() =
            Intent(application, SearchResultsActivity::class.java).run {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("keyNotificationType", ATNotificationType.NEW_CAR_DEALS)
                putExtra("keySearchCriteria", searchCriteria)
                // This reuses the key written above, so the type derived from the payload replaces
                // NEW_CAR_DEALS in the extras.
                putExtra("keyNotificationType", notificationData.notificationType.getNotificationTypeFrom())
                // Intents differing only in extras count as equal when matching PendingIntents, so
                // a distinct action keeps this one from updating another notification's intent
                // under request code 0.
                action = System.currentTimeMillis().toString()
                // The route is chosen from the SEARCH_TARGET value held in the criteria.
                putExtra("NavigationRouteKey", NavigationRoute.fromSearchTarget(searchCriteria.getParameterValue(SearchRefinement.SEARCH_TARGET)))
                // The task stack places the parent activities declared for SearchResultsActivity
                // beneath it. FLAG_UPDATE_CURRENT refreshes the extras of a matching
                // PendingIntent, and FLAG_IMMUTABLE stops the receiver from altering them.
                TaskStackBuilder.create(application).apply {
                    addNextIntentWithParentStack(this@run)
                    addNextIntent(this@run)
                }.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

    /**
     * Zero equals NotificationCompat.PRIORITY_DEFAULT.
     */
    override val priority: Int
        get() = 0

    override val style: NotificationCompat.Style?
        get() =
            largeIcon?.run {
                // Passing null to bigLargeIcon hides the small thumbnail while expanded, so the
                // picture is not shown twice. The cast selects the Bitmap overload.
                NotificationCompat
                    .BigPictureStyle()
                    .bigPicture(this)
                    .bigLargeIcon(null as Bitmap?)
            } ?: NotificationCompat.BigTextStyle().bigText(notificationData.notificationText)
}
