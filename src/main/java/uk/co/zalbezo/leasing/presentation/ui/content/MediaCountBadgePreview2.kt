/*
 * Previews MediaCountBadge with only a count of 31, so hasVideo and has360 take their defaults.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

object MediaCountBadgePreview2 {
    @Preview
    @Composable
    fun Content() {
        MediaCountBadge(
            count = 31,
        )
    }
}
