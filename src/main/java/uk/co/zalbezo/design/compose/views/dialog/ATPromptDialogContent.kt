/*
 * Renders the body of a prompt dialog as a white Material card holding an optional title, the body
 * text and a right-aligned row of one or two text buttons. The three preview functions wrap it in
 * ATAppTheme to show the title, no-title and two-button layouts. It keeps no state of its own:
 * each tap goes straight to the caller's lambda, so closing the dialog is left to the caller. Each
 * element carries a test tag so UI tests can find it.
 */
package uk.co.zalbezo.design.compose.views.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.beetle
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite

/**
 * A composable function which displays a Prompt Dialog Composable.
 *
 * - 1 or 2 buttons,
 * - 1 body text section,
 * - Optional title section
 *
 * @param title An optional, string representing the title of the Alert Dialog.
 * @param text An annotated string representing the main dialog text.
 * @param positiveButtonText The positive button text.
 * @param onPositiveButtonClicked Click handler for positive button.
 * @param negativeButtonText An optional string representing the negative button text.
 * @param onNegativeButtonClicked An optional, click handler for the negative button.
 */
@Composable
fun ATPromptDialogContent(
    title: String? = null,
    text: AnnotatedString,
    positiveButtonText: String,
    onPositiveButtonClicked: () -> Unit,
    negativeButtonText: String? = null,
    onNegativeButtonClicked: (() -> Unit)? = null,
) {
    // The standard margin serves as both the column's inner padding and the gap between its
    // children, so the title, body and button row are spaced evenly from each other and from the
    // card edge.
    val padding = dimensionResource(id = R.dimen.standard_margin)

    Card(
        modifier = Modifier,
        backgroundColor = MaterialTheme.colors.uiWhite,
    ) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(padding),
            horizontalAlignment = Alignment.Start
        ) {
            // A null title emits no Text at all, so spacedBy adds no extra gap above the body.
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("dialog-title"),
                    color = MaterialTheme.colors.uiTitle,
                    style = MaterialTheme.typography.beetle
                )
            }
            Text(
                text = text,
                modifier = Modifier.testTag("dialog-text"),
                color = MaterialTheme.colors.uiCopy,
                style = MaterialTheme.typography.prius
            )
            // fillMaxWidth with Arrangement.End pushes the buttons to the right edge, and because
            // the negative button is emitted first, it sits to the left of the positive one.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The negative button needs both a label and a handler; if either is null it is
                // left out without any error.
                if (negativeButtonText != null && onNegativeButtonClicked != null) {
                    // ClickableText passes the tapped character offset to onClick, which this
                    // lambda ignores, so a tap anywhere on the label fires the handler. The font
                    // size reuses the dimension resource's number as sp, so a 16dp resource
                    // becomes 16sp and follows the user's font scale.
                    ClickableText(
                        text = AnnotatedString(
                            text = negativeButtonText,
                            spanStyle = SpanStyle(color = MaterialTheme.colors.primary)
                        ),
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.small_margin))
                            .testTag("dialog-negative-button"),
                        style = MaterialTheme.typography.phantom.copy(
                            fontSize = dimensionResource(R.dimen.text_size_body).value.sp
                        ),
                        onClick = { onNegativeButtonClicked.invoke() }
                    )
                }
                // The positive button is always shown and is styled the same as the negative one,
                // differing only in its text, handler and test tag.
                ClickableText(
                    text = AnnotatedString(
                        text = positiveButtonText,
                        spanStyle = SpanStyle(color = MaterialTheme.colors.primary)
                    ),
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.small_margin))
                        .testTag("dialog-positive-button"),
                    style = MaterialTheme.typography.phantom.copy(
                        fontSize = dimensionResource(R.dimen.text_size_body).value.sp
                    ),
                    onClick = { onPositiveButtonClicked.invoke() }
                )
            }
        }
    }
}

/**
 * Preview with a title and only the positive button, since the negative label and handler are both
 * null.
 */
@Composable
@Preview
fun PreviewATAlertDialogContent() {
    ATAppTheme {
        ATPromptDialogContent(
            title = "This is a title",
            text = AnnotatedString("This is a the body text"),
            positiveButtonText = "OK",
            onPositiveButtonClicked = {},
            negativeButtonText = null,
            onNegativeButtonClicked = null
        )
    }
}

/**
 * Preview that leaves out title, so the default null applies and the body text is the first
 * element.
 */
@Composable
@Preview
fun PreviewATAlertDialogContentNoTitle() {
    ATAppTheme {
        ATPromptDialogContent(
            text = AnnotatedString("This is a the body text"),
            positiveButtonText = "OK",
            onPositiveButtonClicked = {},
            negativeButtonText = null,
            onNegativeButtonClicked = null
        )
    }
}

/**
 * Preview that supplies both a negative label and a handler, so both buttons appear.
 */
@Composable
@Preview
fun PreviewATAlertDialogContentWithNegative() {
    ATAppTheme {
        ATPromptDialogContent(
            title = "This is a title",
            text = AnnotatedString("This is a the body text"),
            positiveButtonText = "OK",
            onPositiveButtonClicked = {},
            negativeButtonText = "Nah",
            onNegativeButtonClicked = {}
        )
    }
}
