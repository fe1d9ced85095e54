/*
 * Main search form for cars, which sets the SEARCH_CARS route, the CARS channel and the car form
 * tracking label.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class CarSearchFormFragment extends MainSearchFormFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.SEARCH_CARS;
    }

    @Override
    public Channel getChannel() {
        return Channel.CARS;
    }

    @Override
    public LinkTrackData getTrackData() {
        // Tracking gets the search manager's current criteria and the criteria saved in
        // preferences for SEARCH_CARS. It passes false where the near-me forms pass true.
        return LinkTracker.runSearch("cars:search:known:form", false, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
