/*
 * Relays search-results events from the event bus to whichever screen callback is bound, and sends
 * page requests back onto the bus. A screen binds a callback and channel for either ordinary
 * search results or dealer stock. When both are bound, the dealer-stock pair takes precedence.
 * Each incoming event is checked against the active callback. A network error or reload then ends
 * handling early. Otherwise sort orders and the last-search total are pushed to the search
 * manager, and only then is the page delivered, if its channel is the active one.
 */
package uk.co.zalbezo.androidconsumersearch.service.search

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsService
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsServiceCallback
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOptions
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class SearchResultsHandler(val application: ConsumerSearchApplication) :
    SearchResultsService, SystemEventListener {

    /**
     * Both pairs are set and cleared together by the bind and unbind methods, so a callback and
     * its channel always come from the same caller.
     */
    private var searchResultsCallback: SearchResultsServiceCallback? = null
    private var dealerStockCallback: SearchResultsServiceCallback? = null
    private var searchResultsChannel: Channel? = null
    private var dealerStockChannel: Channel? = null

    /**
     * Only these two result events reach onEvent through the bus subscription. The else branch in
     * onEvent only logs.
     */
    override fun getEventsToListenFor(): Collection<SystemEvent>?
        {
            val eventsToListenFor: MutableList<SystemEvent> = ArrayList()
            eventsToListenFor.add(SystemEvent.SEARCH_RESULTS_RETRIEVED)
            eventsToListenFor.add(SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED)
            return eventsToListenFor
        }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            // Events arriving without parameters are dropped silently.
            SystemEvent.SEARCH_RESULTS_RETRIEVED, SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED -> if (eventParams != null) {
                handleEvent(event, eventParams)
            }

            else -> LogFactory.d("SearchResultsHandler received an event it was not expecting: $event")
        }
    }

    override fun bindSearchResults(callback: SearchResultsServiceCallback?, channel: Channel?) {
        searchResultsCallback = callback
        searchResultsChannel = channel
    }

    override fun bindDealerStock(callback: SearchResultsServiceCallback?, channel: Channel?) {
        dealerStockCallback = callback
        dealerStockChannel = channel
    }

    override fun unbindSearchResults() {
        searchResultsCallback = null
        searchResultsChannel = null
    }

    override fun unbindDealerStock() {
        dealerStockCallback = null
        dealerStockChannel = null
    }

    /**
     * Mutates the caller's criteria object in place before publishing it, so the caller's copy
     * also carries the new page number.
     */
    override fun retrievePage(searchCriteria: SearchCriteria, pageNumber: Int, searchId: String) {
        searchCriteria.pageNumber = pageNumber
        application.eventBus.activateSystemEvent(
            SystemEvent.REQUEST_MORE_SEARCH_RESULTS,
            mapOf(
                Pair(EventKey.SEARCH_CRITERIA, searchCriteria),
                Pair(EventKey.SEARCH_ID, searchId)
            )
        )
    }

    private fun handleEvent(event: SystemEvent, parameters: Map<EventKey, Any>) {
        val callback = activeCallback
        // Returns early when nothing is bound or when the bound callback's own isValidEvent
        // rejects this event type.
        if (callback == null || !callback.isValidEvent(event)) {
            // Most likely you're not bound yet!
            return
        }
        // An error takes priority over a reload flag if both keys are present.
        if (parameters.containsKey(EventKey.NETWORK_ERROR)) {
            handleNetworkError(parameters)
            return
        } else if (parameters.containsKey(EventKey.RELOAD)) {
            callback.onReload()
            return
        }

        // A missing results page ends handling without updating the search manager.
        val resultsPage = EventBus.getParameter(EventKey.SEARCH_RESULTS, parameters) as SearchResultsPage?
        if (resultsPage == null) {
            return
        }
        val paginator = EventBus.getParameter(EventKey.PAGINATOR, parameters) as Paginator?
        val searchOptions = EventBus.getParameter(EventKey.SEARCH_OPTIONS, parameters) as SearchOptions?
        val manager = application.searchManager

        // These manager updates run before the channel check, so sort orders and the last-search
        // total are stored even for pages that are later ignored.
        manager?.let { sm ->
            searchOptions?.let { so ->
                val sortOrderInfo = so.sortOrderInfo
                val searchCriteria = so.searchCriteria
                if (sortOrderInfo != null && searchCriteria != null) {
                    val sortChannel = searchCriteria.channel
                    val dealerStock = searchCriteria.isDealerStock
                    // The sort orders are keyed by the route for the criteria's channel, using the
                    // dealer-stock route when the criteria is a dealer-stock search.
                    val searchId = if (dealerStock) {
                        NavigationRoute.getDealerStockRouteForChannel(sortChannel)
                    } else {
                        NavigationRoute.getSearchRouteForChannel(sortChannel)
                    }
                    sm.updateSortOrders(searchId, sortOrderInfo)
                }
            }
            paginator?.let { paginator ->
                sm.updateLastSearch(paginator.totalResults)
            }
        }
        // Channels are compared by reference identity, not by equals.
        if (activeChannel !== resultsPage.channel) {
            // We got results for a different channel to what we are expecting~ ignore them
            return
        }
        callback.onPageRetrieved(resultsPage, paginator)
    }

    /**
     * Falls back to the search-results callback only while no dealer-stock callback is bound.
     * After unbindDealerStock, events reach the search-results screen again.
     */
    private val activeCallback: SearchResultsServiceCallback?
        get() {
            if (dealerStockCallback != null) {
                return dealerStockCallback
            }
            return searchResultsCallback
        }

    private val activeChannel: Channel?
        get() {
            if (dealerStockChannel != null) {
                return dealerStockChannel
            }
            return searchResultsChannel
        }

    /**
     * The error text may be null if the value stored under NETWORK_ERROR is null. The callback is
     * resolved again here rather than taken from handleEvent.
     */
    private fun handleNetworkError(parameters: Map<EventKey, Any>) {
        val networkError = EventBus.getParameter(EventKey.NETWORK_ERROR, parameters) as String?
        val callback = activeCallback
        callback?.onError(networkError)
    }
}
