/*
 * Draws a fixed-width notification card, centred in its parent box, with a logo, a bold title and
 * a body supplied by the caller, plus light and dark previews of it. The outer Box fills the
 * parent and carries the alpha and test tag, so fading acts on the whole overlay. The Card inside
 * takes the vertical offset and scale, and reports its measured height back through
 * onHeightChanged. Offset, scale and alpha are plain values, so moving or fading the bar means
 * calling it again with new ones.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing.destinations.notifications

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiText
import uk.co.zalbezo.design.compose.theme.ATTypography
import uk.co.zalbezo.design.compose.theme.fiesta
import uk.co.zalbezo.design.compose.theme.ionica

/**
 * Card width in dp; 320 becomes 320.dp, so the card keeps this width whatever the parent's width.
 */
const val NOTIFICATION_IMAGE_FIXED_WIDTH = 320

/**
 * The BoxScope receiver is needed for the outer Box's align modifier. Alpha and testTag have no
 * defaults, so every call must pass them.
 */
@Composable
fun BoxScope.NotificationBar(
    offsetY: Dp = 0.dp,
    scale: Float = 1f,
    alpha: Float,
    backgroundColor: Color = MaterialTheme.colors.defaultBackground,
    testTag: String,
    onHeightChanged: (Int) -> Unit = { _ -> },
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center)
            .alpha(alpha)
            .testTag(testTag)
    ) {
        // Scale is applied after offset and only draws the card larger or smaller, so the layout
        // size that onGloballyPositioned reports stays unscaled.
        Card(
            modifier = Modifier
                .align(Alignment.Center)
                .width(NOTIFICATION_IMAGE_FIXED_WIDTH.dp)
                .offset(y = offsetY)
                .scale(scale)
                .onGloballyPositioned {
                    // The height is in pixels, not dp, and this runs on each global repositioning,
                    // so the same value can be sent many times, for example while the offset
                    // changes.
                    onHeightChanged(it.size.height)
                },
            shape = RoundedCornerShape(22.dp),
            elevation = 10.dp
        ) {
            // Background comes before padding, so the colour also fills the padded margin. The
            // Card clips the row to its 22.dp rounded shape.
            Row(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(dimensionResource(R.dimen.notification_bar_padding)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A null contentDescription leaves the logo out of accessibility reading.
                Image(
                    painter = painterResource(id = R.drawable.at_logo),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = R.string.zalbezo),
                        color = MaterialTheme.colors.uiTitle,
                        style = ATTypography.fiesta,
                        fontWeight = FontWeight.Bold
                    )
                    // The caller's content sits directly under the title in the same start-aligned
                    // column, so the body text lines up with the title.
                    content()
                }
            }
        }
    }
}

/**
 * Light-theme preview; it differs from the dark one only in uiMode.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Composable
fun PreviewNotificationBar() {
    ATAppTheme {
        Box(modifier = Modifier.fillMaxSize())
        {
            // The empty test tag and no-op height callback are enough for a preview; offsetY and
            // scale keep their defaults of 0.dp and 1f.
            NotificationBar(
                alpha = 1f,
                backgroundColor = MaterialTheme.colors.defaultBackground,
                testTag = "",
                onHeightChanged = {},
                content = {
                    Text(
                        text = "Lorem ipsum dolor sit amet, consectetur adipiscing"
                                + "elit, sed  eiusmod tempor incididunt ut labore et dolore magna aliqua",
                        color = MaterialTheme.colors.uiText,
                        style = ATTypography.ionica
                    )
                }
            )
        }
    }
}


/**
 * Dark-theme preview with the same content, for checking the theme colours at night.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun PreviewNotificationBarDarkMode() {
    ATAppTheme {
        Box(modifier = Modifier.fillMaxSize())
        {
            NotificationBar(
                alpha = 1f,
                backgroundColor = MaterialTheme.colors.defaultBackground,
                testTag = "",
                onHeightChanged = {},
                content = {
                    Text(
                        text = "Lorem ipsum dolor sit amet, consectetur adipiscing"
                                + "elit, sed  eiusmod tempor incididunt ut labore et dolore magna aliqua",
                        color = MaterialTheme.colors.uiText,
                        style = ATTypography.ionica
                    )
                }
            )
        }
    }
}
