/*
 * Renders BulletPoints in the Compose preview pane, using the sample key facts from
 * makeKeyFactsForJetpackComposePreview.
 */
package uk.co.zalbezo.leasing.presentation.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.leasing.presentation.ui.makeKeyFactsForJetpackComposePreview

object BulletPointsPreview {
    @Preview
    @Composable
    fun Content() {
        BulletPoints(keyFacts = makeKeyFactsForJetpackComposePreview())
    }
}
