/*
 * Previews the sample leasing card at 320dp width with the default font scale, using a random
 * badge count.
 */
package uk.co.zalbezo.leasing.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "default font size", widthDp = 320)
@Composable
fun LeasingCardPreviewDefault() {
    LeasingCard(
        advert = makeLeasingAdvert(),
        onclick = { _ -> },
        onTooltipClickAction = { _ -> }
    )
}
