/*
 * Previews the sample leasing card at 320dp width with fonts scaled 1.8 times, to check the layout
 * with large text.
 */
package uk.co.zalbezo.leasing.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "increased font size", widthDp = 320, fontScale = 1.8f)
@Composable
fun LeasingCardPreviewAlternate() {
    LeasingCard(
        advert = makeLeasingAdvert(),
        onclick = { _ -> },
        onTooltipClickAction = { _ -> }
    )
}
