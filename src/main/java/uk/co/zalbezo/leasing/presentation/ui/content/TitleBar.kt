/*
 * Renders an advert's heading as a vertical stack: make and model as the title, the car details
 * line below it, a padding gap, then a wrapping row of chips built from the advert's information
 * badges. Both text lines use the uiTitle colour, while each chip takes its colours from its
 * badge.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.discovery
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.leasing.domain.LeasingAdvert
import uk.co.zalbezo.leasing.presentation.ui.toJetpackComposeColor

/**
 * FlowRow is experimental in Compose foundation layout, so this opt-in lets it compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TitleBar(
    advert: LeasingAdvert,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = "${advert.make} ${advert.model}",
            color = MaterialTheme.colors.uiTitle,
            style = MaterialTheme.typography.discovery,
            modifier = Modifier.semantics {
                // Screen readers get the same make and model string that is displayed.
                contentDescription = "${advert.make} ${advert.model}"
            },
        )
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = advert.carDetails,
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.smart,
            )
        }
        // The gap is added even when no badges follow, so the space below the details line does
        // not change.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_padding)))
        // With an empty badge list, no FlowRow is composed at all.
        if (advert.informationBadges.isNotEmpty()) {
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                advert.informationBadges.forEach { badge ->
                    val text = badge.text
                    // A badge whose text is null gets no chip and takes no place in the row.
                    if (text != null) {
                        Chip(
                            title = text,
                            backgroundColor = badge.backgroundColour.toJetpackComposeColor(),
                            textColor = badge.textColour.toJetpackComposeColor()
                        )
                    }
                }
            }
        }
    }
}
