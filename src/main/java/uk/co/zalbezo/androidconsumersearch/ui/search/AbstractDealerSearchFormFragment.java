/*
 * Shared behaviour for the dealer-stock search forms; subclasses supply only the route and
 * tracking data. The form's option rows come from SearchFormContentProvider for that route. On
 * resume, search options are requested if the base class says so. Starting a search either warns
 * about an empty result or stores the criteria and fires a dealer-stock refine event.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.SearchFormListAdapter;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public abstract class AbstractDealerSearchFormFragment extends AbstractSearchFormFragment {

    @Override
    public void doCreate(int windowStartMode) {
        listAdapter = new SearchFormListAdapter(getActivity(), windowStartMode);
        // The refinements are set in the order the content provider gives for the subclass's
        // navigation route.
        listAdapter.setSearchRefinements(SearchFormContentProvider.INSTANCE.getFormOptionsInOrder(getNavigationRoute()));
    }

    @Override
    public void resumeForm() {
        if (shouldRequestSearchOptions()) {
            fireEvent(SystemEvent.REQUEST_SEARCH_OPTIONS, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
        }
    }

    @Override
    public void startNewSearch() {
        // When the criteria have no results, only a pop-up is shown; the search manager and event
        // bus are not touched.
        if (!searchCriteria.hasResults()) {
            AndroidUtils.displayPopUpMessage(getActivity(), "No results found - please reconfigure your search parameters and try again", true);
        } else {
            // The search manager stores the new criteria for this route before the refine event is
            // sent with the tracking data.
            getSearchManager().injectNewCriteriaForRoute(getNavigationRoute(), searchCriteria);
            fireEvent(SystemEvent.REFINE_DEALER_STOCK_SEARCH, EventBus.createEventParam(EventKey.LINK_TRACK_DATA, getTrackData()));
        }
    }

    @Override
    public SearchResultsPageManager getSearchResultsPageManager() {
        // Results for these forms always come from the dealer-stock page manager, built from the
        // form's current criteria.
        return getSearchManager().getDealerStockPageManager(searchCriteria);
    }

}
