/*
 * Describes which search refinements a channel offers, keyed off its navigation route. Subclasses
 * supply the visible and hidden lists. The base class adds battery facets for every channel, and
 * on dealer stock routes it adds DEALER_ID and trims the visible list. The combined list is what
 * refinements are checked against.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

abstract class SearchChannel(val navigationRoute: NavigationRoute) {
    abstract val userVisibleFacets: List<SearchRefinement>
    abstract val searchableNonVisibleFacets: List<SearchRefinement>
    /**
     * Dealers-near-me routes replace the route channel's name with fixed dealer wording.
     */
    open val singularName: String
        get() = if (navigationRoute.isDealersNearMeSearch()) {
            "dealer"
        } else {
            navigationRoute.channel.singularName
        }

    open val pluralisedName: String
        get() = if (navigationRoute.isDealersNearMeSearch()) {
            "dealers"
        } else {
            navigationRoute.channel.pluralisedName
        }

    fun getAllPossibleVisibleFacets(): List<SearchRefinement> =
        userVisibleFacets + getBatteryFacets()

    /**
     * The list is rebuilt on every call. Battery facets are searchable on every channel. Dealer
     * stock filtering is not applied here, so RADIUS stays searchable on those routes.
     */
    fun getAllSearchableFacets(): List<SearchRefinement> =
        getAllPossibleVisibleFacets() + searchableNonVisibleFacets + if (
            navigationRoute.isDealerStockSearch()
        ) {
            listOf(SearchRefinement.DEALER_ID)
        } else {
            emptyList()
        }

    /**
     * Unlike getAllPossibleVisibleFacets, this leaves out the battery facets.
     */
    fun getAllUserVisibleFacets(): List<SearchRefinement> = if (navigationRoute.isDealerStockSearch()) {
        userVisibleFacets.filterDealerStockFacets()
    } else {
        userVisibleFacets
    }

    // Drops the refinements that are not offered on dealer stock searches
    private fun List<SearchRefinement>.filterDealerStockFacets(): List<SearchRefinement> = filter {
        it != SearchRefinement.RADIUS && it != SearchRefinement.SELLER_TYPE && it != SearchRefinement.NI_ONLY
    }

    fun isFacetSearchable(refinement: SearchRefinement) = getAllSearchableFacets().contains(refinement)

    /**
     * An empty list gives true.
     */
    fun areFacetsSearchable(refinements: List<SearchRefinement>): Boolean = getAllSearchableFacets().containsAll(
        refinements
    )

    fun getBatteryFacets() = listOf(
        SearchRefinement.BATTERY_RANGE,
        SearchRefinement.BATTERY_CHARGE_TIME,
        SearchRefinement.BATTERY_QUICK_CHARGE_TIME
    )
}
