/*
 * Provides a fixed Success banner sample of the InPanel kind with a short subtitle and item set to
 * null.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SuccessInPanelBanner {
    /**
     * Must be called from a composition, and the modifier pads all sides by 8 dp.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "Success inPanel banner",
        subtitle = "Short text",
        style = Style.Success,
        kind = Kind.InPanel,
        item = null,
    )
}
