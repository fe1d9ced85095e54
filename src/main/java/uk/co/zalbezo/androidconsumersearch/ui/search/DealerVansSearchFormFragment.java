/*
 * Dealer-stock search form for vans; the base class handles loading options and starting the
 * search.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class DealerVansSearchFormFragment extends AbstractDealerSearchFormFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.DEALER_STOCK_VANS;
    }

    @Override
    public LinkTrackData getTrackData() {
        // Uses the same tracking label and false flag as the main van form, but reads the criteria
        // saved under DEALER_STOCK_VANS.
        return LinkTracker.runSearch("vans:search:known:form", false, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
