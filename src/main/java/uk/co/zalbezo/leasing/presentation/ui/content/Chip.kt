/*
 * Draws a single text label on a rounded, coloured badge and builds a fixed list of badges for
 * sample content. Chip takes the label and both colours from the caller. Padding on the outer Box
 * spaces neighbouring chips apart, while padding on the Text spaces the label from the edge of its
 * own background.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import uk.co.zalbezo.design.Color
import uk.co.zalbezo.design.compose.theme.badgeCorner
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.leasing.domain.LeasingAdvert
import uk.co.zalbezo.leasingSearch.R

@Composable
fun Chip(
    title: String,
    backgroundColor: androidx.compose.ui.graphics.Color,
    textColor: androidx.compose.ui.graphics.Color,
) {
    Box(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.xx_small))
    ) {
        // The background comes before the inner padding, so the coloured shape also fills that
        // padded margin around the text.
        Text(
            text = title,
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = MaterialTheme.shapes.badgeCorner
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.small),
                    vertical = dimensionResource(id = R.dimen.xx_small),
                ),
            color = textColor,
            style = MaterialTheme.typography.smart
        )
    }
}

/**
 * The list always holds twelve badges: two fixed ones first, then ten from the loop.
 */
fun createSampleBadges(): List<LeasingAdvert.Badge> = buildList {
    add(LeasingAdvert.Badge("info 1", Color("#000000", "#FF000000"), Color("#ffffff", "#ffffff")))
    add(LeasingAdvert.Badge("info 2", Color("#FFD1D0CF", "#FFD1D0CF"), Color("#000000", "#000000")))
    // The range 0..9 is inclusive, which yields ten badges named "badge 0" to "badge 9", all
    // sharing the same pair of colours.
    for (i in 0..9) add(
        LeasingAdvert.Badge(
            "badge $i",
            Color("#FF4871D9", "#FF4871D9"),
            Color("#FFFFFF", "#FFFFFF")
        )
    )
}
