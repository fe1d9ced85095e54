/*
 * Keeps logic for the search results screen in a ViewModel: building tracking parameters, applying
 * a sort order change, refreshing the search id, and starting or stopping the poller that finds
 * the last fully visible grid item. The search id itself lives in pageManager; this class asks it
 * to refresh and reads the new id back when it reports a sort change.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.widget.GridView
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager

class SearchResultsFragmentViewModel(val lastFullyVisiblePoller: LastFullyVisiblePoller,

                                     private val appPreferences: AppPreferences,
                                     private val pageManager: SearchResultsPageManager) : ViewModel() {

    /**
     * Limits refreshSearchId to a single effective call for each instance of this view model;
     * later calls do nothing.
     */
    private var searchIdRefreshed = false

    /**
     * Returns the parameters we want to attach to all search related tracking calls
     */
    fun getAdditionalSearchParameters(searchCriteria: SearchCriteria?, searchId: String): Map<EventKey, Any> {
        val parameters = mutableMapOf<EventKey, Any>(
            EventKey.SEARCH_ID to searchId
        )

        if (searchCriteria != null && !searchCriteria.isDealerStock) {
            // The reverse geocoded post code is only attached for searches that are not dealer stock
            val reverseGeocodedPostcode = appPreferences.getReverseGeocodedPostcode()
            // A null or blank postcode is left out, so the map may hold only SEARCH_ID.
            if (!reverseGeocodedPostcode.isNullOrBlank())
                parameters[EventKey.REVERSE_GEOCODED_POSTCODE] = reverseGeocodedPostcode
        }

        return parameters

    }

    /**
     * The id is refreshed after the sort order is set and before the event map is built, so the
     * event carries the new id; a null searchCriteria still produces an event whose
     * SEARCH_CRITERIA is null.
     */
    fun handleSortOrderChange(sortOrder: SortOrderInfo.SortOrder, searchCriteria: SearchCriteria?, onEvent: (Map<EventKey, out Any?>) -> Unit) {
        searchCriteria?.setSortOrder(sortOrder)

        pageManager.refreshSearchId()

        onEvent.invoke(
            mapOf(
                EventKey.SEARCH_CRITERIA to searchCriteria,
                EventKey.SEARCH_ID to pageManager.searchId
            )
        )
    }

    fun refreshSearchId() {
        if (!searchIdRefreshed) {
            pageManager.refreshSearchId()
            searchIdRefreshed = true
        }
    }

    fun startPollingLastVisible(view: GridView, scope: CoroutineScope, reset: Boolean, onFoundVisible: (Int) -> Unit) {
        lastFullyVisiblePoller.start(view, scope, reset, onFoundVisible)
    }

    fun stopPollingLastViewed() {
        lastFullyVisiblePoller.stop()
    }
}
