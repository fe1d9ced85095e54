/*
 * Previews MediaCountBadge with only hasVideo set, so count and the remaining parameters take
 * their defaults.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

object MediaCountBadgePreview4 {
    @Preview
    @Composable
    fun Content() {
        MediaCountBadge(
            hasVideo = true,
        )
    }
}
