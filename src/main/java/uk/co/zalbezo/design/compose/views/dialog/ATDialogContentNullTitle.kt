/*
 * Shows ATDialogContent with a partly bold message and one Confirm button, and passes no title
 * argument.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The span from 0 to 5 is end-exclusive, so only "Alert" is bold.
 */
@Composable
internal fun ATDialogContentNullTitle() {
    // The title is left at its default
    ATDialogContent(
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
