/*
 * Turns a deep link's criteria map into a car search and asks the event bus to open search
 * results. navigateToSearch builds criteria for the SEARCH_CARS route from the map. It then reads
 * the search target from those criteria to choose the route sent with the launch event.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.navigator

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

@StabilityInferred(parameters = 0)
class SeoDeepLinkSearchNavigator (
    val searchManager: SearchManager,
    val eventBus: EventBus) {

    fun navigateToSearch(criteriaMap: Map<String, ArrayList<String>>) {

        val criteria = SearchCriteriaUtil.buildAndInjectCriteriaForRoute(
            searchManager,
            criteriaMap,
            NavigationRoute.SEARCH_CARS,
            true
        )

        val eventMap: MutableMap<EventKey, Any?> = LinkedHashMap()
        // The route sent comes from the built criteria's search target, so it need not be the
        // SEARCH_CARS route used to build them.
        eventMap[EventKey.NAVIGATION_ROUTE] = NavigationRoute.fromSearchTarget(criteria
            .getParameterValue(SearchRefinement.SEARCH_TARGET))
        // The event map carries only this single route entry.
        eventBus.activateSystemEvent(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, eventMap)
    }
}
