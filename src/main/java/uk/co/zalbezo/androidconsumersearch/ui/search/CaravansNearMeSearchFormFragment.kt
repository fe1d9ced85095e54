/*
 * Points the near-me search form at the caravan dealers route. It builds the tracking data from
 * the search manager's criteria and from any criteria saved for that route.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class CaravansNearMeSearchFormFragment : NearMeSearchFormFragment() {
    override fun getNavigationRoute() = NavigationRoute.DEALERS_CARAVANS
    /**
     * Unlike the known-form fragments, this one passes true. The saved criteria come back null
     * when no application is attached.
     */
    override fun getTrackData(): LinkTrackData = LinkTracker.runSearch("caravans:near-me:search-form", true, searchCriteriaFromSearchManager,
            application?.getApplicationPreferences()?.getSearchCriteria(getNavigationRoute()))

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
