/*
 * Lists the app's navigation destinations, each fixing a channel, a display title, an optional
 * search target string and a route type. The companion lookups find a route from a search target,
 * an enum name, or a channel plus route type, scanning values() in declaration order. The channel
 * lookups never return null and fall back to the car route of the requested type. actionBarTitle
 * builds search and dealer titles from the channel's names, and the is* predicates classify
 * entries by routeType alone.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

enum class NavigationRoute(
    val channel: Channel,
    val title: String,
    val searchTarget: String? = null,
    val routeType: RouteType = RouteType.NON_SEARCH) {

    /**
     * Each search route type has exactly one entry per channel from CARS to FARM, so the channel
     * lookups below find at most one match.
     */
    SEARCH_CARS(Channel.CARS, "Search", "at_cars", RouteType.STANDARD_SEARCH),
    SEARCH_BIKES(Channel.BIKES, "Search", "at_bikes", RouteType.STANDARD_SEARCH),
    SEARCH_VANS(Channel.VANS, "Search", "at_vans", RouteType.STANDARD_SEARCH),
    SEARCH_CARAVANS(Channel.CARAVANS, "Search", "at_caravans", RouteType.STANDARD_SEARCH),
    SEARCH_MOTORHOMES(Channel.MOTORHOMES, "Search", "at_motorhomes", RouteType.STANDARD_SEARCH),
    SEARCH_TRUCKS(Channel.TRUCKS, "Search", "at_trucks", RouteType.STANDARD_SEARCH),
    SEARCH_PLANT(Channel.PLANT, "Search", "at_plants", RouteType.STANDARD_SEARCH),
    SEARCH_FARM(Channel.FARM, "Search", "at_farm", RouteType.STANDARD_SEARCH),

    DEALERS_CARS(Channel.CARS, "Find local car dealers", "used_car", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_BIKES(Channel.BIKES, "Find local bike dealers", "used_bike", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_VANS(Channel.VANS, "Find local van dealers", "used_van", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_CARAVANS(Channel.CARAVANS, "Find local caravan dealers", "used_caravan", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_MOTORHOMES(Channel.MOTORHOMES, "Find local motorhome dealers", "used_motorhome", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_TRUCKS(Channel.TRUCKS, "Find local truck dealers", "used_truck", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_PLANT(Channel.PLANT, "Find local plant dealers", "used_plant", RouteType.DEALERS_NEAR_ME_SEARCH),
    DEALERS_FARM(Channel.FARM, "Find local farm dealers", "used_farm", RouteType.DEALERS_NEAR_ME_SEARCH),

    DEALER_STOCK_CARS(Channel.CARS, "Cars", "at_profile_cars", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_BIKES(Channel.BIKES, "Bikes", "at_profile_bikes", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_VANS(Channel.VANS, "Vans", "at_profile_vans", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_CARAVANS(Channel.CARAVANS, "Caravans", "at_profile_caravans", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_MOTORHOMES(Channel.MOTORHOMES, "Motorhomes", "at_profile_motorhomes", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_TRUCKS(Channel.TRUCKS, "Trucks", "at_profile_trucks", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_PLANT(Channel.PLANT, "Plant", "at_profile_plants", RouteType.DEALER_STOCK_SEARCH),
    DEALER_STOCK_FARM(Channel.FARM, "Farm", "at_profile_farm", RouteType.DEALER_STOCK_SEARCH),

    /**
     * These take the defaults: a null searchTarget, so fromSearchTarget never returns them, and
     * NON_SEARCH, so every is* predicate is false. Channel.ALL has no search entry, so passing it
     * to a channel lookup hits the fallback.
     */
    SELL(Channel.ALL, "Sell"),
    ACCOUNT(Channel.ALL, "Account"),
    MY_CAR(Channel.CARS, "My car"),
    MANAGE_MY_AD(Channel.ALL, "Manage my ad"),
    SAVED_ADVERTS(Channel.ALL, "Saved"),
    SAVED_SEARCHES(Channel.ALL, "Saved"),
    VPC(Channel.ALL, "Vehicle check"),
    MANAGE_ALERTS(Channel.ALL, "Manage alerts"),
    HOME(Channel.ALL, "Homescreen");

    companion object {
        /**
         * returns navigation route enum matching search target iff a matching one exists,
         * returns null otherwise
         */
        @JvmStatic
        fun fromSearchTarget(searchTarget: String?): NavigationRoute? {
            // A null target skips the scan and yields null; matching ignores case, so "AT_CARS"
            // returns SEARCH_CARS.
            searchTarget?.let { target ->
                NavigationRoute.values().forEach { route ->
                    if (route.searchTarget.equals(target, true)) {
                        // Non-local return out of the inlined let and forEach ends the function at
                        // the first match.
                        return route
                    }
                }
            }

            return null
        }

        /**
         * Recomputed on every read; holds the 24 search entries in declaration order.
         */
        val allSearchRoutes get() = NavigationRoute.values().toList().filter { it.isAnySearchType() }

        @JvmStatic
        fun getDealerStockRouteForChannel(channel: Channel?): NavigationRoute {
            NavigationRoute.values().forEach { route ->
                if (route.channel == channel
                    && route.routeType == RouteType.DEALER_STOCK_SEARCH) {
                    return route
                }
            }
            // Reached when channel is null or has no dealer stock entry, e.g. Channel.ALL gives
            // DEALER_STOCK_CARS.
            return DEALER_STOCK_CARS
        }

        @JvmStatic
        fun getDealersNearMeRouteForChannel(channel: Channel?): NavigationRoute {
            NavigationRoute.values().forEach { route ->
                if (route.channel == channel
                    && route.routeType == RouteType.DEALERS_NEAR_ME_SEARCH) {
                    return route
                }
            }
            // Same fallback rule: null or Channel.ALL gives DEALERS_CARS.
            return DEALERS_CARS
        }

        /**
         * Exact, case-sensitive match on the enum constant name; "search_cars" or null returns
         * null, where valueOf would throw.
         */
        @JvmStatic
        fun getFromName(name: String?): NavigationRoute? =
            values().find {
                it.name == name
            }

        @JvmStatic
        fun getSearchRouteForChannel(channel: Channel?): NavigationRoute {
            NavigationRoute.values().forEach { route ->
                if (route.channel == channel
                    && route.routeType == RouteType.STANDARD_SEARCH) {
                    return route
                }
            }
            // Null or Channel.ALL falls back to SEARCH_CARS.
            return SEARCH_CARS
        }
    }

    /**
     * Plant and farm search titles add "machinery" after the channel's plural name, and dealer
     * routes use the singular name. Every other entry, including dealer stock routes, returns its
     * stored title, e.g. HOME gives "Homescreen".
     */
    val actionBarTitle get() = when(this) {
        SEARCH_PLANT,
        SEARCH_FARM -> "Search ${channel.pluralisedName} machinery"
        SEARCH_CARS,
        SEARCH_BIKES,
        SEARCH_VANS,
        SEARCH_CARAVANS,
        SEARCH_MOTORHOMES,
        SEARCH_TRUCKS -> "Search ${channel.pluralisedName}"
        DEALERS_CARS,
        DEALERS_BIKES,
        DEALERS_VANS,
        DEALERS_CARAVANS,
        DEALERS_MOTORHOMES,
        DEALERS_TRUCKS,
        DEALERS_PLANT,
        DEALERS_FARM -> "Local ${channel.singularName} dealers"
        else -> title
    }

    /**
     * Each entry has one routeType, so at most one of the three predicates is true, and this is
     * false only for NON_SEARCH entries.
     */
    fun isAnySearchType(): Boolean {
        return isStandardSearch() || isDealersNearMeSearch() || isDealerStockSearch()
    }

    fun isDealerStockSearch(): Boolean {
        return routeType == RouteType.DEALER_STOCK_SEARCH
    }

    fun isDealersNearMeSearch(): Boolean {
        return routeType == RouteType.DEALERS_NEAR_ME_SEARCH
    }

    fun isStandardSearch(): Boolean {
        return routeType == RouteType.STANDARD_SEARCH
    }
}
