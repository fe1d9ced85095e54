/*
 * Renders a leasing advert's price summary: a full-width row with the monthly price on the left
 * and the contract terms on the right, then a gap and, when the advert has badges, a wrapping row
 * of coloured chips. All text comes straight from LeasingAdvert fields, styled with the theme's
 * typography and colours; nothing is formatted here. The caller's modifier applies only to the
 * outer column.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.R as DesignR
import uk.co.zalbezo.leasing.domain.LeasingAdvert
import uk.co.zalbezo.leasing.presentation.ui.toJetpackComposeColor
import uk.co.zalbezo.leasingSearch.R

/**
 * FlowRow belongs to the experimental layout API, so this opt-in is required to use it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PricingBar(
    advert: LeasingAdvert,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weight makes this column take whatever width remains after the spacer and the
            // terms column are measured, so long price text wraps here rather than squeezing the
            // terms.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The "from" label sits above the price in the smaller style.
                Text(
                    stringResource(R.string.from),
                    style = MaterialTheme.typography.smart,
                    color = MaterialTheme.colors.uiTitle,
                )

                Text(
                    advert.perMonthPrice,
                    style = MaterialTheme.typography.mediumPrius,
                    color = MaterialTheme.colors.uiTitle,
                )

                Text(
                    advert.perMonthDescription,
                    style = MaterialTheme.typography.prius,
                    color = MaterialTheme.colors.uiTitle,
                )
            }

            // Inside a Row, this square spacer acts as a horizontal gap of standard_margin between
            // the two columns.
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.standard_margin)))

            // This column has no weight, so it keeps its natural width; its three lines are
            // separated by x_small.
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.x_small)),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    advert.initialPayment,
                    style = MaterialTheme.typography.smart,
                    color = MaterialTheme.colors.uiTitle,
                )
                Text(
                    advert.contractMonths,
                    style = MaterialTheme.typography.smart,
                    color = MaterialTheme.colors.uiTitle,
                )
                Text(
                    advert.annualMiles,
                    style = MaterialTheme.typography.smart,
                    color = MaterialTheme.colors.uiTitle,
                )
            }
        }

        // This gap uses the design module's dimension and is added even when there are no badges.
        Spacer(modifier = Modifier.size(dimensionResource(DesignR.dimen.small_margin)))

        // When the list is empty, no FlowRow is composed at all.
        if (advert.badges.isNotEmpty()) {
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top
            ) {
                advert.badges.forEach { badge ->
                    val description = badge.text
                    // Badges without text are skipped, so a list of only text-less badges leaves
                    // an empty FlowRow.
                    if (description != null) {
                        Chip(
                            title = description,
                            textColor = badge.textColour.toJetpackComposeColor(),
                            backgroundColor = badge.backgroundColour.toJetpackComposeColor()
                        )
                    }
                }
            }
        }
    }
}
