/*
 * Shows ATDialogContent with all three buttons, Confirm, Later and Dismiss, and wires each one to
 * its own private handler.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Each button is given as a text and handler pair, and the end-exclusive span 0 to 5 makes "Alert"
 * bold.
 */
@Composable
internal fun ATDialogContentThreeButtons() {
    ATDialogContent(
        title = "Alert Title",
        text = AnnotatedString(
            "Alert text",
            listOf(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), 0, 5))
        ),
        positiveButtonText = "Confirm",
        onPositiveButtonClicked = ::onConfirmClick,
        neutralButtonText = "Later",
        onNeutralButtonClicked = ::onLaterClick,
        negativeButtonText = "Dismiss",
        onNegativeButtonClicked = ::onDismissClick,
    )
}

/**
 * These handlers have empty bodies, and each is passed by function reference.
 */
private fun onConfirmClick() {
}

private fun onLaterClick() {
}

private fun onDismissClick() {
}
