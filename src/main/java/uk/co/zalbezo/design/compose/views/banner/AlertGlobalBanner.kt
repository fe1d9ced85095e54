/*
 * Provides one fixed banner sample with the Alert style, the Global kind, a short subtitle and no
 * link item.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AlertGlobalBanner {
    /**
     * Runs only inside a composition, and padding(8.dp) adds 8 dp on every side.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "Alert global banner",
        subtitle = "short text",
        style = Style.Alert,
        kind = Kind.Global,
        item = null,
    )
}
