/*
 * Each constant lists the navigation routes where a search refinement applies, and
 * isSuitableForNavigationRoute answers by set membership. NONE covers all fifteen routes: search,
 * dealers and dealer stock for each of five vehicle types. Most other constants pair the search
 * and dealer stock routes of some vehicle types and leave out the dealers routes. DEALERS_ONLY and
 * DEALER_STOCK_ONLY each keep a single route family instead.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search

import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

enum class SearchRefinementRestriction(vararg route: NavigationRoute) {

    /**
     * The only constant that spans all three route families, so it passes for every route listed
     * in this enum.
     */
    NONE(
        NavigationRoute.SEARCH_CARS,
        NavigationRoute.SEARCH_BIKES,
        NavigationRoute.SEARCH_VANS,
        NavigationRoute.SEARCH_CARAVANS,
        NavigationRoute.SEARCH_MOTORHOMES,
        NavigationRoute.DEALERS_CARS,
        NavigationRoute.DEALERS_BIKES,
        NavigationRoute.DEALERS_VANS,
        NavigationRoute.DEALERS_CARAVANS,
        NavigationRoute.DEALERS_MOTORHOMES,
        NavigationRoute.DEALER_STOCK_CARS,
        NavigationRoute.DEALER_STOCK_BIKES,
        NavigationRoute.DEALER_STOCK_VANS,
        NavigationRoute.DEALER_STOCK_CARAVANS,
        NavigationRoute.DEALER_STOCK_MOTORHOMES
    ),

    /**
     * The dealers route is left out, so isSuitableForNavigationRoute(DEALERS_CARS) returns false
     * while SEARCH_CARS and DEALER_STOCK_CARS return true.
     */
    CARS_ONLY(
        NavigationRoute.SEARCH_CARS,
        NavigationRoute.DEALER_STOCK_CARS
    ),

    BIKES_ONLY(
        NavigationRoute.SEARCH_BIKES,
        NavigationRoute.DEALER_STOCK_BIKES
    ),

    VANS_ONLY(
        NavigationRoute.SEARCH_VANS,
        NavigationRoute.DEALER_STOCK_VANS
    ),

    CARAVANS_ONLY(
        NavigationRoute.SEARCH_CARAVANS,
        NavigationRoute.DEALER_STOCK_CARAVANS
    ),

    MOTORHOMES_ONLY(
        NavigationRoute.SEARCH_MOTORHOMES,
        NavigationRoute.DEALER_STOCK_MOTORHOMES
    ),

    CARS_AND_VANS_ONLY(
        NavigationRoute.SEARCH_CARS,
        NavigationRoute.DEALER_STOCK_CARS,
        NavigationRoute.SEARCH_VANS,
        NavigationRoute.DEALER_STOCK_VANS
    ),

    CARS_AND_BIKES_ONLY(
        NavigationRoute.SEARCH_CARS,
        NavigationRoute.DEALER_STOCK_CARS,
        NavigationRoute.SEARCH_BIKES,
        NavigationRoute.DEALER_STOCK_BIKES
    ),

    BIKES_AND_VANS_ONLY(
        NavigationRoute.SEARCH_BIKES,
        NavigationRoute.DEALER_STOCK_BIKES,
        NavigationRoute.SEARCH_VANS,
        NavigationRoute.DEALER_STOCK_VANS
    ),

    CARS_VANS_MOTORHOMES_ONLY(
        NavigationRoute.SEARCH_CARS,
        NavigationRoute.DEALER_STOCK_CARS,
        NavigationRoute.SEARCH_VANS,
        NavigationRoute.DEALER_STOCK_VANS,
        NavigationRoute.SEARCH_MOTORHOMES,
        NavigationRoute.DEALER_STOCK_MOTORHOMES
    ),

    /**
     * Allows eight routes, the search and dealer stock pairs for the four other types, and no
     * dealers routes.
     */
    EXCLUDING_VANS(
        NavigationRoute.SEARCH_CARS,
        NavigationRoute.DEALER_STOCK_CARS,
        NavigationRoute.SEARCH_BIKES,
        NavigationRoute.DEALER_STOCK_BIKES,
        NavigationRoute.SEARCH_CARAVANS,
        NavigationRoute.DEALER_STOCK_CARAVANS,
        NavigationRoute.SEARCH_MOTORHOMES,
        NavigationRoute.DEALER_STOCK_MOTORHOMES
    ),

    CARAVANS_AND_MOTORHOMES_ONLY(
        NavigationRoute.SEARCH_CARAVANS,
        NavigationRoute.DEALER_STOCK_CARAVANS,
        NavigationRoute.SEARCH_MOTORHOMES,
        NavigationRoute.DEALER_STOCK_MOTORHOMES
    ),

    /**
     * Apart from NONE, this is the only constant that includes any DEALERS_ route.
     */
    DEALERS_ONLY(
        NavigationRoute.DEALERS_CARS,
        NavigationRoute.DEALERS_BIKES,
        NavigationRoute.DEALERS_VANS,
        NavigationRoute.DEALERS_CARAVANS,
        NavigationRoute.DEALERS_MOTORHOMES
    ),

    DEALER_STOCK_ONLY(
        NavigationRoute.DEALER_STOCK_CARS,
        NavigationRoute.DEALER_STOCK_BIKES,
        NavigationRoute.DEALER_STOCK_VANS,
        NavigationRoute.DEALER_STOCK_CARAVANS,
        NavigationRoute.DEALER_STOCK_MOTORHOMES
    );

    /**
     * Built once per constant by spreading the vararg into a set, so listing order does not matter
     * and a repeated route would collapse to one entry.
     */
    private val suitableRoutes = setOf(*route)


    /**
     * Any route not passed to the constant's constructor gives false, for example SEARCH_VANS
     * under CARS_ONLY.
     */
    fun isSuitableForNavigationRoute(route: NavigationRoute): Boolean =
        suitableRoutes.contains(route)

}
