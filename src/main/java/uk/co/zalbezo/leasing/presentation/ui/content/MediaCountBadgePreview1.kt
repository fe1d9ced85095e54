/*
 * Previews MediaCountBadge with a count of 21 and both the video and 360 flags set.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

object MediaCountBadgePreview1 {
    @Preview
    @Composable
    fun Content() {
        MediaCountBadge(
            count = 21,
            hasVideo = true,
            has360 = true,
        )
    }
}
