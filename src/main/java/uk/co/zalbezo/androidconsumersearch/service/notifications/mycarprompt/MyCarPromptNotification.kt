/*
 * Supplies the text, category, priority, style and tap action for the prompt that asks the user to
 * add a car. Each property is read on demand, and the tap action opens MainActivity on the my-car
 * list with the ADD_MY_CAR type.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarprompt

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.MyCarNotificationType
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity

class MyCarPromptNotification(
    private val application: Application,
) : ATNotification {

    val resources = application.resources

    override val contentText: String
        get() = resources.getString(R.string.notification_my_car_prompt_text)

    override val contentTitle: String
        get() = resources.getString(R.string.notification_my_car_prompt_title)

    override val notificationCategory: NotificationCategory
        get() = NotificationCategory.MY_CAR

    /**
     * A new PendingIntent is built on every read, always with request code 0.
     */
    override val pendingIntent: PendingIntent?
        get() {
            val resultIntent = Intent(application, MainActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            resultIntent.putExtra("keyIntentURI", "my-car/list")
            resultIntent.putExtra("keyMyCarNotificationType", MyCarNotificationType.ADD_MY_CAR)
            // A per-call action makes this intent differ under Intent.filterEquals, so
            // FLAG_UPDATE_CURRENT creates a new PendingIntent instead of updating one left by an
            // earlier prompt.
            resultIntent.action = System.currentTimeMillis().toString()
            val stackBuilder = TaskStackBuilder.create(application)
            // Back navigation from the opened screen goes through MainActivity's manifest parent
            // chain before reaching this intent.
            stackBuilder.addParentStack(MainActivity::class.java)
            stackBuilder.addNextIntent(resultIntent)
            // Android 12 and later require an explicit mutability flag, and FLAG_IMMUTABLE
            // provides it here.
            return stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

    override val priority: Int
        get() = NotificationCompat.PRIORITY_DEFAULT

    override val style: NotificationCompat.Style?
        get() = NotificationCompat.BigTextStyle().bigText(contentText)
}
