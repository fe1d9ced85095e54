/*
 * Gives a channel with no refinements: both lists are empty, stored once, and are what callers
 * receive for every read.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class NonSearchableChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    override val userVisibleFacets: List<SearchRefinement> = emptyList()
    override val searchableNonVisibleFacets: List<SearchRefinement> = emptyList()
}
