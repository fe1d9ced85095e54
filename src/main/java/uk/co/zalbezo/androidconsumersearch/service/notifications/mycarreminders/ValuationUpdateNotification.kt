/*
 * Builds a valuation reminder for one saved car, supplying text, an inline reply field and two
 * PendingIntents to the ATNotification contract. The reply action broadcasts to
 * ATNotificationReceiver, carrying the car and whatever the user types under KEY_MILEAGE_TEXT.
 * Tapping the body opens MyCarProfileActivity on top of its parent stack. Every property is a
 * getter, so each read rebuilds its value from myCar and the application's resources.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.MyCarNotificationType
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity

class ValuationUpdateNotification(val application: Application, val myCar: MyCar) : ATNotification {
    private val resources = application.resources

    override val notificationCategory get() = NotificationCategory.MY_CAR

    override val contentTitle: String get() = resources.getString(R.string.notification_valuation_title)

    override val priority get() = NotificationCompat.PRIORITY_DEFAULT

    override val contentText: String get() {
        // The string resource takes four arguments: the car's make and model, then two fixed
        // character sequences.
        return resources.getString(R.string.notification_valuation_text, myCar.make, myCar.model, "\uD83D\uDE98", "\uD83D\uDCB0")
    }

    override val style: NotificationCompat.Style? get() {
        // The expanded view repeats contentText so a long message is shown in full rather than cut
        // to one line.
        return NotificationCompat.BigTextStyle()
                .bigText(contentText)
    }

    override val remoteInput: RemoteInput? get() {
        val builder = RemoteInput.Builder(KEY_MILEAGE_TEXT)
        builder.setLabel(remoteInputLabel)
        return builder.build()
    }

    override val remoteInputLabel: String? get() {
        return resources.getString(R.string.update_mileage)
    }

    override val intent: PendingIntent? get() {
        val intent = Intent(application, ATNotificationReceiver::class.java)
        intent.putExtra(KEY_MY_CAR_MILEAGE_UPDATE, myCar)
        intent.putExtra("keyRequestCode", VALUATION_UPDATE_REQUEST_CODE)

        // The PendingIntent must be mutable so the system can add the typed reply to the intent.
        // The request code comes from timeLastModified, so cars whose timestamps give different
        // codes keep separate PendingIntents.
        return PendingIntent.getBroadcast(application, myCar.timeLastModified.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    override val pendingIntent: PendingIntent? get() {
        val myCarIntent = Intent(application, MyCarProfileActivity::class.java)
        myCarIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        myCarIntent.putExtra("keyIntentURI", "my-car/list")
        myCarIntent.putExtra("keyMyCar", myCar)
        myCarIntent.putExtra("keyMyCarNotificationType", MyCarNotificationType.UPDATE_MILEAGE)
        // A unique action makes this intent compare unequal to earlier ones, so a fresh
        // PendingIntent is produced instead of one matched by the same request code.
        myCarIntent.action = System.currentTimeMillis().toString()

        val stackBuilder = TaskStackBuilder.create(application)
        stackBuilder.addNextIntentWithParentStack(myCarIntent)

        return stackBuilder.getPendingIntent(myCar.timeLastModified.toInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
