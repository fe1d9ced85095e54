/*
 * Provides a fixed TechnicalError banner sample of the InPanel kind with a short subtitle and item
 * left null.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TechnicalErrorInPanelBanner {
    /**
     * Must run from a composition, and the padding modifier adds 8 dp to all four edges.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "TechnicalError inPanel banner",
        subtitle = "short text",
        style = Style.TechnicalError,
        kind = Kind.InPanel,
        item = null,
    )
}
