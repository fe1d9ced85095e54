package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Prompt sample built from separate arguments, with three callbacks for two button labels.
 */
@Composable
private fun ATPromptContent() {
    // Dismiss and cancel get distinct handlers even though only one cancel label is passed.
    ATPromptDialog(
        title = "Alert Title",
        message = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        confirmButtonText = "Confirm",
        cancelButtonText = "Dismiss",
        onConfirmButtonClicked = ::onConfirmClick,
        onDismissButtonClicked = ::onDismissClick,
        onCancelButtonClicked = ::onCancelClick
        )
}

private fun onConfirmClick() {
}

/**
 * Empty dismiss handler; dismissing has no effect here.
 */
private fun onDismissClick() {
}

private fun onCancelClick() {
}
