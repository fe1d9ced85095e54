/*
 * Main search form for vans, which sets the SEARCH_VANS route, the VANS channel and the van form
 * tracking label.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class VanSearchFormFragment extends MainSearchFormFragment {

    @Override
    public Channel getChannel() {
        return Channel.VANS;
    }

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.SEARCH_VANS;
    }

    @Override
    public LinkTrackData getTrackData() {
        // Tracking gets the search manager's current criteria and the criteria saved in
        // preferences for SEARCH_VANS. It passes false where the near-me forms pass true.
        return LinkTracker.runSearch("vans:search:known:form", false, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
