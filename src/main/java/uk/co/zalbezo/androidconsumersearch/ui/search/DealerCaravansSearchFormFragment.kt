/*
 * Adapts the dealer search form to caravan dealer stock by naming its route and the tracking data
 * sent for it. The parent class drives everything else.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class DealerCaravansSearchFormFragment : AbstractDealerSearchFormFragment() {
    override fun getNavigationRoute() = NavigationRoute.DEALER_STOCK_CARAVANS

    override fun getTrackData(): LinkTrackData {
        // Uses the same tracking key as the main caravan form. Only the saved criteria differ,
        // because they are read for the dealer stock route.
        return LinkTracker.runSearch("caravans:search:known:form", false, searchCriteriaFromSearchManager,
            application?.getApplicationPreferences()?.getSearchCriteria(getNavigationRoute()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
