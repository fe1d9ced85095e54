/*
 * Main search form for bikes, which sets the SEARCH_BIKES route, the BIKES channel and the bike
 * form tracking label.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class BikeSearchFormFragment extends MainSearchFormFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.SEARCH_BIKES;
    }

    @Override
    public Channel getChannel() {
        return Channel.BIKES;
    }

    @Override
    public LinkTrackData getTrackData() {
        // Tracking gets the search manager's current criteria and the criteria saved in
        // preferences for the same route. It passes false where the near-me forms pass true.
        return LinkTracker.runSearch("bikes:search:known:form", false, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
