/*
 * Routes a deep link either to an external browser or to the in-app search results screen, in both
 * cases through events raised on the shared EventBus. navigateToSearch picks a base route from the
 * "advertising_location" entry, lets SearchCriteriaUtil build the criteria and inject them into
 * searchManager, then records tracking before raising LAUNCH_SEARCH_RESULTS_ACTIVITY with a route
 * read back from the built criteria.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.navigator

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackDeepLinkRunSearch
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

class NasDeepLinkSearchNavigator(
    private val searchManager: SearchManager,
    private val eventBus: EventBus,
) {
    fun navigateToBrowser(url: String) {
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_URI_EXTERNAL,
            EventBus.createEventParam(EventKey.URL, url),
        )

        // The second argument is false here and true in navigateToSearch, which separates the two
        // outcomes in tracking.
        trackDeepLinkRunSearch(eventBus, false, url)
    }

    fun navigateToSearch(
        criteriaMap: Map<String, ArrayList<String>>,
        originalUrl: String?,
    ) {
        val searchTarget = criteriaMap["advertising_location"]?.firstOrNull()
        // Falls back to SEARCH_CARS when the key is missing, its list is empty, or
        // fromSearchTarget returns null for the value.
        val baseNavigationRoute = NavigationRoute.fromSearchTarget(searchTarget)
            ?: NavigationRoute.SEARCH_CARS
        val searchCriteria = SearchCriteriaUtil.buildAndInjectCriteriaForRoute(
            searchManager = searchManager,
            searchCriteriaMap = criteriaMap,
            navigationRoute = baseNavigationRoute,
            isDeepLink = true,
        )

        // The route is derived again from the built criteria's SEARCH_TARGET rather than reusing
        // baseNavigationRoute, so it may differ and may be null, which the Any? map allows.
        val extraParams = mutableMapOf<EventKey, Any?>(
            EventKey.NAVIGATION_ROUTE to
                NavigationRoute.fromSearchTarget(
                    searchCriteria.getParameterValue(SearchRefinement.SEARCH_TARGET),
                ),
        )

        trackDeepLinkRunSearch(eventBus, true, originalUrl)
        eventBus.activateSystemEvent(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, extraParams)
    }

    /**
     * A case-sensitive substring check, so "car-search" anywhere in the URL, including the query,
     * matches.
     */
    fun shouldSkipSignInReroute(url: String) =
        url.contains("car-search")
}
