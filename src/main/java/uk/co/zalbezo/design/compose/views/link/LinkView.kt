/*
 * Renders a LinkItem as one clickable line of text: the prefix and postfix use the plain body
 * style, and the link text uses the link style with a string annotation over it. A tap reports a
 * character offset, which is matched against that annotation, so only taps on the link text call
 * the item's callback with its link. Two previews show the view with and without surrounding text.
 */
package uk.co.zalbezo.design.compose.views.link

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.priusLinkSpan
import uk.co.zalbezo.design.compose.theme.uiTitle

@Composable
fun LinkView(modifier: Modifier = Modifier, item: LinkItem) {
    val annotatedLinkString: AnnotatedString = buildAnnotatedString {
        item.prefix?.let { append(it) }
        // pushStyle returns the style's index, and popping that index in finally keeps the link
        // style from spreading onto the postfix even if an append throws.
        with(pushStyle(MaterialTheme.typography.priusLinkSpan)) {
            try {
                // The link text doubles as the annotation tag and value, used to recognise clicks on it
                pushStringAnnotation(item.linkText, item.linkText)
                append(item.linkText)
            } finally {
                pop(this)
            }
        }

        item.postfix?.let { append(it) }
    }

    val textStyle = MaterialTheme.typography.prius.copy(color = MaterialTheme.colors.uiTitle)

    // For example, with prefix "prefix " (7 characters), a tap at offset 7 lands on the link
    // text's annotation, while offset 3 finds no annotation and does nothing.
    val onTextClick: (Int) -> Unit = { offset ->
        annotatedLinkString
            .getStringAnnotations(
                start = offset,
                end = offset
            )
            .firstOrNull()
            ?.run {
                if (this.item == item.linkText) {
                    item.onLinkClicked(item.link)
                }
            }
    }

    ClickableText(
        modifier = modifier,
        text = annotatedLinkString,
        style = textStyle,
        onClick = onTextClick
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewLinkView() {
    ATAppTheme {
        Surface {
            LinkView(
                item = LinkItem(
                    link = "any-link",
                    linkText = "link-text",
                    prefix = "prefix ",
                    postfix = " postfix",
                    onLinkClicked = {}
                )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewLinkViewOnly() {
    ATAppTheme {
        Surface {
            LinkView(
                item = LinkItem(
                    link = "any-link",
                    linkText = "link-text",
                    onLinkClicked = {}
                )
            )
        }
    }
}
