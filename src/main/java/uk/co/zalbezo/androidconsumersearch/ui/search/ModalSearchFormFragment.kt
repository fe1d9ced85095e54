package uk.co.zalbezo.androidconsumersearch.ui.search

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

/**
 * Modal search form, uses the navigation route for the currently selected channel
 * and its own tracking data.
 */
@StabilityInferred(parameters = 1)
class ModalSearchFormFragment : MainSearchFormFragment() {

    /**
     * Get the currently selected Channel
     *
     * @return channel if search criteria is present, otherwise null.
     */
    override fun getChannel(): Channel? {
        val searchCriteria = searchCriteriaFromSearchManager
        return searchCriteria?.channel
    }

    /**
     * Get the navigation route for the currently selected channel
     *
     * @return NavigationRoute current route
     */
    override fun getNavigationRoute(): NavigationRoute {
        // A null channel, when no search criteria are present, is passed straight to the route
        // lookup.
        return NavigationRoute.getSearchRouteForChannel(getChannel())
    }

    /**
     * Get the track data for this screen
     *
     * @return LinkTrackData
     */
    override fun getTrackData(): LinkTrackData {
        val channel = getChannel()
        // With no channel the page name starts with the text "null", as string templates render
        // null that way.
        val pageName = "${channel?.pluralisedName}:filter-search"

        // The current Search Criteria - may not have been applied
        val originalCriteria = searchCriteriaFromSearchManager

        // The applied Search Criteria
        val appliedCriteria = application?.applicationPreferences?.getSearchCriteria(
            getNavigationRoute()
        )

        return LinkTracker.runSearch(
            pageName,
            false,
            originalCriteria,
            appliedCriteria
        )
    }
}
