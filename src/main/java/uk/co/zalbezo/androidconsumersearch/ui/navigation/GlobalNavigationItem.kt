package uk.co.zalbezo.androidconsumersearch.ui.navigation

/**
 * Class representing an Item in the Global Navigation
 * Includes a Navigation Route enum and badge count
 */
class GlobalNavigationItem(val navigationRoute: NavigationRoute, var badgeCount: Int = 0) {
    /**
     * Title always follows the route; it is not stored separately.
     */
    val title: String get() = navigationRoute.title
}
