/*
 * Configures the main search form for motorhomes by giving the parent fragment its route, channel
 * and tracking data. It holds no state of its own.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class MotorhomeSearchFormFragment : MainSearchFormFragment() {
    override fun getNavigationRoute() = NavigationRoute.SEARCH_MOTORHOMES
    override fun getTrackData(): LinkTrackData {
        // The saved criteria are looked up through getNavigationRoute(), so changing the route
        // also changes which stored criteria are tracked. They are null when no application is
        // attached.
        return LinkTracker.runSearch("motorhomes:search:known:form", false, searchCriteriaFromSearchManager,
            application?.getApplicationPreferences()?.getSearchCriteria(getNavigationRoute()))
    }

    override fun getChannel(): Channel = Channel.MOTORHOMES

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
