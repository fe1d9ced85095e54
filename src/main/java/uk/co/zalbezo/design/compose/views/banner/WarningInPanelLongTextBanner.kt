/*
 * Provides a fixed Warning, InPanel banner sample whose subtitle is a long filler paragraph rather
 * than short text, with item null.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object WarningInPanelLongTextBanner {
    /**
     * The object has no state, so every call sends identical arguments with 8 dp padding.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "Warning inPanel long text banner",
        subtitle = "It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum",
        style = Style.Warning,
        kind = Kind.InPanel,
        item = null,
    )
}
