/*
 * Shows ATReviewDialog from separate arguments, with three buttons (Confirm, Neutral and Dismiss),
 * a dismiss-request handler and a message whose first word is bold.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The negative button goes to onCancelClick and a dismiss request goes to onDismissClick, so each
 * path can be told apart.
 */
@Composable
internal fun ATReviewContent() {
    ATReviewDialog(
        title = "Alert Title",
        text = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        positiveButtonText = "Confirm",
        neutralButtonText = "Neutral",
        negativeButtonText = "Dismiss",
        onPositiveButtonClicked = ::onConfirmClick,
        onNeutralButtonClicked = ::onNeutralClick,
        onDismissRequest = ::onDismissClick,
        onNegativeButtonClicked = ::onCancelClick
    )
}

private fun onConfirmClick() {
}

private fun onNeutralClick() {
}

private fun onDismissClick() {
}

private fun onCancelClick() {
}
