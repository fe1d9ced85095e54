/*
 * Provides one fixed banner sample with the TechnicalError style, the Global kind, a short
 * subtitle and no link item.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TechnicalErrorGlobalBanner {
    /**
     * Callable only inside a composition, and padding(8.dp) insets each side by 8 dp.
     */
    @Composable
    fun renderBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "TechnicalError global banner",
        subtitle = "short text",
        style = Style.TechnicalError,
        kind = Kind.Global,
        item = null,
    )
}
