/*
 * Previews LeasingCellContent with the sample advert's key facts replaced by an empty list,
 * showing how the cell looks with no facts.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.leasing.domain.KeyFact
import uk.co.zalbezo.leasing.presentation.ui.makeLeasingAdvert

object LeasingCellContentPreview2 {
    @Preview
    @Composable
    fun Content() {
        LeasingCellContent(
            advert = makeLeasingAdvert().copy(keyFacts = emptyList()),
            onclick = ::ignoreQuery,
            onTooltipClickAction = ::ignoreFact
        )
    }

    /**
     * No-op handlers fill the String and KeyFact callbacks, so clicks in the preview have no
     * effect.
     */
    private fun ignoreQuery(ignored: String) {}
    private fun ignoreFact(ignored: KeyFact) {}
}
