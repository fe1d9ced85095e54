/*
 * Shows and hides the list of choices for one search refinement, driven by events from the event
 * bus. An OPEN_SEARCH_OPTIONS event carries the option and refinement. handleOpenSearchOptions
 * builds either a grouped adapter with an index list or a flat one, sets the heading, fades the
 * view in and registers for back presses. Closing clears the shared fields selectOptionAdapter,
 * searchRefinement and searchOptionsShown. The shown flag and refinement survive recreation
 * through the instance state, so doResume can rebuild the adapter and show the panel again. An
 * INDEX_LIST_CLICK event scrolls the options list to a given position.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOptionList;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter.GroupedSearchOptionsAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter.IndexListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter.SearchOptionsListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter.SelectOptionAdapter;

public class SearchOptionsFragment extends BaseFragment implements BackButtonListener {

    /**
     * Adapter for the refinement currently shown; null once closed. onBack uses it to finish the
     * selection.
     */
    public SelectOptionAdapter selectOptionAdapter;
    /**
     * Set from event data or restored in onCreate. The delegate from getAdapterDelegate reads this
     * field each time it is called rather than capturing it.
     */
    public SearchRefinement searchRefinement;
    /**
     * True from a successful open until a close or destroy; saved under keySearchOptions.
     */
    public boolean searchOptionsShown;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // These three events are the ones handled in onEvent's switch.
        List<SystemEvent> events = new ArrayList<>();
        events.add(SystemEvent.OPEN_SEARCH_OPTIONS);
        events.add(SystemEvent.CLOSE_SEARCH_OPTIONS);
        events.add(SystemEvent.INDEX_LIST_CLICK);
        return events;
    }

    /**
     * Called on hide and in onDestroy, so a closed or destroyed fragment holds no adapter or
     * refinement.
     */
    private void reset() {
        selectOptionAdapter = null;
        searchRefinement = null;
        searchOptionsShown = false;
    }

    private SearchCriteria getSearchCriteria() {
        return getSearchCriteriaFromSearchManager();
    }

    @Override
    public void doResume() {
        // If the options are being displayed, reattach them to the re-created view.
        if(searchOptionsShown) {
            // After recreation the shown flag and refinement come from saved state, but the
            // adapter does not, so it is rebuilt here from the current search criteria. If the
            // criteria hold no SearchFormParameter for the refinement, no adapter is built and the
            // view is shown with whatever selectOptionAdapter holds.
            View view = getView();
            if (view != null && (getContext() != null || getActivity() != null)) {
                SearchParameter searchParameter = getSearchCriteria().getSearchParameter(searchRefinement);
                if (searchParameter instanceof SearchFormParameter) {
                    setupAdapter((SearchFormParameter) searchParameter, view);
                }
                showSearchOptions((SearchOptionsView) view);
            }
        }
    }

    public final void showIndexList(GroupedSearchOptionList list, View optionsView) {
        if (optionsView != null) {
            ListView indexListView = optionsView.findViewById(R.id.index_list);
            indexListView.setAdapter(new IndexListAdapter(getActivity(), getEventBus(), list));
            indexListView.setVisibility(View.VISIBLE);
            // Leave room on the right of the search options list for the index list.
            View searchOptionsList = optionsView.findViewById(R.id.search_options_list);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchOptionsList.getLayoutParams();
            // Converts 32 dp to pixels for the screen density and truncates to int; at density 2.0
            // this gives 64 px.
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
            // All four margins are overwritten, with only the right one non-zero, so the index
            // list sits to the right of the options.
            params.setMargins(0, 0, rightMargin, 0);
            searchOptionsList.setLayoutParams(params);
        }
    }

    public final void hideSearchOptions() {
        // State is cleared and the back listener removed before the fade-out, so later back
        // presses no longer reach onBack.
        reset();
        removeBackButtonListener(this);
        SearchOptionsView optionsView = (SearchOptionsView)getView();
        if(optionsView != null) {
            optionsView.hide();
        }
    }

    @Override
    public void onBack() {
        // Read once into a local so the null check and the call use the same reference, even if a
        // close triggered by onDoneClick clears the field.
        SelectOptionAdapter selectOptionAdapter = this.selectOptionAdapter;
        if(selectOptionAdapter != null) {
            selectOptionAdapter.onDoneClick();
        }
    }

    /**
     * Used only by the grouped adapter. It captures searchOption, but searchRefinement is read
     * when each method runs, so after a reset it passes null on.
     */
    public final GroupedSearchOptionsAdapter.SelectOptionAdapterDelegate getAdapterDelegate(final SearchFormParameter searchOption) {
        return new GroupedSearchOptionsAdapter.SelectOptionAdapterDelegate() {
            @Override
            public SelectOptionAdapter getAdapter() {
                Context context = getContext() != null ? getContext() : getActivity();
                if (context == null) {
                    // A missing context is only logged; the adapter is still built with the null
                    // context.
                    LogFactory.crashlyticsLog("Search Options", "Context is null for " + searchRefinement);
                }
                return new SearchOptionsListAdapter(context, searchRefinement, searchOption);
            }

            @Override
            public void onDoneClick() {
                // Uses the same keys as the open event, so listeners receive the option and
                // refinement that were opened.
                Map<EventKey, Object> eventData = new HashMap<>();
                eventData.put(EventKey.SEARCH_OPTION, searchOption);
                eventData.put(EventKey.SEARCH_REFINEMENT, searchRefinement);
                getEventBus().activateSystemEvent(SystemEvent.CLOSE_SEARCH_OPTIONS, eventData);
            }
        };
    }

    /**
     * Used on resume, unlike handleOpenSearchOptions. It makes the view visible at once without
     * the fade-in. setVisible(true) syncs the view's flag so a later hide() still animates.
     */
    public final void showSearchOptions(SearchOptionsView optionsView) {
        if (optionsView != null) {
            updateHeading(optionsView);
            optionsView.setVisibility(View.VISIBLE);
            optionsView.setVisible(true); // needed because it doesn't get set when rotating.
            optionsView.setAdapter(selectOptionAdapter);
            addBackButtonListener(this);
        }
    }

    public final void setupAdapter(SearchFormParameter searchOption, View optionsView) {
        // Precondition: searchRefinement must be set, because its form type is read at the end.
        // TRIM is grouped but has no index, so its index list is hidden.
        if (SearchOptionsUtil.isGroupedRefinement(searchRefinement)) {
            GroupedSearchOptionList list = SearchOptionsUtil.group(searchOption, searchRefinement);
            // N.B. trim is grouped, but not indexed so we want to hide the indexes
            if (searchRefinement != SearchRefinement.TRIM) {
                showIndexList(list, optionsView);
            } else {
                // hideIndexList works on getView(), not on the optionsView passed in here.
                hideIndexList();
            }
            selectOptionAdapter = new GroupedSearchOptionsAdapter(list, getAdapterDelegate(searchOption));
        } else {
            hideIndexList();
            selectOptionAdapter = new SearchOptionsListAdapter(getContext() != null ? getContext() : getActivity(), searchRefinement, searchOption);
        }
        // The Done button appears only for MULTI_SELECT refinements and is GONE otherwise.
        setDoneButtonVisible(searchRefinement.getSearchFormType() == SearchFormType.MULTI_SELECT, optionsView);
    }

    public final void setDoneButtonVisible(boolean isVisible, View optionsView) {
        if (optionsView != null) {
            View doneBtn = optionsView.findViewById(R.id.search_options_done_btn);
            int visibility = isVisible ? View.VISIBLE : View.GONE;
            doneBtn.setVisibility(visibility);
        }
    }

    public final void hideIndexList() {
        View optionsView = getView();
        if (optionsView != null) {
            ListView indexList = optionsView.findViewById(R.id.index_list);
            // Undoes showIndexList: the adapter is dropped, the list is hidden and the right
            // margin goes back to 0.
            indexList.setAdapter(null);
            indexList.setVisibility(View.GONE);
            // Reset margin
            View searchOptionsList = optionsView.findViewById(R.id.search_options_list);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchOptionsList.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            searchOptionsList.setLayoutParams(params);
        }
    }

    public final void updateHeading(SearchOptionsView optionsView) {
        String headingString = SearchOptionsUtil.getHeading(searchRefinement, getSearchCriteria().getChannel());
        TextView title = optionsView.findViewById(R.id.optionsTitle);
        title.setText(headingString);
    }

    public final void selectIndex(int position) {
        View optionsView = getView();
        // Any negative position is ignored, including the -1 sentinel. For example, INDEX 5 jumps
        // the list to row 5.
        if (position > -1 && optionsView != null) {
            ListView optionsList = optionsView.findViewById(R.id.search_options_list);
            optionsList.setSelection(position);
        }
    }

    public final void handleCloseSearchOptions() {
        hideSearchOptions();
    }

    public final void handleOpenSearchOptions(Map<EventKey, Object> eventData) {
        SearchFormParameter searchOption = (SearchFormParameter)eventData.get(EventKey.SEARCH_OPTION);
        SearchOptionsView optionsView = (SearchOptionsView)getView();
        // Assigned before the guard, so an incomplete event still replaces the stored refinement,
        // possibly with null.
        searchRefinement = (SearchRefinement)eventData.get(EventKey.SEARCH_REFINEMENT);
        if (searchOption != null && searchRefinement != null && optionsView != null) {
            setupAdapter(searchOption, optionsView);
            optionsView.setAdapter(selectOptionAdapter);
            updateHeading(optionsView);
            // show() fades in only when the view is not already marked visible.
            optionsView.show();
            addBackButtonListener(this);
            searchOptionsShown = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_options, container, false);

        LayoutInflater layoutInflater = inflater;
        // Inflated without a parent and added below as a non-selectable footer with no data.
        // Because of this footer, ListView wraps the adapter in a HeaderViewListAdapter, which
        // SearchOptionsView.getAdapter unwraps.
        View footerView = layoutInflater.inflate(R.layout.list_search_option_value, null);

        ListView optionsList = view.findViewById(R.id.search_options_view).findViewById(R.id.search_options_list);
        optionsList.addFooterView(footerView, null, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // These keys must match those written in onSaveInstanceState.
            searchOptionsShown = savedInstanceState.getBoolean("keySearchOptions");
            searchRefinement = (SearchRefinement) savedInstanceState.getSerializable("keySearchRefinement");
        }
    }

    @Override
    public void onDestroy() {
        reset();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop listening for back presses once the view is gone.
        removeBackButtonListener(this);
    }

    @Override
    public void onEvent(@NonNull SystemEvent eventName, Map<EventKey, Object> eventData) {
        switch(eventName) {
            case OPEN_SEARCH_OPTIONS:
                handleOpenSearchOptions(eventData);
                break;
            case CLOSE_SEARCH_OPTIONS:
                handleCloseSearchOptions();
                break;
            case INDEX_LIST_CLICK:
                selectIndex((Integer)eventData.get(EventKey.INDEX));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("keySearchOptions", searchOptionsShown);
        // The adapter is not saved; doResume rebuilds it from the refinement.
        outState.putSerializable("keySearchRefinement", searchRefinement);
    }

}
