/*
 * Previews PricingBar in the Compose preview pane, using the sample advert built by
 * makeLeasingAdvert.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.leasing.presentation.ui.makeLeasingAdvert

object PricingBarPreview {
    @Preview
    @Composable
    fun Content() {
        PricingBar(advert = makeLeasingAdvert())
    }
}
