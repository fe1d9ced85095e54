/*
 * Picks the search channel for a navigation route. Each search route and its dealer stock
 * counterpart share one channel class, which reads the route to tell them apart. Every dealer
 * directory route goes to DealerSearchChannel.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

object SearchChannelFactory {
    fun forNavigationRoute(navigationRoute: NavigationRoute?): SearchChannel = when (navigationRoute) {
        NavigationRoute.SEARCH_CARS, NavigationRoute.DEALER_STOCK_CARS -> CarSearchChannel(navigationRoute)
        NavigationRoute.SEARCH_BIKES, NavigationRoute.DEALER_STOCK_BIKES -> BikeSearchChannel(navigationRoute)
        NavigationRoute.SEARCH_VANS, NavigationRoute.DEALER_STOCK_VANS -> VanSearchChannel(navigationRoute)
        NavigationRoute.SEARCH_MOTORHOMES, NavigationRoute.DEALER_STOCK_MOTORHOMES -> MotorhomeSearchChannel(
            navigationRoute
        )

        NavigationRoute.SEARCH_CARAVANS, NavigationRoute.DEALER_STOCK_CARAVANS -> CaravanSearchChannel(navigationRoute)
        NavigationRoute.SEARCH_TRUCKS, NavigationRoute.DEALER_STOCK_TRUCKS -> TruckSearchChannel(navigationRoute)
        NavigationRoute.SEARCH_PLANT, NavigationRoute.DEALER_STOCK_PLANT -> PlantSearchChannel(navigationRoute)
        NavigationRoute.SEARCH_FARM, NavigationRoute.DEALER_STOCK_FARM -> FarmSearchChannel(navigationRoute)
        NavigationRoute.DEALERS_CARS, NavigationRoute.DEALERS_BIKES, NavigationRoute.DEALERS_VANS,
        NavigationRoute.DEALERS_CARAVANS, NavigationRoute.DEALERS_MOTORHOMES, NavigationRoute.DEALERS_TRUCKS,
        NavigationRoute.DEALERS_PLANT, NavigationRoute.DEALERS_FARM -> DealerSearchChannel(navigationRoute)

        else -> NonSearchableChannel(navigationRoute ?: NavigationRoute.SEARCH_CARS)
    }
}
