/*
 * Gives the motorhome channel its refinement lists for SearchChannel. The visible list has 25
 * entries and the hidden list 6. The hidden list is stored once at construction, while the visible
 * list is rebuilt by its getter on every read. No refinement appears in both lists.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class MotorhomeSearchChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    /**
     * Only the five entries shared by every non-empty hidden list here, plus COLOUR. The mileage
     * bounds and BODY_TYPE, which the caravan channel hides, are visible in this channel.
     */
    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.COLOUR,
    )

    /**
     * Combines caravan-style entries (BERTH, END_LAYOUT, the length bounds,
     * IS_SELLER_DEFINED_USED) with vehicle entries such as the mileage bounds, engine size,
     * TRANSMISSION and the seat range. Any change applies from the next read.
     */
    override val userVisibleFacets: List<SearchRefinement>
        get() {
            return listOf(
                SearchRefinement.POSTCODE,
                SearchRefinement.RADIUS,
                SearchRefinement.MAKE,
                SearchRefinement.MODEL,
                SearchRefinement.BERTH,
                SearchRefinement.PRICE_FROM,
                SearchRefinement.PRICE_TO,
                SearchRefinement.YEAR_FROM,
                SearchRefinement.YEAR_TO,
                SearchRefinement.MINIMUM_MILEAGE,
                SearchRefinement.MAXIMUM_MILEAGE,
                SearchRefinement.FUEL_TYPE,
                SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE,
                SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE,
                SearchRefinement.TRANSMISSION,
                SearchRefinement.MINIMUM_SEATS,
                SearchRefinement.MAXIMUM_SEATS,
                SearchRefinement.BODY_TYPE,
                SearchRefinement.END_LAYOUT,
                SearchRefinement.DRIVER_POSITION,
                SearchRefinement.MINIMUM_LENGTH,
                SearchRefinement.MAXIMUM_LENGTH,
                SearchRefinement.IS_SELLER_DEFINED_USED,
                SearchRefinement.SELLER_TYPE,
                SearchRefinement.KEYWORDS,
            )
        }
}
