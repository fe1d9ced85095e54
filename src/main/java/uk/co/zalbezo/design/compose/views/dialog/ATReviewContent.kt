package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Review sample with confirm, neutral and cancel labels and four separate callbacks.
 */
@Composable
private fun ATReviewContent() {
    // The span from 0 to 5 bolds "Alert" within "Alert text".
    ATReviewDialog(
        title = "Alert Title",
        message = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        confirmButtonText = "Confirm",
        neutralButtonText = "Neutral",
        cancelButtonText = "Dismiss",
        onConfirmButtonClicked = ::onConfirmClick,
        onNeutralButtonClicked = ::onNeutralClick,
        onDismissButtonClicked = ::onDismissClick,
        onCancelButtonClicked = ::onCancelClick
    )
}

private fun onConfirmClick() {
}

private fun onNeutralClick() {
}

private fun onDismissClick() {
}

/**
 * Empty cancel handler, kept apart from the dismiss handler above it.
 */
private fun onCancelClick() {
}
