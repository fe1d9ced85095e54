/*
 * Combines three signals about whether notifications reach the user: the app-wide switch, a
 * channel's importance and the runtime notification permission.
 * checkRecommendationsNotificationAreEnabled joins the first two with the user's in-app preference
 * and the last dialog time stored in applicationPreferences. When delivery is blocked, it records
 * the time and opens NotificationDialogWrapper, passing this helper along. With no activity,
 * shouldShowNotificationPermissionDialog does not rule out asking, because a null rationale result
 * compared with false counts as allowed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.components.notifications.NotificationDialogWrapper
import uk.co.zalbezo.androidconsumersearch.util.isMoreThanSpecifiedDaysFromGivenTime

/**
 * Reads the system notification settings and opens the screens where the user can change them.
 * The settings screens need an [activity]; without one those calls do nothing.
 */
class NotificationPermissionsHelper(
    private val activity: FragmentActivity?,
    private val application: ConsumerSearchApplication,
) {
    private val notificationManagerCompat = NotificationManagerCompat.from(application)

    /**
     * On Android 13 and later this is also false while the notification permission is not granted.
     */
    fun globalNotificationsEnabled(): Boolean = notificationManagerCompat.areNotificationsEnabled()

    /**
     * A channel that does not exist yet counts as enabled.
     */
    fun isNotificationChannelEnabled(channelId: String): Boolean {
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(channelId) ?: return true
        // Only IMPORTANCE_NONE, which is what a channel the user switched off has, counts as
        // disabled; any other importance counts as enabled.
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    fun navigateToNotificationsSettings() {
        // Opens the app-level notification settings screen, identified by the package name.
        activity?.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
        )
    }

    fun navigateToNotificationChannelSettings(category: NotificationCategory) {
        // Opens the settings for a single channel, using the category's id as the channel id.
        activity?.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, category.id)
        )
    }

    /**
     * True on Android 13 and later while the notification permission is not granted and the
     * system still allows asking for it.
     */
    fun shouldShowNotificationPermissionDialog(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED &&
            activity?.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) != false

    /**
     * When the user wants recommendations but the system blocks them, asks at most once every
     * [DIALOG_INTERVAL_DAYS] days to turn them back on.
     */
    fun checkRecommendationsNotificationAreEnabled() {
        val preferences = application.applicationPreferences
        val category = NotificationCategory.RECOMMENDATIONS
        // Delivery counts as blocked when either the app-wide switch or the recommendations
        // channel is off.
        val blocked = !globalNotificationsEnabled() || !isNotificationChannelEnabled(category.id)
        // All four conditions must hold: there is an activity to show the dialog, delivery is
        // blocked, the user has opted in within the app, and DIALOG_INTERVAL_DAYS have passed
        // since the last dialog, as judged by isMoreThanSpecifiedDaysFromGivenTime.
        if (activity != null && blocked && preferences.isLocalNotificationEnabled(category) &&
            preferences.lastViewedNotificationPermissionDialogTime.isMoreThanSpecifiedDaysFromGivenTime(DIALOG_INTERVAL_DAYS)
        ) {
            // The time is saved before the dialog opens, so the interval starts when it was shown,
            // whatever the user then chooses.
            preferences.saveLastViewedNotificationPermissionDialogTime(System.currentTimeMillis())
            NotificationDialogWrapper(this, activity).displayDialog(category)
        }
    }

    private companion object {
        /**
         * The number of days between reminders; a larger value shows the dialog less often.
         */
        const val DIALOG_INTERVAL_DAYS = 30
    }
}
