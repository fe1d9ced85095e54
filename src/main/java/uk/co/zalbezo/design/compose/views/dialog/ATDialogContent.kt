/*
 * Draws the body of a dialog inside a white card: an optional title, the annotated message text,
 * and a row of text buttons underneath. Each button is a ClickableText label in the primary
 * colour, and it only calls the lambda the caller passed in. The dialog itself holds no state;
 * showing and dismissing it is up to the caller. The preview functions at the end render it with a
 * title and without one, and with one, two or three buttons.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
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

@Composable
fun ATDialogContent(
    title: String? = null,
    text: AnnotatedString,
    positiveButtonText: String,
    onPositiveButtonClicked: () -> Unit,
    neutralButtonText: String? = null,
    onNeutralButtonClicked: (() -> Unit)? = null,
    negativeButtonText: String? = null,
    onNegativeButtonClicked: (() -> Unit)? = null

) {
    // The same margin is used twice: as padding inside the card and as the gap between the title,
    // the text and the button row.
    val margin = dimensionResource(id = R.dimen.standard_margin)

    Card(backgroundColor = MaterialTheme.colors.uiWhite) {
        Column(
            modifier = Modifier
                .padding(margin),
            verticalArrangement = Arrangement.spacedBy(margin),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title emits nothing, and spacedBy only puts gaps between children that exist,
            // so the text moves to the top with no blank space left above it.
            title?.let {
                Text(
                    text = title,
                    color = MaterialTheme.colors.uiTitle,
                    style = MaterialTheme.typography.beetle,
                    modifier = Modifier.testTag("dialog-title")
                )
            }

            // The text is an AnnotatedString, so callers can style parts of the message; the
            // colour and style set here apply wherever its spans do not override them.
            Text(
                text = text,
                color = MaterialTheme.colors.uiCopy,
                style = MaterialTheme.typography.prius,
                modifier = Modifier.testTag("dialog-text")
            )

            // Arrangement.End packs the buttons against the right edge in the order they are
            // emitted: neutral, negative, positive. The positive button is therefore always the
            // rightmost one.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {

                // The neutral button is drawn only when both its callback and its text are
                // non-null; passing just one of them hides the button without any error.
                onNeutralButtonClicked?.let {
                    neutralButtonText?.let {
                        // ClickableText hands onClick the character offset that was tapped; the
                        // lambda ignores it, so a tap anywhere on the label fires the callback.
                        // Keying remember on the callback keeps the same lambda across
                        // recompositions until a new callback arrives. The font size reuses the
                        // number from the Dp dimension as sp, so a value of 16 becomes 16.sp.
                        ClickableText(
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.small_margin))
                                .testTag("dialog-neutral-button"),
                            text = AnnotatedString(neutralButtonText, SpanStyle(color = MaterialTheme.colors.primary)),
                            style = MaterialTheme.typography.phantom.copy(fontSize = dimensionResource(id = R.dimen.text_size_body).value.sp),
                            onClick = remember(onNeutralButtonClicked) {
                                { _ ->
                                    onNeutralButtonClicked.invoke()
                                }
                            },
                        )
                    }
                }

                // Same rule as the neutral button: both the negative callback and the negative
                // text must be non-null for the button to appear.
                onNegativeButtonClicked?.let {
                    negativeButtonText?.let {
                        ClickableText(
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.small_margin))
                                .testTag("dialog-negative-button"),
                            text = AnnotatedString(negativeButtonText, SpanStyle(color = MaterialTheme.colors.primary)),
                            style = MaterialTheme.typography.phantom.copy(fontSize = dimensionResource(id = R.dimen.text_size_body).value.sp),
                            onClick = remember(onNegativeButtonClicked) {
                                { _ ->
                                    onNegativeButtonClicked.invoke()
                                }
                            }
                        )
                    }
                }

                // The positive button takes non-null parameters, so it is always drawn, even when
                // no other button is present.
                ClickableText(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.small_margin))
                        .testTag("dialog-positive-button"),
                    text = AnnotatedString(positiveButtonText, SpanStyle(color = MaterialTheme.colors.primary)),
                    style = MaterialTheme.typography.phantom.copy(fontSize = dimensionResource(id = R.dimen.text_size_body).value.sp),
                    onClick = remember(onPositiveButtonClicked) {
                        { _ ->
                            onPositiveButtonClicked.invoke()
                        }
                    },
                )
            }
        }
    }
}

/**
 * Preview of the smallest dialog with a title: a title, text and only the positive button.
 */
@Preview
@Composable
fun PreviewATDialogContent() {
    ATAppTheme {
        ATDialogContent(
            title = "Dummy title",
            text = buildAnnotatedString { append("Dummy text") },
            positiveButtonText = "Ok",
            onPositiveButtonClicked = { }
        )
    }
}

/**
 * Preview with title left at its null default, which shows the layout without the title row.
 */
@Preview
@Composable
fun PreviewATDialogContentNoTitle() {
    ATAppTheme {
        ATDialogContent(
            text = buildAnnotatedString { append("Dummy text") },
            positiveButtonText = "Ok",
            onPositiveButtonClicked = { }
        )
    }
}

/**
 * Preview adding the negative button, which sits to the left of the positive one.
 */
@Preview
@Composable
fun PreviewATDialogContentWithNegative() {
    ATAppTheme {
        ATDialogContent(
            title = "Dummy title",
            text = buildAnnotatedString { append("Dummy text") },
            positiveButtonText = "Ok",
            onPositiveButtonClicked = { },
            negativeButtonText = "Cancel",
            onNegativeButtonClicked = { }
        )
    }
}

/**
 * Preview with all three buttons, showing the full neutral, negative, positive order.
 */
@Preview
@Composable
fun PreviewATDialogContentWithNegativeAndNeutral() {
    ATAppTheme {
        ATDialogContent(
            title = "Dummy title",
            text = buildAnnotatedString { append("Dummy text") },
            positiveButtonText = "Ok",
            onPositiveButtonClicked = { },
            neutralButtonText = "Skip",
            onNeutralButtonClicked = { },
            negativeButtonText = "Cancel",
            onNegativeButtonClicked = { }
        )
    }
}
