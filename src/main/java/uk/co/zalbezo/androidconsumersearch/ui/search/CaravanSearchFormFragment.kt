/*
 * Configures the shared main search form for caravans by supplying the route, channel and tracking
 * data that the parent fragment asks for. It keeps no state of its own.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class CaravanSearchFormFragment : MainSearchFormFragment() {
    override fun getNavigationRoute() = NavigationRoute.SEARCH_CARAVANS
    override fun getTrackData(): LinkTrackData {
        // Passes false as the flag. The last argument is null when the application or its
        // preferences are missing, because the ?. chain stops there.
        return LinkTracker.runSearch("caravans:search:known:form", false, searchCriteriaFromSearchManager,
            application?.getApplicationPreferences()?.getSearchCriteria(getNavigationRoute()))
    }

    override fun getChannel(): Channel = Channel.CARAVANS

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
