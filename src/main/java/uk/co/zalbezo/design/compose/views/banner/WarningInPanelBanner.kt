/*
 * Provides a fixed Warning banner sample of the InPanel kind with a short subtitle and no link
 * item.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object WarningInPanelBanner {
    /**
     * Must be called from a composition, and the modifier insets all sides by 8 dp.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "Warning inPanel banner",
        subtitle = "short text",
        style = Style.Warning,
        kind = Kind.InPanel,
        item = null,
    )
}
