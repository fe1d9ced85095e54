/*
 * Previews LeasingCellContent with the full sample advert from makeLeasingAdvert.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.leasing.domain.KeyFact
import uk.co.zalbezo.leasing.presentation.ui.makeLeasingAdvert

object LeasingCellContentPreview3 {
    @Preview
    @Composable
    fun Content() {
        LeasingCellContent(
            advert = makeLeasingAdvert(),
            onclick = ::ignoreQuery,
            onTooltipClickAction = ::ignoreFact
        )
    }

    /**
     * No-op handlers match the String and KeyFact callback parameters, so taps and tooltip clicks
     * in the preview do nothing.
     */
    private fun ignoreQuery(ignored: String) {}
    private fun ignoreFact(ignored: KeyFact) {}
}
