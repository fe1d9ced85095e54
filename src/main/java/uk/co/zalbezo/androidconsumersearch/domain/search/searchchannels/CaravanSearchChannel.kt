/*
 * Gives the caravan channel its refinement lists for SearchChannel: 20 visible entries and 9
 * hidden ones. The hidden list is stored once at construction, while the visible list is rebuilt
 * by its getter on each read. No refinement appears in both lists.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class CaravanSearchChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    /**
     * COLOUR, the mileage bounds and BODY_TYPE are kept here rather than offered. The bike and car
     * channels make those visible.
     */
    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.COLOUR,
        SearchRefinement.MINIMUM_MILEAGE,
        SearchRefinement.MAXIMUM_MILEAGE,
        SearchRefinement.BODY_TYPE,
    )

    /**
     * PRICE_FROM and PRICE_TO are offered directly here, with no PRICING entry. This is unlike the
     * bike and car channels, which hide the ranges and show PRICING.
     */
    override val userVisibleFacets: List<SearchRefinement>
        get(){
            return listOf(
                SearchRefinement.POSTCODE,
                SearchRefinement.RADIUS,
                SearchRefinement.STYLE,
                SearchRefinement.MAKE,
                SearchRefinement.MODEL,
                SearchRefinement.BERTH,
                SearchRefinement.PRICE_FROM,
                SearchRefinement.PRICE_TO,
                SearchRefinement.YEAR_FROM,
                SearchRefinement.YEAR_TO,
                SearchRefinement.END_LAYOUT,
                SearchRefinement.BEDROOM_LAYOUT,
                SearchRefinement.TRAILER_AXLE_NUMBER,
                SearchRefinement.MINIMUM_MTPLM,
                SearchRefinement.MAXIMUM_MTPLM,
                SearchRefinement.MINIMUM_LENGTH,
                SearchRefinement.MAXIMUM_LENGTH,
                SearchRefinement.IS_SELLER_DEFINED_USED,
                SearchRefinement.SELLER_TYPE,
                SearchRefinement.KEYWORDS,
            )
        }
}
