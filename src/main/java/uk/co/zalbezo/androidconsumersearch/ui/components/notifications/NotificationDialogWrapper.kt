/*
 * Shows a dialog asking the user to turn notifications on. Its confirm button opens the most
 * specific settings screen that applies.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.notifications

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationPermissionsHelper
import uk.co.zalbezo.androidconsumersearch.util.showAlertDialog

class NotificationDialogWrapper(private val permissionsHelper: NotificationPermissionsHelper,
                                private val context: Context) {

    fun displayDialog(notificationCategory: NotificationCategory?) {

        // The confirm action is chosen once, when the dialog is shown. If a category is given and
        // its channel is disabled, confirm opens that channel's settings. In every other case it
        // opens the general notification settings. That covers a null category, and a category
        // whose channel is already enabled but where notifications may be blocked overall.
        val onConfirm: () -> Unit = if (notificationCategory != null && notificationCategory.id.let { !permissionsHelper.isNotificationChannelEnabled(it) }) {
            { permissionsHelper.navigateToNotificationChannelSettings(notificationCategory) }
        } else {
            { permissionsHelper.navigateToNotificationsSettings() }
        }

        showAlertDialog(context,
                titleId = R.string.notification_permissions_dialog_title,
                messageId = R.string.notification_os_permissions_dialog_message,
                negativeHandler = null,
                positiveHandler = onConfirm,
                negativeTitleId = R.string.not_now,
                positiveTitleId = R.string.notification_os_permissions_dialog_positive_label)
    }
}
