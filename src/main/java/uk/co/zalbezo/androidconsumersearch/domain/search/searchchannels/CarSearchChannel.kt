/*
 * Gives the car channel its refinement lists for SearchChannel, with 33 visible entries and 14
 * hidden ones. The hidden list is a stored value fixed at construction. The visible list has a
 * getter with no backing field, so each read builds a new List. Callers comparing lists across
 * reads must use equality, not identity. No refinement appears in both lists.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class CarSearchChannel(navigationRoute: NavigationRoute) : SearchChannel(navigationRoute) {
    /**
     * The first twelve entries match the bike channel's hidden list in the same order. YEAR_FROM
     * and YEAR_TO are appended here, whereas the bike channel shows them.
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
        SearchRefinement.YEAR_FROM,
        SearchRefinement.YEAR_TO,
    )

    /**
     * Each access allocates a fresh 33-entry list, so a change here takes effect on the next read
     * without rebuilding the channel. PRICING is offered while the price-range, finance and
     * monthly-price refinements stay in the hidden list.
     */
    override val userVisibleFacets: List<SearchRefinement>
        get() {
            return listOf(
                SearchRefinement.POSTCODE,
                SearchRefinement.RADIUS,
                SearchRefinement.MAKE,
                SearchRefinement.MODEL,
                SearchRefinement.TRIM,
                SearchRefinement.DIGITAL_RETAILING,
                SearchRefinement.NEW_CAR_HAS_DEAL,
                SearchRefinement.PRICING,
                SearchRefinement.ONESEARCHAD,
                SearchRefinement.MINIMUM_MILEAGE,
                SearchRefinement.MAXIMUM_MILEAGE,
                SearchRefinement.BODY_TYPE,
                SearchRefinement.FUEL_TYPE,
                SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE,
                SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE,
                SearchRefinement.MIN_ENGINE_POWER,
                SearchRefinement.MAX_ENGINE_POWER,
                SearchRefinement.FUEL_CONSUMPTION,
                SearchRefinement.ZERO_TO_60,
                SearchRefinement.TRANSMISSION,
                SearchRefinement.DRIVETRAIN,
                SearchRefinement.CO2_EMISSIONS_CARS,
                SearchRefinement.DOORS,
                SearchRefinement.SEATS,
                SearchRefinement.BOOT_SPACE_VALUES,
                SearchRefinement.INSURANCEGROUP,
                SearchRefinement.ANNUAL_TAX_CARS,
                SearchRefinement.COLOUR,
                SearchRefinement.SELLER_TYPE,
                SearchRefinement.IS_WRITEOFF,
                SearchRefinement.KEYWORDS,
                SearchRefinement.NI_ONLY,
                SearchRefinement.IS_MANUFACTURER_APPROVED,
            )
        }
}
