package uk.co.zalbezo.androidconsumersearch.ui.components.notifications

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationPermissionsHelper
import uk.co.zalbezo.androidconsumersearch.util.showAlertDialog

class NotificationDialogWrapper(private val permissionsHelper: NotificationPermissionsHelper,
                                private val context: Context) {

    fun displayDialog(notificationCategory: NotificationCategory?) {

        // Opens the category's channel settings only when that channel is disabled; otherwise,
        // including a null category, it opens the app-wide notification settings.
        val onConfirm: () -> Unit = if (notificationCategory != null && notificationCategory.id.let { !permissionsHelper.isNotificationChannelEnabled(it) }) {
            { permissionsHelper.navigateToNotificationChannelSettings(notificationCategory) }
        } else {
            { permissionsHelper.navigateToNotificationsSettings() }
        }

        // Cancel has no handler, so "not now" only dismisses the dialog.
        showAlertDialog(context,
                titleRes = R.string.notification_permissions_dialog_title,
                messageRes = R.string.notification_os_permissions_dialog_message,
                onCancel = null,
                onConfirm = onConfirm,
                negativeBtnRes = R.string.not_now,
                positiveBtnRes = R.string.notification_os_permissions_dialog_positive_label)
    }
}
