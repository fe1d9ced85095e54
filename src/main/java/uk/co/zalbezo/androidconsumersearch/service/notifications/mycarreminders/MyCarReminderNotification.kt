/*
 * Carries the title, text, car and reminder type of a single My Car reminder, filed under the
 * ALERTS category. It builds the tap action that opens MyCarProfileActivity with those values as
 * extras and the REMINDER notification type.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.MyCarNotificationType
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity

class MyCarReminderNotification(
    val reminderType: MyCarReminderType?,
    contentTitle: String?,
    override val contentText: String,
    val application: Application,
    val car: MyCar?,
) : ATNotification {

    /**
     * A null title becomes an empty string.
     */
    override val contentTitle: String = contentTitle ?: ""

    override val notificationCategory: NotificationCategory
        get() = NotificationCategory.ALERTS

    override val pendingIntent: PendingIntent?
        get() {

            val resultIntent = Intent(application, MyCarProfileActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            resultIntent.putExtra("keyIntentURI", "my-car/list")
            resultIntent.putExtra("keyMyCarReminderType", reminderType)
            resultIntent.putExtra("keyMyCarNotificationType", MyCarNotificationType.REMINDER)
            resultIntent.putExtra("keyMyCar", car)
            // A per-call action keeps this intent distinct under Intent.filterEquals, so
            // FLAG_UPDATE_CURRENT does not overwrite the PendingIntent of an earlier reminder.
            resultIntent.action = System.currentTimeMillis().toString()
            val stackBuilder = TaskStackBuilder.create(application)
            // Places MyCarProfileActivity's manifest parent chain ahead of this intent for back
            // navigation.
            stackBuilder.addNextIntentWithParentStack(resultIntent)
            // The request code comes from the car's timeLastModified through toInt, and falls back
            // to 0 when the car or that time is null.
            val requestID = car?.timeLastModified?.toInt() ?: 0
            return stackBuilder.getPendingIntent(requestID,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

    override val priority: Int
        get() = NotificationCompat.PRIORITY_DEFAULT

    override val style: NotificationCompat.Style?
        get() = NotificationCompat.BigTextStyle().bigText(contentText)
}
