/*
 * ATPromptDialog shows a modal prompt with an optional title, annotated body text, a required
 * positive button and an optional negative button. The data overload unpacks an ATPromptDialogData
 * holder and hands its fields on to the parameter overload. That overload wraps
 * ATPromptDialogContent in a Compose Dialog, and isCancellable sets both back-press and
 * outside-click dismissal. Two previews render the dialog, one in night mode and one through the
 * data holder.
 */
package uk.co.zalbezo.design.compose.views.dialog

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import uk.co.zalbezo.design.compose.theme.ATAppTheme

@Composable
fun ATPromptDialog(data: ATPromptDialogData) {
    // Fields are passed by position, so their order must match the parameter list below.
    // Reordering either side could silently swap values of the same type, such as title and
    // negativeButtonText.
    with(data) {
        ATPromptDialog(
            title,
            text,
            isCancellable,
            onDismissRequest,
            positiveButtonText,
            onPositiveButtonClicked,
            negativeButtonText,
            onNegativeButtonClicked,
        )
    }
}

@Composable
fun ATPromptDialog(
    title: String? = null,
    text: AnnotatedString,
    isCancellable: Boolean = true,
    onDismissRequest: () -> Unit,
    positiveButtonText: String,
    onPositiveButtonClicked: () -> Unit,
    negativeButtonText: String? = null,
    onNegativeButtonClicked: (() -> Unit)? = null,
) {
    // With isCancellable false, neither back press nor an outside tap calls onDismissRequest, so
    // the dialog stays until the caller stops composing it.
    Dialog(
        onDismissRequest = onDismissRequest,
        DialogProperties(
            dismissOnBackPress = isCancellable,
            dismissOnClickOutside = isCancellable,
        ),
    ) {
        // isCancellable and onDismissRequest stop here; the content receives only the texts and
        // button callbacks.
        ATPromptDialogContent(
            title,
            text,
            positiveButtonText,
            onPositiveButtonClicked,
            negativeButtonText,
            onNegativeButtonClicked,
        )
    }
}

/**
 * This preview renders the single-button form under the night UI mode.
 */
@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
fun PreviewATPromptDialog() {
    ATAppTheme {
        ATPromptDialog(
            title = "Enquiry Sent",
            text = buildAnnotatedString {
                append("We've sent your enquiry to enquiries@dealer.example. Please allow up to 36 hours for a response.")
            },
            onDismissRequest = { },
            positiveButtonText = "OK",
            onPositiveButtonClicked = { },
        )
    }
}

@Composable
@Preview
fun PreviewATPromptDialogWithData() {
    ATAppTheme {
        ATPromptDialog(
            ATPromptDialogData(
                title = "Add Listing Note",
                text = buildAnnotatedString {
                    append("This note will be added above all of your existing notes. You can edit and remove the content of your note.")
                },
                isCancellable = true,
                onDismissRequest = { },
                positiveButtonText = "Add",
                onPositiveButtonClicked = { },
                negativeButtonText = "Cancel",
                onNegativeButtonClicked = null,
            ),
        )
    }
}
