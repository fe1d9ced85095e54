package uk.co.zalbezo.androidconsumersearch.ui.navigation

import java.io.Serializable

/**
 * Serializable so the selected tab can be saved and restored with screen state; defaults to
 * SEARCH_CARS.
 */
class GlobalNavigationStateManager(
        selectedNav: NavigationRoute = NavigationRoute.SEARCH_CARS
) : Serializable {

    var selectedNav: NavigationRoute = selectedNav
        set(value) {
            // Sub-routes are folded into the tab that owns them, so the stored value always
            // matches a bottom-navigation item.
            field = when {

                // Map Routes for standard search to SEARCH_CARS route
                value.isStandardSearch() || value.isDealersNearMeSearch() -> {
                    NavigationRoute.SEARCH_CARS
                }

                // Map Saved Searches to Saved Adverts
                value == NavigationRoute.SAVED_SEARCHES -> NavigationRoute.SAVED_ADVERTS

                // Map MyCar, Manage Alerts & Manage My Ad to Account
                value in listOf(
                        NavigationRoute.MY_CAR,
                        NavigationRoute.MANAGE_ALERTS,
                        NavigationRoute.MANAGE_MY_AD) -> NavigationRoute.ACCOUNT

                else -> value
            }
        }
}
