/*
 * Shows ATDialogContent with a title, a partly bold message and two buttons, Confirm and Dismiss,
 * but no neutral button.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The positive and negative pairs are passed and the neutral pair is left out, while the range 0
 * to 5 makes "Alert" bold.
 */
@Composable
internal fun ATDialogContentTwoButtons() {
    ATDialogContent(
        title = "Alert Title",
        text = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        positiveButtonText = "Confirm",
        onPositiveButtonClicked = ::onConfirmClick,
        negativeButtonText = "Dismiss",
        onNegativeButtonClicked = ::onDismissClick
    )
}

private fun onConfirmClick() {
}

private fun onDismissClick() {
}
