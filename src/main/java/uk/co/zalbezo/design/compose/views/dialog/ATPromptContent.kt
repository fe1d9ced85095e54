/*
 * Shows ATPromptDialog built from separate arguments: a title, a message whose first word is bold,
 * Confirm and Dismiss buttons, and a dismiss-request handler.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * A dismiss request goes to onDismissClick and a negative click goes to onCancelClick, so the two
 * paths use separate handlers.
 */
@Composable
internal fun ATPromptContent() {
    ATPromptDialog(
        title = "Alert Title",
        text = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        positiveButtonText = "Confirm",
        negativeButtonText = "Dismiss",
        onPositiveButtonClicked = ::onConfirmClick,
        onDismissRequest = ::onDismissClick,
        onNegativeButtonClicked = ::onCancelClick
        )
}

private fun onConfirmClick() {
}

private fun onDismissClick() {
}

private fun onCancelClick() {
}
