package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

/**
 * Provider for the order and all possible search form facets for a search route
 */
object SearchFormContentProvider {
    /**
     * Get all possible form options not just current channel
     *
     * @param route search route
     * @return list of search options
     */
    fun getAllPossibleVisibleFormOptions(route: NavigationRoute): List<SearchRefinement> {
        // Both lookups build the channel fresh from the route on each call.
        val searchChannel = SearchChannelFactory.forNavigationRoute(route)
        // Covers every facet the channel can show, not only the user-visible ones returned by
        // getFormOptionsInOrder.
        return searchChannel.getAllPossibleVisibleFacets()
    }

    /**
     * Return the order of form options
     *
     * @param route search route
     * @return list of search options in order
     */
    fun getFormOptionsInOrder(route: NavigationRoute): List<SearchRefinement> {
        val searchChannel = SearchChannelFactory.forNavigationRoute(route)
        return searchChannel.getAllUserVisibleFacets()
    }
}
