/*
 * Drives the results page manager with a fake service that only records each page number it is
 * asked for, then compares that list after each step. The test plays both sides: getSearchResult
 * stands for the list reading a cell, and onPageRetrieved stands for the service's answer, fed
 * with a page and a paginator. The order of calls matters, because what the manager asks for
 * depends on how many results it holds and which pages it has already asked for.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsService
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsServiceCallback
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

/**
 * The rules next-page loading rests on: the results page manager asks for page 1 while nothing is
 * loaded, for the next page once reading comes within three cells of the end, never past the last
 * page, and for page 1 again after a new search resets it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsPagingRulesTest {

    @Test
    fun eachPageIsAskedForOnceNearTheEndAndNeverPastTheLast() {
        val app = RuntimeEnvironment.getApplication() as ConsumerSearchApplication
        val requested = mutableListOf<Int>()
        val manager = SearchResultsPageManager(SearchCriteria(), app.eventBus)
        // The fake never answers. The test delivers each page itself, so the manager's bookkeeping
        // is checked without any network.
        manager.bindService(object : SearchResultsService {
            override fun retrievePage(searchCriteria: SearchCriteria, pageNumber: Int, searchId: String) {
                requested += pageNumber
            }
            override fun bindSearchResults(callback: SearchResultsServiceCallback?, channel: Channel?) {}
            override fun bindDealerStock(callback: SearchResultsServiceCallback?, channel: Channel?) {}
            override fun unbindSearchResults() {}
            override fun unbindDealerStock() {}
            override fun getEventsToListenFor(): Collection<SystemEvent> = emptyList()
            override fun onEvent(event: SystemEvent, params: Map<EventKey, Any>?) {}
        })

        // Two reads before any page arrives give one request for page 1, so a page already asked
        // for is not asked for again while it is awaited.
        manager.getSearchResult(0)
        manager.getSearchResult(0)
        manager.onPageRetrieved(page(1, 10), Paginator(1, 2, 12))
        // With ten results loaded, position 6 is four cells from the end and asks nothing.
        // Position 7 is three cells from it (10 - 7) and asks for page 2.
        manager.getSearchResult(6)
        assertEquals(listOf(1), requested)
        manager.getSearchResult(7)
        // Reading position 9 while page 2 is still awaited adds no second request.
        manager.getSearchResult(9)
        assertEquals(listOf(1, 2), requested)
        manager.onPageRetrieved(page(2, 2), Paginator(2, 2, 12))
        // Page 2 is the last page, so reading the final cell, 11, or one past it, 12, asks for no
        // page 3.
        manager.getSearchResult(11)
        manager.getSearchResult(12)
        assertEquals(listOf(1, 2), requested)

        // Reset forgets what was loaded, so position 0 asks for page 1 once more.
        manager.reset()
        manager.getSearchResult(0)
        assertEquals(listOf(1, 2, 1), requested)
    }

    /**
     * The results carry nothing but a channel, as only their number matters to these positions.
     */
    private fun page(number: Int, size: Int) = SearchResultsPage().apply {
        pageNumber = number
        searchResults = MutableList(size) { SearchResult(Channel.CARS) }
    }
}
