/*
 * Shows ATReviewDialog built from a single ATReviewDialogData that holds the title, the
 * bold-prefixed text, three button labels and four handlers.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Here a dismiss request calls onDismissRequest and the negative button calls onDismissClick,
 * unlike ATReviewContent, where the negative button calls onCancelClick.
 */
@Composable
internal fun ATReviewDataContent() {
    ATReviewDialog(
        data = ATReviewDialogData(
            title = "Alert Title",
            text = AnnotatedString(
                "Alert text",
                listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
            ),
            negativeButtonText = "Dismiss",
            positiveButtonText = "Confirm",
            neutralButtonText = "Neutral",
            onDismissRequest = ::onDismissRequest,
            onPositiveButtonClicked = ::onConfirmClick,
            onNegativeButtonClicked = ::onDismissClick,
            onNeutralButtonClicked = ::onNeutralClick
        )
    )
}

/**
 * There are four handlers, one for each callback in the data object.
 */
private fun onDismissRequest() {
}

private fun onConfirmClick() {
}

private fun onNeutralClick() {
}

private fun onDismissClick() {
}
