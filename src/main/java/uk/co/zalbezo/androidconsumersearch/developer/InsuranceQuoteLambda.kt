/*
 * Draws one clickable insurance-quote row with a fixed title, subtitle and logo icon; its onClick
 * lambda is empty.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import androidx.compose.runtime.Composable
import uk.co.zalbezo.androidconsumersearch.R

object InsuranceQuoteLambda {

    @Composable
    fun renderContent() {
        ClickableRow(
            title = "How much is it to insure?",
            subtitle = "Compare insurance quotes for this car through Comparethemarket",
            startIcon = R.drawable.ic_logo_ctm,
            onClick = {}
        )
    }
}
