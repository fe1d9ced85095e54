/*
 * Near-me search form for vans, which sets the DEALERS_VANS route and its own tracking label; its
 * channel is not set here.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class VansNearMeSearchFormFragment extends NearMeSearchFormFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.DEALERS_VANS;
    }

    @Override
    public LinkTrackData getTrackData() {
        // The criteria saved in preferences are looked up under DEALERS_VANS, not the main van
        // route.
        return LinkTracker.runSearch("vans:near-me:search-form", true, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
