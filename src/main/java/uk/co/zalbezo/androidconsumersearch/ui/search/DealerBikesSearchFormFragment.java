/*
 * Dealer-stock search form for bikes; the base class handles loading options and starting the
 * search.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class DealerBikesSearchFormFragment extends AbstractDealerSearchFormFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.DEALER_STOCK_BIKES;
    }

    @Override
    public LinkTrackData getTrackData() {
        // Uses the same tracking label and false flag as the main bike form, but reads the
        // criteria saved under DEALER_STOCK_BIKES.
        return LinkTracker.runSearch("bikes:search:known:form", false, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
