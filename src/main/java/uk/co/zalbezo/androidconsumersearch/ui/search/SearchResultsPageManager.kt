/*
 * Keeps a growing list of result cells, loaded page by page from a SearchResultsService, and
 * answers positions, counts and next/previous advert lookups from it. Reading a position through
 * getSearchResult may call requestPage. The service then calls back onPageRetrieved, which appends
 * the page, stores the paginator, retries a stalled next/previous lookup and fires
 * RESULTS_PAGE_RETRIEVED. Events and page requests made before bindService supplies a service are
 * held and replayed when it binds. The lock object serialises page requests, page appends and
 * reset.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import java.util.UUID
import java.util.function.Consumer
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.nextandprevious.NextAndPreviousDataProvider
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultCell
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsService
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsServiceCallback
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsTracker
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsType
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData

open class SearchResultsPageManager(
    var searchCriteria: SearchCriteria,
    private val eventBus: EventBus
) :
    SearchResultsServiceCallback, NextAndPreviousDataProvider {

    var searchService: SearchResultsService? = null
    /**
     * The latest event fired while no service was bound; bindService sends it and then clears it.
     */
    private var pendingEvent: SystemEvent? = null
    /**
     * List position of a next/previous lookup that stopped at an unloaded cell; onPageRetrieved
     * retries getAdvert from it.
     */
    private var nextAndPreviousPosition: Int? = null
    /**
     * Sent with every page request and tracking call; refreshSearchId replaces it.
     */
    var searchId = ""
    /**
     * Stays equal to Paginator.getDefault() until a retrieved page supplies paging info, and
     * several checks use that comparison.
     */
    private var paginator = Paginator.getDefault()
    /**
     * Highest page number asked for; requestPage ignores any page at or below it until reset sets
     * it back to 0.
     */
    private var requestedPage = 0

    private val searchResultCells = mutableListOf<SearchResultCell>()

    var isSavedSearchEnabled = true
        private set

    private val searchResultsTracker: SearchResultsTracker by KoinJavaComponent.inject(SearchResultsTracker::class.java)

    /**
     * Page numbers requested while no service was bound, retrieved in bindService.
     */
    private val pendingPages = mutableSetOf<Int>()

    private val lock = Any()
    fun fireEventOnServiceConnected(event: SystemEvent) {
        fireEventOnServiceConnected(event, null)
    }

    /**
     * With a bound service, the event goes out at once carrying the search criteria plus any extra
     * params; otherwise it is stored for bindService.
     */
    fun fireEventOnServiceConnected(event: SystemEvent, additionalEventParams: Map<EventKey, Any?>?) {
        if (searchService != null) {
            pendingEvent = null
            val params = EventBus.createEventParam(
                EventKey.SEARCH_CRITERIA,
                searchCriteria as Any?
            )
            if (additionalEventParams != null) {
                params.putAll(additionalEventParams)
            }
            eventBus.activateSystemEvent(event, params)
        } else {
            pendingEvent = event
        }
    }

    open fun bindSearchService() {
        searchService?.let {
            it.bindSearchResults(this, searchCriteria.channel)
        }
    }

    /**
     * A null service is ignored. Binding registers this manager with the service, sends a stored
     * event, then retrieves the pending pages.
     */
    fun bindService(service: SearchResultsService?) {
        if (service != null) {
            searchService = service
            bindSearchService()
            val event = pendingEvent
            if (event != null) {
                eventBus.activateSystemEvent(
                    event,
                    EventBus.createEventParam(
                        EventKey.SEARCH_CRITERIA, searchCriteria
                    )
                )
                pendingEvent = null
            }
            // Remove previous page from pendingPages set so no duplicate retrieval is made
            pendingPages.removeIf { page: Int? ->
                paginator != Paginator.getDefault()
                        && paginator.currentPage >= page!!
            }
            pendingPages.forEach(Consumer { page: Int ->
                service.retrievePage(
                    searchCriteria, page, searchId
                )
            })
        }
    }

    fun addPendingPage(pageForRequest: Int) {
        pendingPages.add(pageForRequest)
    }

    override fun isValidEvent(event: SystemEvent?): Boolean {
        return SystemEvent.SEARCH_RESULTS_RETRIEVED == event
    }

    /**
     * Counts organic cells from index 0 through the target position to get the advert's 1-based
     * position among organic results. For example, target 4 with an ad at index 1 counts 4 of the
     * 5 cells.
     */
    private fun createNextAndPreviousData(
        nextAndPreviousPosition: Int?,
        searchResult: SearchResult
    ): NextAndPreviousData {
        // A null position gives an empty sublist, so the count is 0.
        val toPosition = nextAndPreviousPosition?.let {
            (it as? Int)?.plus(1)
        } ?: 0
        val organicResults =
            searchResultCells.subList(0, toPosition)
                .filterIsInstance<SearchResult>()
                .filter { it.additionalListingType == null }
                .size
        return NextAndPreviousData(
            searchResult,
            organicResults,
            nextAndPreviousPosition ?: 0,
            this.totalResultCount,
            false
        )
    }

    /**
     * Walks from the given index in the travel direction past non-organic cells. An organic
     * SearchResult is wrapped, broadcast as NEXT_OR_PREVIOUS_RETRIEVED and returned. A null index
     * returns null.
     */
    override fun getAdvert(next: Boolean, nextAndPreviousIndex: Int?): NextAndPreviousData? {
        nextAndPreviousPosition = nextAndPreviousIndex

        nextAndPreviousIndex?.let {
            var targetPositionInList: Int = nextAndPreviousIndex
            var searchResultCell = getSearchResult(nextAndPreviousIndex)
            // Skips ads and other non-organic cells in the travel direction; a position not loaded
            // yet ends the loop with null, keeping that position for the retry in onPageRetrieved.
            while (!isOrganicResult(searchResultCell)) {
                if (searchResultCell == null) {
                    return null
                }
                targetPositionInList = if (next) {
                    targetPositionInList + 1
                } else {
                    targetPositionInList - 1
                }
                searchResultCell = getSearchResult(targetPositionInList)
                // Tracks the moved position so a retry from onPageRetrieved resumes from the cell
                // that was not loaded.
                nextAndPreviousPosition = targetPositionInList
            }

            if (searchResultCell is SearchResult) {
                val nextAndPreviousData = createNextAndPreviousData(nextAndPreviousPosition, searchResultCell)
                eventBus.activateSystemEvent(
                    SystemEvent.NEXT_OR_PREVIOUS_RETRIEVED,
                    EventBus.createEventParam(EventKey.NEXT_AND_PREV_DATA, nextAndPreviousData)
                )
                // Cleared so the next page arrival does not repeat a lookup that has already
                // succeeded.
                nextAndPreviousPosition = null
                return nextAndPreviousData
            }
        }

        return null
    }

    /**
     * May request the next page first. It returns null for negative positions or positions not
     * loaded yet.
     */
    fun getSearchResult(positionInList: Int): SearchResultCell? {
        requestNextPageIfNeeded(positionInList)
        return if (searchResultCells.isEmpty() || positionInList >= searchResultCells.size || positionInList < 0) {
            null
        } else searchResultCells[positionInList]
    }

    val currentResultsCount: Int
        get() = searchResultCells.size

    val totalResultCount: Int
        get() = paginator.totalResults

    /**
     * Null and non-SearchResult cells count as not organic, as do results with an additional
     * listing type.
     */
    fun isOrganicResult(searchResult: SearchResultCell?): Boolean {
        return searchResult is SearchResult && searchResult.additionalListingType == null
    }

    fun hasResults(): Boolean {
        return searchResultCells.isNotEmpty()
    }

    val isFirstPage: Boolean
        get() = paginator.isFirst

    /**
     * The unlocked check skips the lock for pages already requested, and the locked recheck stops
     * two threads requesting the same page. requestedPage is raised even when the page is only
     * queued.
     */
    fun requestPage(pageForRequest: Int) {
            if (requestedPage < pageForRequest) {
                synchronized(lock) {
                    if (requestedPage < pageForRequest) {
                        requestedPage = pageForRequest
                        if (searchService != null) {
                            searchService!!.retrievePage(searchCriteria, pageForRequest, searchId)
                        } else {
                            addPendingPage(pageForRequest)
                        }
                    }
                }
            }
        }

    fun isInSearchAd(cell: SearchResultCell) = cell.type == SearchResultsType.IN_SEARCH_AD

    /**
     * Marks the search criteria as tablet and removes in-search ad cells
     */
    fun removePhoneOnlyResultCells() {
        searchCriteria.setIsTablet(true)
        // Drops in-search ad cells that are already loaded.
        searchResultCells.removeIf { cell: SearchResultCell ->
            isInSearchAd(
                cell
            )
        }
    }

    /**
     * Requests page 1 when nothing is loaded. It also requests paginator.nextPage when more pages
     * exist and the position is within the last three cells; with 20 cells, that means positions
     * from 17 up.
     */
    fun requestNextPageIfNeeded(positionInList: Int) {
        if (paginator == Paginator.getDefault() && searchResultCells.isEmpty() ||
            paginator.hasNext() && positionInList >= searchResultCells.size - 3) {
                val pageToRequest = if (searchResultCells.isEmpty()) 1 else paginator.nextPage
                requestPage(pageToRequest)
            }
        }

    fun onTrackVisibleItem(absolutePosition: Int) {
        // Delegates to the injected tracker, passing this manager and the current searchId.
        searchResultsTracker.onTrackVisibleItem(this, absolutePosition, searchId)
    }

    fun appendSearchCardClickContext(linkTrackData: LinkTrackData, absolutePosition: Int): LinkTrackData? {
        return searchResultsTracker.appendSearchCardContext(this, linkTrackData, absolutePosition, searchId)
    }

    override fun onError(error: String?) {
        eventBus.activateSystemEvent(
            SystemEvent.ERROR_FETCHING_RESULTS_PAGE,
            EventBus.createEventParam(EventKey.ERROR, error)
        )
    }

    /**
     * Appends cells in arrival order, stamping each with its page number and the list index where
     * its page starts. For example, a page arriving after 20 cells gets firstItemPosition 20.
     */
    override fun onPageRetrieved(page: SearchResultsPage, paginator: Paginator?) {
        synchronized(lock) {
            val startPos = searchResultCells.size
            page.searchResults.forEach { cell: SearchResultCell ->
                searchResultCells.add(cell)
                cell.pageNumber = page.pageNumber
                cell.firstItemPosition = startPos
            }
        }

        // A null paginator keeps the previous one, so hasNext and totalResultCount stay as they
        // were.
        paginator?.let {
            this.paginator = it
        }

        // Retries a stalled lookup in the forward direction now that more cells are loaded.
        nextAndPreviousPosition?.let {
            getAdvert(true, it)
        }
        isSavedSearchEnabled = page.isSaveSearchEnabled

        eventBus.activateSystemEvent(SystemEvent.RESULTS_PAGE_RETRIEVED)
    }

    override fun onReload() {
        eventBus.activateSystemEvent(SystemEvent.RELOAD_FETCHING_RESULTS_PAGE)
    }

    /**
     * Creates a new UUID for this search
     * Sets the variable [searchId] with [UUID.randomUUID]
     */
    fun refreshSearchId() {
        searchId = UUID.randomUUID().toString()
    }

    /**
     * Clears loaded cells, paging state and queued work so the next read starts again from page 1.
     * The service binding, criteria and searchId are kept.
     */
    fun reset() {
        synchronized(lock) {
            paginator = Paginator.getDefault()
            requestedPage = 0
            searchResultCells.clear()
            pendingEvent = null
            nextAndPreviousPosition = null
            pendingPages.clear()
        }
    }

    open fun unbindSearchService() {
        if (searchService != null) {
            searchService!!.unbindSearchResults()
        }
    }

    fun unbindService() {
        // Clearing the field afterwards makes later events and page requests queue until
        // bindService is called again.
        unbindSearchService()
        searchService = null
    }
}
