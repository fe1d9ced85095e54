/*
 * Shows ATDialogContent with a title, a message whose first word is bold, and a single Confirm
 * button.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Only the positive button's text and handler are given, and the end-exclusive range 0 to 5 makes
 * "Alert" bold.
 */
@Composable
internal fun ATDialogContentOneButton() {
    ATDialogContent(
        title = "Alert Title",
        text = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        positiveButtonText = "Confirm",
        onPositiveButtonClicked = ::onConfirmClick
    )
}

private fun onConfirmClick() {
}
