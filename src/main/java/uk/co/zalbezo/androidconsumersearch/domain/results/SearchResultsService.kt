/*
 * A results service that also listens for system events. Callers bind a callback for search
 * results or for dealer stock on a channel, unbind each of these separately, and ask for pages by
 * criteria, page number and search id.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

interface SearchResultsService : SystemEventListener {

    fun bindSearchResults(callback: SearchResultsServiceCallback?, channel: Channel?)

    fun bindDealerStock(callback: SearchResultsServiceCallback?, channel: Channel?)

    fun unbindSearchResults()

    fun unbindDealerStock()

    fun retrievePage(searchCriteria: SearchCriteria, pageNumber: Int, searchId: String)
}
