/*
 * Lists the refinements a truck search offers: the ones shown to users, plus ones that may be
 * searched but are not shown. The base class adds battery facets to the searchable set, and
 * DEALER_ID on dealer stock routes.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class TruckSearchChannel(
    navigationRoute: NavigationRoute
) : SearchChannel(navigationRoute) {
    /**
     * Unlike vans, trucks keep COLOUR and SELLER_TYPE searchable but hidden. The dealer stock
     * filter only trims the visible list, so SELLER_TYPE stays searchable there.
     */
    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.COLOUR,
        SearchRefinement.SELLER_TYPE
    )

    /**
     * getAllUserVisibleFacets keeps this order. On dealer stock routes it drops only RADIUS from
     * this list, since SELLER_TYPE and NI_ONLY are absent.
     */
    override val userVisibleFacets = listOf(
        SearchRefinement.POSTCODE,
        SearchRefinement.RADIUS,
        SearchRefinement.MAKE,
        SearchRefinement.MODEL,
        SearchRefinement.BODY_TYPE,
        SearchRefinement.STYLE,
        SearchRefinement.SUB_STYLE,
        SearchRefinement.AXLE_CONFIG,
        SearchRefinement.YEAR_FROM,
        SearchRefinement.YEAR_TO,
        SearchRefinement.PRICE_FROM,
        SearchRefinement.PRICE_TO,
        SearchRefinement.POA,
        SearchRefinement.MIN_GROSS_VEHICLE_WEIGHT,
        SearchRefinement.MAX_GROSS_VEHICLE_WEIGHT,
        SearchRefinement.CAB_TYPE,
        SearchRefinement.MIN_GROSS_TRAILER_WEIGHT,
        SearchRefinement.MAX_GROSS_TRAILER_WEIGHT,
        SearchRefinement.MINIMUM_MILEAGE,
        SearchRefinement.MAXIMUM_MILEAGE,
        SearchRefinement.MIN_ENGINE_POWER,
        SearchRefinement.MAX_ENGINE_POWER,
        SearchRefinement.EMISSIONS_CLASS,
        SearchRefinement.DRIVER_POSITION,
        SearchRefinement.KEYWORDS
    )

}
