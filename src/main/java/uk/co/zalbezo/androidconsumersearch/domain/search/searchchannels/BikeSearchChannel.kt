/*
 * Gives the bike channel its two refinement lists for SearchChannel: 17 in userVisibleFacets and
 * 12 in searchableNonVisibleFacets. Both are stored values built once, when the object is
 * constructed. No refinement appears in both lists.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class BikeSearchChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    /**
     * Stored, not a getter, so every read returns the same list instance in this order. YEAR_FROM
     * and YEAR_TO sit here, while the car channel keeps them hidden.
     */
    override val userVisibleFacets = listOf(
        SearchRefinement.POSTCODE,
        SearchRefinement.RADIUS,
        SearchRefinement.MAKE,
        SearchRefinement.MODEL,
        SearchRefinement.BODY_TYPE,
        SearchRefinement.PRICING,
        SearchRefinement.CC_FROM,
        SearchRefinement.CC_TO,
        SearchRefinement.YEAR_FROM,
        SearchRefinement.YEAR_TO,
        SearchRefinement.MINIMUM_MILEAGE,
        SearchRefinement.MAXIMUM_MILEAGE,
        SearchRefinement.FUEL_TYPE,
        SearchRefinement.COLOUR,
        SearchRefinement.SELLER_TYPE,
        SearchRefinement.IS_MANUFACTURER_APPROVED,
        SearchRefinement.KEYWORDS,
    )
    /**
     * PRICING is visible, but PRICE_FROM, PRICE_TO and the finance and monthly-price entries are
     * kept here. The first five entries open every non-empty hidden list among these channels.
     */
    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.PRICE_FROM,
        SearchRefinement.PRICE_TO,
        SearchRefinement.FINANCE_YEARLY_MILEAGE,
        SearchRefinement.FINANCE_DEPOSIT,
        SearchRefinement.FINANCE_TERM,
        SearchRefinement.MIN_MONTHLY_PRICE,
        SearchRefinement.MAX_MONTHLY_PRICE,
    )
}
