/*
 * Draws a small rounded dark badge that shows a photo count with a camera icon, followed by
 * optional video and 360 entries. MediaCountBadge decides which entries appear and puts spacing
 * between them. MediaTextIcon draws each entry inside the badge's Row as a white icon, a small
 * gap, then white text.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em
import uk.co.zalbezo.design.compose.theme.darkGreyBackgroundWithAlpha
import uk.co.zalbezo.design.compose.theme.mediaBadgeCorner
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.staticWhite
import uk.co.zalbezo.leasingSearch.R

@Composable
fun MediaCountBadge(
    count: Int? = null,
    hasVideo: Boolean = false,
    has360: Boolean = false
) {
    // Nothing is drawn, not even the background, when the count is null and both flags are false.
    // A count of zero still shows the badge with the text "0".
    if (count != null || hasVideo || has360) {
        Row(
            modifier = Modifier
                .background(
                    MaterialTheme.colors.darkGreyBackgroundWithAlpha,
                    MaterialTheme.shapes.mediaBadgeCorner
                )
                .padding(dimensionResource(R.dimen.x_small)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (count != null) {
                MediaTextIcon(
                    text = count.toString(),
                    painter = painterResource(R.drawable.ic_camera_white),
                    size = dimensionResource(R.dimen.badge_icon_size_small)
                )
            }

            // The spacer comes before the video entry to separate it from the count. When the
            // count is null, the badge instead starts with this x_small gap after its padding.
            if (hasVideo) {
                Spacer(
                    modifier = Modifier.size(dimensionResource(R.dimen.x_small))
                )

                MediaTextIcon(
                    text = stringResource(R.string.video),
                    painter = painterResource(R.drawable.ic_video_standard),
                    size = dimensionResource(R.dimen.badge_icon_size_medium)
                )
            }

            // This follows the same gap-then-entry pattern, so with all three present the row
            // reads: count, gap, video, gap, 360.
            if (has360) {
                Spacer(
                    modifier = Modifier.size(dimensionResource(R.dimen.x_small))
                )

                MediaTextIcon(
                    text = stringResource(R.string.threeSixty),
                    painter = painterResource(R.drawable.ic_rotate_360_standard),
                    size = dimensionResource(R.dimen.badge_icon_size_medium)
                )
            }
        }
    }
}

/**
 * Declared on RowScope so it can only be called from a Row's content, as MediaCountBadge does.
 */
@Composable
fun RowScope.MediaTextIcon(
    text: String,
    painter: Painter,
    size: Dp
) {
    Icon(
        painter = painter,
        contentDescription = "",
        modifier = Modifier.size(size),
        tint = MaterialTheme.colors.staticWhite
    )
    Spacer(
        modifier = Modifier.size(dimensionResource(R.dimen.xx_small))
    )
    // Copies the theme's smart style and changes only the font size, to 2.7em, keeping every other
    // property of that style.
    val style: TextStyle = MaterialTheme.typography.smart.run { copy(fontSize = 2.7.em) }
    Text(
        text = text,
        color = MaterialTheme.colors.staticWhite,
        style = style
    )
}
