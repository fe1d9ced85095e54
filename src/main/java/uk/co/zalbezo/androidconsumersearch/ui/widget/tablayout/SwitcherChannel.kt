/*
 * Ties each vehicle channel to its switcher icon drawable and its search navigation route, and
 * maps a route back to its channel so a switcher can show which channel is current.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

enum class SwitcherChannel(val channelIconId: Int, val navRoute: NavigationRoute) {
    CARS(R.drawable.ic_channel_switcher_car_solid, NavigationRoute.SEARCH_CARS),
    BIKES(R.drawable.ic_channel_switcher_bike_solid, NavigationRoute.SEARCH_BIKES),
    VANS(R.drawable.ic_channel_switcher_van_solid, NavigationRoute.SEARCH_VANS),
    MOTORHOMES(R.drawable.ic_channel_switcher_motorhome_solid, NavigationRoute.SEARCH_MOTORHOMES),
    TRUCKS(R.drawable.ic_channel_switcher_truck_solid, NavigationRoute.SEARCH_TRUCKS),
    CARAVANS(R.drawable.ic_channel_switcher_caravan_solid, NavigationRoute.SEARCH_CARAVANS),
    PLANT(R.drawable.ic_channel_switcher_plant_solid, NavigationRoute.SEARCH_PLANT),
    FARM(R.drawable.ic_channel_switcher_farm_solid, NavigationRoute.SEARCH_FARM);

    companion object {

        /**
         * Scans the entries in declaration order and returns the first whose route matches. A
         * route outside these eight falls back to CARS rather than null, so callers always get a
         * channel.
         */
        fun findByNavRoute(navRoute: NavigationRoute): SwitcherChannel = values().find { it.navRoute == navRoute } ?: CARS
    }
}
