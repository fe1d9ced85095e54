/*
 * Specialises the results page manager for dealer stock. It accepts only the dealer results event,
 * and it binds to and unbinds from the dealer stock side of the results service using the
 * criteria's channel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

open class DealerStockPageManager(searchCriteria: SearchCriteria, eventBus: EventBus) :
    SearchResultsPageManager(searchCriteria, eventBus) {

    override fun isValidEvent(event: SystemEvent?): Boolean {
        return SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED == event
    }

    override fun bindSearchService() {
        searchService?.bindDealerStock(this, searchCriteria.channel)
    }

    override fun unbindSearchService() {
        searchService?.unbindDealerStock()
    }
}
