/*
 * Draws a tappable signpost row: an optional leading icon, a title with an optional subtitle
 * stacked in a weighted column, and a trailing image that falls back to a blue right arrow. The
 * whole padded row is one click target that calls onClick. Its semantics join the title and
 * subtitle into one content description ending in "button". Test tags mark the root, leading
 * image, title and subtitle for UI tests.
 */
package uk.co.zalbezo.design.compose.views.signpost

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.discovery
import uk.co.zalbezo.design.compose.theme.toledo
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiTransparent
import uk.co.zalbezo.design.compose.views.image.ATImage
import uk.co.zalbezo.design.compose.views.image.ImageModel

/**
 * The body is wrapped in ATAppTheme, so the MaterialTheme colours and typography read below come
 * from that theme wherever the signpost is placed.
 */
@Composable
fun ATSignpost(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    leadingImage: ImageModel? = null,
    trailingImage: ImageModel? = null,
    onClick: () -> Unit
) = ATAppTheme {
    // Modifier order matters: clickable comes before background and padding, so the padded area is
    // tappable. heightIn sits before padding, so the minimum button height includes the padding.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .heightIn(min = dimensionResource(id = R.dimen.standard_button_height))
            .clickable { onClick() }
            .background(color = MaterialTheme.colors.uiTransparent)
            .padding(dimensionResource(R.dimen.standard_margin))
            .semantics {
                testTag = SignpostTestTags.root
                // The title is trimmed but the subtitle is not. For title "Insure " and subtitle
                // "Compare quotes" this gives "Insure Compare quotes button", and a null subtitle
                // adds an empty string.
                contentDescription = "${title.trim()} ${subtitle ?: ""} button"
            },
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.large)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no leading image nothing is drawn here, so the spacedBy gap only appears between
        // the text column and the trailing image.
        leadingImage?.let {
            ATImage(
                image = leadingImage,
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.standard_icon_width))
                    .height(dimensionResource(id = R.dimen.standard_icon_height))
                    .testTag(SignpostTestTags.image)
            )
        }

        // Weight 1 gives the text column all the width left after the images, which pushes the
        // trailing image to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.testTag(SignpostTestTags.title),
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.discovery,
            )

            // An empty subtitle is skipped just like null.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag(SignpostTestTags.subtitle),
                    color = MaterialTheme.colors.uiCopy,
                    style = MaterialTheme.typography.toledo
                )
            }
        }

        // A trailing image is always shown, and the default arrow is used when none is given.
        ATImage(
            image = trailingImage ?: defaultArrowImage(),
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
        )
    }
}

private fun defaultArrowImage(): ImageModel.ImageResource =
    ImageModel.ImageResource(R.drawable.ic_arrow_right_blue, contentScale = ContentScale.Fit)

/**
 * Used by the previews, and it builds the same arrow resource as defaultArrowImage.
 */
private fun arrowImage(): ImageModel.ImageResource =
    ImageModel.ImageResource(R.drawable.ic_arrow_right_blue, contentScale = ContentScale.Fit)

private fun keyFactDeliveryImage(): ImageModel.ImageResource =
    ImageModel.ImageResource(R.drawable.ic_key_fact_delivery, contentScale = ContentScale.Fit)

/**
 * The empty trailing lambda is onClick, so tapping the preview does nothing.
 */
@Preview
@Composable
private fun ATSignpostPreview() = ATSignpost(
    title = "How much is it to insure?",
    subtitle = "Compare insurance quotes for this car through Comparethemarket",
    leadingImage = keyFactDeliveryImage(),
    trailingImage = arrowImage()
) {
}

@Preview
@Composable
private fun ATSignpostWithoutSubtitlePreview() = ATSignpost(
    title = "How much is it to insure?",
    leadingImage = keyFactDeliveryImage(),
    trailingImage = arrowImage()
) {
}
