/*
 * Holds shared spacing and touch-target sizes in dp for Compose layouts.
 */
package uk.co.zalbezo.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimensions {
    val small_margin: Dp = 8.dp
    val medium_padding: Dp = 12.dp

    val standard_tappable_height: Dp = 48.dp
}
