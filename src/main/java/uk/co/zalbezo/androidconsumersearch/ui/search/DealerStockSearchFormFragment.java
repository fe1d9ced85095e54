/*
 * Search form scoped to a dealer's stock. forChannel gives it the dealer-stock route for a
 * channel, and doCreate builds the list adapter with that route's refinements. Page state comes
 * from a page manager looked up by the current criteria. resumeForm requests options when needed.
 * startNewSearch skips the postcode check and, instead of launching results, injects the criteria
 * and fires REFINE_DEALER_STOCK_SEARCH.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.SearchFormListAdapter;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class DealerStockSearchFormFragment extends AbstractSearchFormFragment {

    public static DealerStockSearchFormFragment forChannel(Channel channel) {
        NavigationRoute route = NavigationRoute.getDealerStockRouteForChannel(channel);

        DealerStockSearchFormFragment fragment = new DealerStockSearchFormFragment();
        fragment.setNavigationRoute(route);
        return fragment;
    }

    @Override
    public void doCreate(int selectedPosition) {
        // The position is -1 when nothing was restored.
        listAdapter = new SearchFormListAdapter(getActivity(), selectedPosition);
        listAdapter.setSearchRefinements(SearchFormContentProvider.INSTANCE.getFormOptionsInOrder(getNavigationRoute()));
    }

    @Override
    public SearchResultsPageManager getSearchResultsPageManager() {
        // The lookup depends on searchCriteria, which onCreate sets before onCreateView calls
        // this.
        return getSearchManager().getDealerStockPageManager(searchCriteria);
    }

    @Override
    public LinkTrackData getTrackData() {
        String channelLabel = getNavigationRoute().getChannel().getPluralisedName();
        SearchCriteria storedSearch = getApplication().getApplicationPreferences().getSearchCriteria(getNavigationRoute());

        // The label is the channel's pluralised name followed by ":search:known:form". The current
        // criteria are tracked alongside the search stored in preferences for this route.
        return LinkTracker.runSearch(channelLabel + ":search:known:form", false, getSearchCriteriaFromSearchManager(), storedSearch);
    }

    @Override
    public void resumeForm() {
        // Fires REQUEST_SEARCH_OPTIONS with the criteria on the first load, or while the total
        // count is still missing.
        if (shouldRequestSearchOptions()) {
            fireEvent(SystemEvent.REQUEST_SEARCH_OPTIONS, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
        }
    }

    @Override
    public void startNewSearch() {
        // Only the results check applies here; there is no validity or postcode check as in the
        // base class.
        if (!searchCriteria.hasResults()) {
            AndroidUtils.displayPopUpMessage(getActivity(), "No results found - please reconfigure your search parameters and try again", true);
        } else {
            getSearchManager().injectNewCriteriaForRoute(getNavigationRoute(), searchCriteria);

            // The criteria are injected before the refine event fires, so listeners read the
            // updated criteria.
            fireEvent(SystemEvent.REFINE_DEALER_STOCK_SEARCH, EventBus.createEventParam(EventKey.LINK_TRACK_DATA, getTrackData()));
        }
    }
}
