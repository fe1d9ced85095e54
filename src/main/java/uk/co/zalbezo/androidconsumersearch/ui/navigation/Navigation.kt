package uk.co.zalbezo.androidconsumersearch.ui.navigation

/**
 * Class representing the navigation for the app.
 * Manages list of GlobalNavigationItems
 */
class Navigation {

    /**
     * List representing GlobalNavigationItems,
     * all with an initialized badge count of 0
     */
    val navigationItems = listOf(
            NavigationRoute.SEARCH_CARS,
            NavigationRoute.SELL,
            NavigationRoute.SAVED_ADVERTS,
            NavigationRoute.ACCOUNT,
            NavigationRoute.VPC
    ).map { navigationRoute ->
        GlobalNavigationItem(navigationRoute)
    }

    /**
     * Retrieves a navigation item by Navigation Route enum
     *
     * @param route Navigation Route enum to search for
     * @return GlobalNavigationItem that matches the Navigation Route enum, or null if none does
     */
    fun getNavigationItem(route: NavigationRoute): GlobalNavigationItem? {
        // Returns null for routes without a tab, such as MY_CAR; callers must handle that.
        return navigationItems.firstOrNull { it.navigationRoute == route }
    }
}
