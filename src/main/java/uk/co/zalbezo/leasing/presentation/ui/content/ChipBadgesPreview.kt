/*
 * Previews a wrapping row of Chip composables built from createSampleBadges, each chip taking its
 * badge's text and converted colours.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.leasing.presentation.ui.toJetpackComposeColor

object ChipBadgesPreview {
    @OptIn(ExperimentalLayoutApi::class)
    @Preview
    @Composable
    fun Content() {
        // With maxItemsInEachRow at Int.MAX_VALUE there is no per-row count limit, so chips wrap
        // only when the width runs out.
        FlowRow(
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            val list = createSampleBadges()
            list.forEach {
                // A badge with null text gets an empty title instead of being skipped, so each
                // sample badge yields one chip.
                Chip(
                    title = it.text ?: "",
                    backgroundColor = it.backgroundColour.toJetpackComposeColor(),
                    textColor = it.textColour.toJetpackComposeColor()
                )
            }
        }

    }
}
