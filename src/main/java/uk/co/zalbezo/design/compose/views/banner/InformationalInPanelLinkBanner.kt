/*
 * Provides a fixed Informational, InPanel banner sample that supplies a LinkItem and passes
 * subtitle as null, so only the title and link item are given.
 */
package uk.co.zalbezo.design.compose.views.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.co.zalbezo.design.compose.views.link.LinkItem

object InformationalInPanelLinkBanner {

    /**
     * The click lambda passed to LinkItem ignores its single argument and does nothing.
     */
    @Composable
    fun renderLinkBanner() = ATBanner(
        modifier = Modifier.padding(8.dp),
        title = "Informational inPanel with linkDetail banner",
        subtitle = null,
        style = Style.Informational,
        kind = Kind.InPanel,
        item = LinkItem(
            link = "www.google.com",
            linkText = "link text",
            onLinkClicked = { _ -> }
        ),
    )
}
