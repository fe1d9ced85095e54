/*
 * Gives the farm channel its refinement lists for SearchChannel and overrides its singular and
 * plural names. Both names depend on the inherited navigationRoute at the moment they are read.
 * The refinement lists match the plant channel's entry for entry.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class FarmSearchChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    /**
     * Evaluated on every read. If isStandardSearch() returns true the result is "machines";
     * otherwise SearchChannel's own pluralisedName is returned unchanged.
     */
    override val pluralisedName: String
        get() = if (navigationRoute.isStandardSearch()) "machines" else super.pluralisedName

    override val searchableNonVisibleFacets = listOf(
        SearchRefinement.LAT_LONG,
        SearchRefinement.PAGE_NUM,
        SearchRefinement.FACET,
        SearchRefinement.SORT,
        SearchRefinement.SEARCH_TARGET,
        SearchRefinement.COLOUR,
        SearchRefinement.SELLER_TYPE,
    )

    /**
     * Mirrors pluralisedName: "machine" on a standard search, otherwise the base value, so both
     * names stay consistent.
     */
    override val singularName: String
        get() = if (navigationRoute.isStandardSearch()) "machine" else super.singularName

    /**
     * POA and the hours-used bounds are offered alongside separate PRICE_FROM and PRICE_TO
     * entries. The list is rebuilt on each read.
     */
    override val userVisibleFacets: List<SearchRefinement>
        get() {
            return listOf(
                SearchRefinement.POSTCODE,
                SearchRefinement.RADIUS,
                SearchRefinement.STYLE,
                SearchRefinement.SUB_STYLE,
                SearchRefinement.MAKE,
                SearchRefinement.MODEL,
                SearchRefinement.PRICE_FROM,
                SearchRefinement.PRICE_TO,
                SearchRefinement.POA,
                SearchRefinement.YEAR_FROM,
                SearchRefinement.YEAR_TO,
                SearchRefinement.MIN_HOURS_USED,
                SearchRefinement.MAX_HOURS_USED,
                SearchRefinement.KEYWORDS,
            )
        }
}
