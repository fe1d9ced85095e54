/*
 * Shows ATPromptDialog fed from one ATPromptDialogData object, which carries the same title, text,
 * button labels and handlers that ATPromptContent passes one by one.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * All the values travel inside the data object as a single argument, and "Alert", at range 0 to 5,
 * is bold.
 */
@Composable
internal fun ATPromptDataContent() {
    ATPromptDialog(
        data = ATPromptDialogData(
            title = "Alert Title",
            text = AnnotatedString(
                "Alert text",
                listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
            ),
            negativeButtonText = "Dismiss",
            positiveButtonText = "Confirm",
            onPositiveButtonClicked = ::onConfirmClick,
            onDismissRequest = ::onDismissClick,
            onNegativeButtonClicked = ::onCancelClick
        )
    )
}

private fun onConfirmClick() {
}

private fun onDismissClick() {
}

private fun onCancelClick() {
}
