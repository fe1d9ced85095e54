/*
 * Draws a themed Compose dialog with a styled body, an optional title, a required positive button
 * and optional neutral and negative buttons. Callers pass either an ATReviewDialogData bundle or
 * the separate values, and both routes end in showDialog. showDialog wraps a Dialog in ATAppTheme
 * and hands the content to ATDialogContent. Only isCancellable changes how the window behaves.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import uk.co.zalbezo.design.compose.theme.ATAppTheme

/**
 * Every field is forwarded by name, so the next overload's defaults never apply on this route.
 */
@Composable
fun ATReviewDialog(data: ATReviewDialogData) = ATReviewDialog(
    title = data.title,
    text = data.text,
    isCancellable = data.isCancellable,
    positiveButtonText = data.positiveButtonText,
    neutralButtonText = data.neutralButtonText,
    negativeButtonText = data.negativeButtonText,
    onDismissRequest = data.onDismissRequest,
    onPositiveButtonClicked = data.onPositiveButtonClicked,
    onNeutralButtonClicked = data.onNeutralButtonClicked,
    onNegativeButtonClicked = data.onNegativeButtonClicked
)

/**
 * Unlike showDialog, the neutral text and callback have no defaults here, so callers must pass
 * them, even as null.
 */
@Composable
fun ATReviewDialog(
    title: String? = null,
    text: AnnotatedString,
    isCancellable: Boolean = true,
    positiveButtonText: String,
    neutralButtonText: String?,
    negativeButtonText: String? = null,
    onDismissRequest: () -> Unit,
    onPositiveButtonClicked: () -> Unit,
    onNeutralButtonClicked: (() -> Unit)?,
    onNegativeButtonClicked: (() -> Unit)? = null
) {
    // Arguments are positional, and several share the type String?, so a reordered parameter list
    // would still compile but swap values.
    showDialog(
        title,
        text,
        isCancellable,
        positiveButtonText,
        neutralButtonText,
        negativeButtonText,
        onDismissRequest,
        onPositiveButtonClicked,
        onNeutralButtonClicked,
        onNegativeButtonClicked
    )
}

// Shared themed dialog behind the prompt and review dialogs.
@Composable
fun showDialog(
    title: String? = null,
    text: AnnotatedString,
    isCancellable: Boolean = true,
    positiveButtonText: String,
    neutralButtonText: String? = null,
    negativeButtonText: String? = null,
    onDismissRequest: () -> Unit,
    onPositiveButtonClicked: () -> Unit,
    onNeutralButtonClicked: (() -> Unit)? = null,
    onNegativeButtonClicked: (() -> Unit)? = null
) {
    ATAppTheme {
        // With isCancellable false, back presses and outside taps no longer dismiss the dialog,
        // but onDismissRequest is still supplied.
        Dialog(
            onDismissRequest = onDismissRequest, properties =
                DialogProperties(
                    dismissOnBackPress = isCancellable,
                    dismissOnClickOutside = isCancellable
                )
        ) {
            // This call puts each button's text just before its callback, an order unlike
            // showDialog's own parameters.
            ATDialogContent(
                title,
                text,
                positiveButtonText,
                onPositiveButtonClicked,
                neutralButtonText,
                onNeutralButtonClicked,
                negativeButtonText,
                onNegativeButtonClicked
            )
        }
    }
}
