/*
 * Lists the refinements a van search offers, both shown ones and hidden searchable ones. The base
 * class combines them with battery facets, and with DEALER_ID on dealer stock routes.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class VanSearchChannel(
    navigationRoute: NavigationRoute
) : SearchChannel(navigationRoute) {
    /**
     * Supplied price, finance and monthly price refinements can be searched but never appear as
     * user facets.
     */
    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.SUPPLIED_PRICE_FROM,
        SearchRefinement.SUPPLIED_PRICE_TO,
        SearchRefinement.FINANCE_YEARLY_MILEAGE,
        SearchRefinement.FINANCE_DEPOSIT,
        SearchRefinement.FINANCE_TERM,
        SearchRefinement.MIN_MONTHLY_PRICE,
        SearchRefinement.MAX_MONTHLY_PRICE
    )

    /**
     * On dealer stock routes, getAllUserVisibleFacets drops RADIUS and SELLER_TYPE from this list
     * and keeps the rest in order. Both stay searchable through getAllPossibleVisibleFacets.
     * COLOUR is shown here, where trucks hide it.
     */
    override val userVisibleFacets = listOf(
        SearchRefinement.POSTCODE,
        SearchRefinement.RADIUS,
        SearchRefinement.MAKE,
        SearchRefinement.MODEL,
        SearchRefinement.BODY_TYPE,
        SearchRefinement.DIGITAL_RETAILING,
        SearchRefinement.PRICING,
        SearchRefinement.VAT_STATUS,
        SearchRefinement.YEAR_FROM,
        SearchRefinement.YEAR_TO,
        SearchRefinement.MINIMUM_MILEAGE,
        SearchRefinement.MAXIMUM_MILEAGE,
        SearchRefinement.FUEL_TYPE,
        SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE,
        SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE,
        SearchRefinement.MIN_ENGINE_POWER,
        SearchRefinement.MAX_ENGINE_POWER,
        SearchRefinement.TRANSMISSION,
        SearchRefinement.MINIMUM_SEATS,
        SearchRefinement.MAXIMUM_SEATS,
        SearchRefinement.COLOUR,
        SearchRefinement.WHEELBASE,
        SearchRefinement.SELLER_TYPE,
        SearchRefinement.CAB_TYPE,
        SearchRefinement.IS_MANUFACTURER_APPROVED,
        SearchRefinement.KEYWORDS
    )

}
