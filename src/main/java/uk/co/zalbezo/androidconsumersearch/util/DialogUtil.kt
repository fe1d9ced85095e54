/*
 * Builds and shows AppCompat alert dialogs with an optional title, an optional message and up to
 * two buttons. The resource-id overload turns each id into a string and passes them to the string
 * overload, which builds the dialog. showRetryDialog fills in the network-error texts. A button
 * appears only when its title is given, and cancelling the dialog runs the negative handler just
 * as tapping the negative button does.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import uk.co.zalbezo.androidconsumersearch.R

/**
 * A null id stays null and is not looked up, so that part of the dialog is left out.
 */
fun showAlertDialog(
    context: Context,
    @StringRes titleId: Int? = null,
    @StringRes messageId: Int? = null,
    negativeHandler: (() -> Unit)? = null,
    @StringRes negativeTitleId: Int? = null,
    positiveHandler: (() -> Unit)? = null,
    @StringRes positiveTitleId: Int? = null) {
    showAlertDialog(
            context,
            titleId?.let { context.getString(it) },
            messageId?.let { context.getString(it) },
            negativeHandler,
            negativeTitleId?.let { context.getString(it) },
            positiveHandler,
            positiveTitleId?.let { context.getString(it) })
}

fun showAlertDialog(
    context: Context,
    title: String? = null,
    message: String? = null,
    negativeHandler: (() -> Unit)? = null,
    negativeTitle: String? = null,
    positiveHandler: (() -> Unit)? = null,
    positiveTitle: String? = null
) {
    AlertDialog.Builder(context).apply {
        // Without a title no negative button is added, but the negative handler still runs when
        // the dialog is cancelled.
        negativeTitle?.let {
            setNegativeButton(negativeTitle) { dialog, _ ->
                dialog.dismiss()
                negativeHandler?.let { handler ->
                    handler()
                }
            }
        }

        positiveTitle?.let {
            setPositiveButton(positiveTitle) { dialog, _ ->
                dialog.dismiss()
                positiveHandler?.let { handler ->
                    handler()
                }
            }
        }

        // A back press or an outside tap cancels the dialog rather than clicking a button, so this
        // sends that case to the negative handler.
        setOnCancelListener {
            negativeHandler?.let { handler ->
                handler()
            }
        }

        setTitle(title)
        setMessage(message)
    }.create().show()
}

fun showRetryDialog(context: Context, cancelHandler: (() -> Unit)? = null, retryHandler: (() -> Unit)? = null) {
    showAlertDialog(
            context,
            titleId = R.string.network_error_dialog_title,
            messageId = R.string.network_error_dialog_message,
            negativeHandler = { cancelHandler?.invoke() },
            negativeTitleId = R.string.network_error_dialog_cancel_button_title,
            positiveHandler = { retryHandler?.invoke() },
            positiveTitleId = R.string.network_error_dialog_retry_button_title)
}
