/*
 * Provides a fixed Informational banner sample of the InPanel kind with a short subtitle and item
 * left null.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object InformationalInPanelBanner {
    /**
     * Must run inside a composition, and the padding modifier insets all four edges by 8 dp.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "Informational inPanel banner",
        subtitle = "Short text",
        style = Style.Informational,
        kind = Kind.InPanel,
        item = null,
    )
}
