/*
 * Builds an ALERTS-category notification for saved-search matches, grouped under
 * SAVED_SEARCH_GROUP_KEY, with a fixed title and the pushed message, or empty text when the
 * message is null.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity

class SavedSearchNotification(private val application: Application, private val ids: Array<String>,
                               private val message: String?) : ATNotification {

    override val notificationCategory get() = NotificationCategory.ALERTS

    override val contentTitle: String get() = "Auto Trader"

    override val groupKey: String? get() = SAVED_SEARCH_GROUP_KEY

    override val priority get() = NotificationCompat.PRIORITY_DEFAULT

    override val contentText get() = message ?: ""

    override val pendingIntent: PendingIntent? get() {
        val savedSearchIntent = Intent(application, MainActivity::class.java)
        savedSearchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        savedSearchIntent.putExtra("keyIntentURI", "saved-search/list")
        // The ids array is handed to MainActivity as "foundSavedSearches", alongside the
        // "saved-search/list" URI.
        savedSearchIntent.putExtra("foundSavedSearches", ids)
        savedSearchIntent.action = System.currentTimeMillis().toString()

        val stackBuilder = TaskStackBuilder.create(application)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(savedSearchIntent)

        // Every build shares request code 0. The timestamp action set above keeps these
        // PendingIntents from matching one another, and FLAG_UPDATE_CURRENT only matters when they
        // do match.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
