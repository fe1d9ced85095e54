/*
 * Renders one leasing advert as a clickable card whose layout depends on screen orientation.
 * LeasingCellContent applies the theme and card, then picks a layout. In portrait,
 * PortraitLeasingCell stacks the image, pricing, divider and title, and the bullet points follow
 * underneath. In landscape, LandscapeLeasingCell puts the image beside a column holding pricing,
 * title and bullet points. Both layouts use a 4:3 image with the media badge laid over it, and
 * both pass tooltip taps through to the caller.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import uk.co.zalbezo.design.compose.component.isOrientationPortrait
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.ATDivider
import uk.co.zalbezo.design.compose.views.image.ATImage
import uk.co.zalbezo.design.compose.views.image.ImageModel
import uk.co.zalbezo.leasing.domain.KeyFact
import uk.co.zalbezo.leasing.domain.LeasingAdvert
import uk.co.zalbezo.leasingSearch.R

@Composable
fun LeasingCellContent(
    advert: LeasingAdvert,
    modifier: Modifier = Modifier,
    onclick: (String) -> Unit,
    onTooltipClickAction: (KeyFact) -> Unit,
) {
    ATAppTheme {
        // The padding comes before clickable in the chain, so the margin around the card does not
        // react to taps. A tap anywhere inside the card passes advert.deeplinkURI to onclick.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.standard_margin),
                    vertical = dimensionResource(R.dimen.x_small)
                )
                .clickable { onclick(advert.deeplinkURI) },
            shape = MaterialTheme.shapes.small,
            elevation = dimensionResource(R.dimen.card_elevation)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Orientation is read during composition, so rotating the device recomposes the
                // card into the other layout.
                if (isOrientationPortrait()) {
                    PortraitLeasingCell(advert)
                    // PortraitLeasingCell draws straight into this Column, so these bullet points
                    // appear below its title bar.
                    BulletPoints(
                        keyFacts = advert.keyFacts,
                        modifier =
                        Modifier.padding(
                            horizontal = dimensionResource(R.dimen.standard_padding),
                            vertical = dimensionResource(R.dimen.small_padding)
                        ),
                        onTooltipClickAction = onTooltipClickAction
                    )
                } else {
                    // The landscape layout draws its own bullet points inside its right-hand
                    // column, so none are added here.
                    LandscapeLeasingCell(
                        advert = advert,
                        onTooltipClickAction = onTooltipClickAction
                    )
                }
            }
        }
    }
}

@Composable
fun ColumnScope.LandscapeLeasingCell(
    advert: LeasingAdvert,
    onTooltipClickAction: (KeyFact) -> Unit
) {
    // PricingBar and TitleBar both take this padding value. Modifier chains are immutable, so
    // passing the same value to both does not link them.
    val padding = Modifier
        .padding(
            horizontal = dimensionResource(R.dimen.standard_padding),
            vertical = dimensionResource(R.dimen.small_padding)
        )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Giving the image box and the detail column weight 1f each splits the row evenly. For
        // example, a 600dp row gives each 300dp, and the 4:3 ratio makes the image box 225dp tall.
        Box(
            modifier = Modifier
                .weight(1f)
                .aspectRatio(4F / 3F),
            contentAlignment = Alignment.TopStart
        ) {
            ATImage(
                image = ImageModel.URLImage(
                    url = advert.imageUrl,
                    contentScale = ContentScale.Fit
                ),
                modifier = Modifier
                    .aspectRatio(4F / 3F)
                    .semantics {
                        // The description joins make and model with spaces. A make "A" and model
                        // "B" yield "image of A B".
                        stateDescription = "image of " + advert.make + " " + advert.model
                    }
                    .testTag("leasing-search.image")
            )
            // Box draws later children on top, so the badge overlays the image at its top-start
            // corner.
            MediaCountBadge(advert.imageCount, advert.hasVideo, advert.hasRotate360)
        }

        // Pricing, a divider, the title and the bullet points stack in the right half. Their
        // heights do not depend on the image height.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PricingBar(modifier = padding, advert = advert)
            ATDivider()
            TitleBar(modifier = padding, advert = advert)
            BulletPoints(
                keyFacts = advert.keyFacts,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.standard_padding),
                    vertical = dimensionResource(R.dimen.small_padding)
                ),
                onTooltipClickAction = onTooltipClickAction
            )
        }
    }
}

@Composable
fun ColumnScope.PortraitLeasingCell(advert: LeasingAdvert) {
    // The image box spans the full card width and takes its height from the 4:3 ratio. For
    // example, 360dp wide gives 270dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4F / 3F),
        contentAlignment = Alignment.TopStart
    ) {
        ATImage(
            image = ImageModel.URLImage(
                url = advert.imageUrl,
                contentScale = ContentScale.Fit
            ),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4F / 3F)
                .testTag("leasing-search.image")
        )
        // The badge is placed after the image so it is drawn over the image.
        MediaCountBadge(advert.imageCount, advert.hasVideo, advert.hasRotate360)
    }

    // This padding is applied separately to PricingBar and TitleBar, while the divider between
    // them runs edge to edge.
    val padding = Modifier
        .padding(
            horizontal = dimensionResource(id = R.dimen.standard_padding),
            vertical = dimensionResource(id = R.dimen.small_padding)
        )
    PricingBar(modifier = padding, advert = advert)
    ATDivider()
    TitleBar(modifier = padding, advert = advert)
}
