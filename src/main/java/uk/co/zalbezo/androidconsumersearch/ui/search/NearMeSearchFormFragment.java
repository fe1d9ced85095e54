/*
 * Runs the dealers-near-me search form. forChannel builds it with the near-me route for a channel,
 * and doCreate fills the adapter with every user-visible facet of that route's search channel. On
 * resume the form either resets its criteria and requests dealer options with results, or reloads
 * the criteria from the search manager and redraws. A search only starts when the criteria are
 * valid and have results; otherwise the criteria's error is shown in a pop-up.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannel;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.NearMeSearchFormListAdapter;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class NearMeSearchFormFragment extends AbstractSearchFormFragment {

    /**
     * The route must be set here, before the fragment is created, because doCreate and
     * getTrackData both read it.
     */
    public static NearMeSearchFormFragment forChannel(Channel channel) {
            NavigationRoute route = NavigationRoute.getDealersNearMeRouteForChannel(channel);
            NearMeSearchFormFragment fragment = new NearMeSearchFormFragment();
            fragment.setNavigationRoute(route);

            return fragment;
        }

    @Override
    public void doCreate(int resourceId) {
        listAdapter = new NearMeSearchFormListAdapter(getActivity(), resourceId);
        SearchChannel searchChannel = SearchChannelFactory.INSTANCE.forNavigationRoute(getNavigationRoute());
        listAdapter.setSearchRefinements(searchChannel.getAllUserVisibleFacets());
    }

    @Override
    public LinkTrackData getTrackData() {
        String pluralisedChannelName = getNavigationRoute().getChannel().getPluralisedName();
        SearchCriteria searchCriteria = getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute());

        // Same pattern as the main form, but the track name ends in ":near-me:search-form".
        return LinkTracker.runSearch(pluralisedChannelName + ":near-me:search-form", false, getSearchCriteriaFromSearchManager(), searchCriteria);
    }

    @Override
    public void resumeForm() {
        if (shouldRequestSearchOptions()) {
            // The criteria are reset before the request, so the options and results come back for
            // a clean criteria object.
            searchCriteria.reset();
            fireEvent(SystemEvent.REQUEST_SEARCH_DEALERS_OPTIONS_WITH_RESULTS, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
        } else {
            // The adapter is given the manager's current criteria object, so form and adapter
            // share one instance until the next reset.
            searchCriteria = getSearchManager().getSearchCriteria(getNavigationRoute());
            listAdapter.setSearchCriteria(searchCriteria);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startNewSearch() {
        // This guard runs before the parent's search start, so invalid or empty criteria never
        // reach it.
        if(searchCriteria.isValidAndHasResults()) {
            super.startNewSearch();
        } else {
            AndroidUtils.displayPopUpMessage(getActivity(), searchCriteria.getError(), true);
        }
    }
}
