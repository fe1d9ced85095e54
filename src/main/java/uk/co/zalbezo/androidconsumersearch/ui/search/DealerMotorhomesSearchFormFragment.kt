/*
 * Adapts the dealer search form to motorhome dealer stock by naming its route and building its
 * tracking data. All other behaviour comes from the parent class.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class DealerMotorhomesSearchFormFragment : AbstractDealerSearchFormFragment() {
    override fun getNavigationRoute() = NavigationRoute.DEALER_STOCK_MOTORHOMES

    override fun getTrackData(): LinkTrackData {
        // Uses the main motorhome form's tracking key and passes false. The saved criteria are
        // those stored under the dealer stock route, or null if no application is attached.
        return LinkTracker.runSearch("motorhomes:search:known:form", false, searchCriteriaFromSearchManager,
            application?.getApplicationPreferences()?.getSearchCriteria(getNavigationRoute()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
