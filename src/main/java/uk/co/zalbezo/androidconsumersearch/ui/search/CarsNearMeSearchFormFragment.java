/*
 * Near-me search form for cars, which sets the DEALERS_CARS route and its own tracking label; its
 * channel is not set here.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class CarsNearMeSearchFormFragment extends NearMeSearchFormFragment {

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.DEALERS_CARS;
    }

    @Override
    public LinkTrackData getTrackData() {
        // The criteria saved in preferences are looked up under DEALERS_CARS, not the main car
        // route.
        return LinkTracker.runSearch("cars:near-me:search-form", true, getSearchCriteriaFromSearchManager(),
                getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute()));
    }

}
