/*
 * Builds tracking data for search cards from the result at an absolute list position in the page
 * manager. The private extension turns that absolute position into a position relative to the
 * result's firstItemPosition. appendSearchCardContext enriches a copy of the caller's link data
 * with it. onTrackVisibleItem builds a fresh component-viewed event and sends it through Tracking.
 * If the cell is not a SearchResult or has no firstItemPosition, neither method does anything, and
 * appendSearchCardContext returns null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.getChannelName
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

class SearchResultsTracker(private val tracking: Tracking) {

    /**
     * Fills in the advert, card, search and dealer details from the result. It returns null
     * without using the copy when the position does not resolve to a SearchResult with a
     * firstItemPosition.
     */
    fun appendSearchCardContext(
        pageManager: SearchResultsPageManager,
        linkTrackData: LinkTrackData,
        absolutePosition: Int,
        searchId: String
    ): LinkTrackData? {
        val newLinkTrackData = linkTrackData.copy()
        return (pageManager.getSearchResult(absolutePosition) as? SearchResult).withNullableSearchResult(absolutePosition) { result: SearchResult, relativePosition ->
            newLinkTrackData.apply {
                setAdvertDetails(result)
                setSearchCardContext(result, relativePosition)
                setSearchContext(result, searchId)
                setDealerId(result.retailerId)
                setComponentName(COMPONENT_NAME)
            }
        }
    }

    /**
     * Called for a visible position, and sends one viewed event per call with no de-duplication
     * here.
     */
    fun onTrackVisibleItem(pageManager: SearchResultsPageManager, absolutePosition: Int, searchId: String) {
        (pageManager.getSearchResult(absolutePosition) as? SearchResult)
            .withNullableSearchResult(absolutePosition) { result, relativePosition ->
                trackLastViewed(result, searchId, relativePosition)
            }
    }

    /**
     * The page name is the channel name followed by PAGE_NAME, and a null channel is passed
     * straight to getChannelName.
     */
    private fun searchResultViewedToTrackData(
        result: SearchResult,
        relativePosition: Int,
        channel: Channel?,
        searchId: String
    ) = LinkTrackData(ACTION, ACTION_TYPE, COMPONENT_NAME, getChannelName(channel) + PAGE_NAME, TrackingItem(TrackType.COMPONENT_VIEWED)).apply {
        setAdvertDetails(result)
        setSearchCardContext(result, relativePosition)
        setSearchContext(result, searchId)
        setDealerId(result.retailerId)
        setComponentName(COMPONENT_NAME)
    }

    private fun trackLastViewed(result: SearchResult, searchId: String, relativePosition: Int) {
        val track = searchResultViewedToTrackData(result, relativePosition, result.channel, searchId)
        tracking.trackEvent(track)
    }

    /**
     * Relative position is 1-based. For example, absolute 12 with firstItemPosition 10 gives 12 -
     * 10 + 1 = 3.
     */
    private fun <T> SearchResult?.withNullableSearchResult(position: Int, onNotNull: (SearchResult, Int) -> T): T? =
        this?.firstItemPosition?.let { firstItemPosition -> onNotNull(this, position - firstItemPosition + 1) }

    companion object {
        private const val COMPONENT_NAME = "search_card"
        private const val ACTION = "component_viewed"
        private const val ACTION_TYPE = "view"
        private const val PAGE_NAME = ":search:known:results"
    }
}
