/*
 * Gives the dealer channel its refinement lists for SearchChannel. The visible set is limited to
 * location, make and model. Fourteen other refinements, including KEYWORDS and SELLER_TYPE, are
 * carried only in the hidden list.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class DealerSearchChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    /**
     * RETAILER_TYPE appears only in this channel's list. No entry here repeats a visible one.
     */
    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.RETAILER_TYPE,
        SearchRefinement.COLOUR,
        SearchRefinement.SELLER_TYPE,
        SearchRefinement.YEAR_FROM,
        SearchRefinement.YEAR_TO,
        SearchRefinement.MINIMUM_MILEAGE,
        SearchRefinement.MAXIMUM_MILEAGE,
        SearchRefinement.BODY_TYPE,
        SearchRefinement.KEYWORDS,
    )

    /**
     * The expression-bodied getter returns a new four-entry list on every read.
     */
    override val userVisibleFacets: List<SearchRefinement>
        get() = listOf(
            SearchRefinement.POSTCODE,
            SearchRefinement.RADIUS,
            SearchRefinement.MAKE,
            SearchRefinement.MODEL,
        )
}
