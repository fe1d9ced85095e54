/*
 * Builds the notification shown after a mileage update. The failure version has only a title and
 * text. The success version adds "View now", which opens the car's profile screen, and "View
 * later", which broadcasts back to ATNotificationReceiver so it cancels the notification. The
 * constants are the extras and request code shared with that receiver.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Resources
import androidx.core.app.TaskStackBuilder
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.ATNotification
import uk.co.zalbezo.androidconsumersearch.domain.ATNotificationAction
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.MyCarNotificationType
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity

/**
 * Extra holding the request code that ATNotificationReceiver.onReceive switches on.
 */
const val KEY_REQUEST_CODE = "keyRequestCode"
const val KEY_UPDATE_MILEAGE_FAILURE = "keyUpdateMileageFailure"
/**
 * Used both as the broadcast's request code and as the value the receiver compares against.
 */
const val VIEW_LATER_VALUATION_CODE = 5678

/** Notification that tells the user whether the mileage update succeeded or failed */
class UpdateMileageCompleteNotification(private val application: ConsumerSearchApplication?, val myCar: MyCar, private val isError: Boolean) : ATNotification {
    /**
     * Null when no application was given; the text getters then return empty strings.
     */
    val resources: Resources? = application?.resources

    /**
     * Built anew on every read; null when no application was given.
     */
    override val pendingIntent: PendingIntent?
        get() {
            application?.let {
                val mileageNotificationType = MyCarNotificationType.MILEAGE_UPDATED
                val myCarProfileIntent =
                    Intent(application, MyCarProfileActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        putExtra("keyIntentURI", "my-car/list")
                        putExtra("keyMyCar", myCar)
                        putExtra("keyMyCarNotificationType", mileageNotificationType)
                        putExtra(KEY_UPDATE_MILEAGE_FAILURE, isError)
                        // A time-based action makes each intent differ under Intent.filterEquals,
                        // so it is not matched to an earlier pending intent with request code 0.
                        action = System.currentTimeMillis().toString()
                    }

                val stackBuilder = TaskStackBuilder.create(it)
                // Adds the activity's declared parent stack, so leaving the profile screen goes to
                // its parent.
                stackBuilder.addNextIntentWithParentStack(myCarProfileIntent)

                return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            return null
        }

    /**
     * A failed update offers no actions; a successful one reads pendingIntent again, building
     * another intent for "View now".
     */
    override val actions: List<ATNotificationAction>?
        get() =
            if (isError) ArrayList()
            else arrayListOf<ATNotificationAction>(ATNotificationAction(R.drawable.ic_tick_blue_light, "View now", pendingIntent), ATNotificationAction(R.drawable.ic_tick_blue_light, "View later", createReceiverPendingIntent()))

    override val contentText: String
        get() {
            return if (isError) {
                resources?.getString(R.string.update_mileage_error_notification_text) ?: ""
            }
            else {
                resources?.getString(R.string.update_mileage_complete_text) ?: ""
            }
        }

    override val contentTitle: String
        get() {
            return if (isError) {
                resources?.getString(R.string.update_mileage_error_notification_title) ?: ""
            }
            else {
                resources?.getString(R.string.update_mileage_complete_notification_title) ?: ""
            }
        }


    override val priority: Int
        get() = Notification.PRIORITY_DEFAULT

    override val notificationCategory: NotificationCategory get() {
        return NotificationCategory.MY_CAR
    }

    /**
     * Carries the car so the receiver can rebuild the tag from its id; with the fixed request
     * code, FLAG_UPDATE_CURRENT replaces the car in an earlier pending intent of this kind.
     */
    private fun createReceiverPendingIntent(): PendingIntent {
        return Intent(application, ATNotificationReceiver::class.java).run {
            putExtra("keyMyCarMileageUpdate", myCar)
            putExtra(KEY_REQUEST_CODE, VIEW_LATER_VALUATION_CODE)

            PendingIntent.getBroadcast(application, VIEW_LATER_VALUATION_CODE, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
