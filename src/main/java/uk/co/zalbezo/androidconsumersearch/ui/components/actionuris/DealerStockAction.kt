/*
 * Turns a dealer-stock link into a request to launch the dealer stock screen. The dealer id is
 * taken from the link and merged into the user's current search criteria. The result is sent on
 * the application event bus as the launch event's data.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction

class DealerStockAction(
    private val uri: String,
    private val app: ConsumerSearchApplication
) : ComposableAction() {
    override fun execute() {
        val dealerId = ComposableLink.getId(uri, ComposableLink.DealerStock)

        // A null id means the link did not match the dealer-stock form, so nothing is launched and
        // the link is logged as a parse error.
        if (dealerId != null) {
            // Starts from the search manager's current criteria and adds the dealer id.
            val criteria = AdvertiserUtil.buildCriteriaForDealerStock(
                app.searchManager.searchCriteria,
                dealerId
            )

            // The built criteria go in the event data under the search-criteria key.
            val data = hashMapOf<EventKey, Any>(
                EventKey.SEARCH_CRITERIA to criteria
            )

            app.eventBus.activateSystemEvent(
                SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY,
                data
            )
        } else logParseError("Malformed dealer uri", uri)
    }
}
