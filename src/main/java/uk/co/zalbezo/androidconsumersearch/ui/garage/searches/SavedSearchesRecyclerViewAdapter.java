/*
 * Shows the garage's saved searches in a RecyclerView, with a filter/sort header row at position 0
 * and one row per search after it, so adapter position p maps to searches index p - 1. Rows are
 * filled by two binders built from the listener factory, and the factory is handed this adapter so
 * its listeners can call back into it. The search list is owned here and changed in place by the
 * set, sort, remove, clear and alert-toggle methods. Each of these ends in notifyDataSetChanged.
 * Highlighting is by cloud id, and a flag marks a bulk alert update that is still in progress.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchComparator;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.sort.FilterOptionModel;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;

/**
 * Untyped adapter: view holders are cast to the concrete header or cell type according to the
 * ViewType ordinal.
 */
public class SavedSearchesRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Final reference, changed only in place with clear, add, remove and sort, because the header
     * binder is given this same list.
     */
    public final List<SavedSearch> searches;
    public final LayoutInflater layoutInflater;

    /**
     * Holds a single search selected elsewhere; the adapter only stores and returns it.
     */
    public SavedSearch manageAlertsSavedSearch;
    public EventBus eventBus;

    public final SavedSearchRowBinder savedSearchRowBinder;
    public final SavedSearchFilterHeaderViewRowBinder filterHeaderRowBinder;
    public List<String> highlightedCloudIds;
    public final SortOptionModel sortOptionModel;
    public final SortOptionModel filterOptionModel;
    /**
     * Set true by toggleAllSearchAlerts and cleared only by finishedUpdatingSearches, so callers
     * must call that once the update completes.
     */
    public boolean updatingAllSearches;

    public SavedSearchesRecyclerViewAdapter(ConsumerSearchApplication application,
                                            SortOptionModel sortOptionModel,
                                            FilterOptionModel filterOptionModel, List<SavedSearch> searches,
                                            SavedSearchListenerFactory factory, Context context) {

        this.searches = searches;
        this.sortOptionModel = sortOptionModel;
        this.filterOptionModel = filterOptionModel;
        this.eventBus = application.getEventBus();
        this.layoutInflater = LayoutInflater.from(context);
        this.savedSearchRowBinder = new SavedSearchRowBinder(factory);
        this.filterHeaderRowBinder = new SavedSearchFilterHeaderViewRowBinder(factory);
        this.highlightedCloudIds = new ArrayList<>();
        eventBus = application.getEventBus();
        // Gives the factory a reference to this adapter; this runs after every field above is
        // assigned, so the factory never sees a half-built adapter.
        factory.setAdapter(this);
    }

    @Override
    public int getItemViewType(int position) {
        // The header always occupies position 0, even when there are no searches.
        if (position == 0) {
            return ViewType.OPTION_BAR_HEADER.ordinal();
        }
        return ViewType.SAVED_SEARCH_CELL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // Maps the int view type back to its enum through its ordinal, so the value must come from
        // getItemViewType; any other number throws ArrayIndexOutOfBoundsException.
        switch (SavedSearchesRecyclerViewAdapter.ViewType.values()[viewType]) {

            case SAVED_SEARCH_CELL:

                view = layoutInflater.inflate(R.layout.saved_search_cell, parent, false);
                viewHolder = new SavedSearchViewHolder(view);

                break;
            case OPTION_BAR_HEADER:

                view = layoutInflater.inflate(R.layout.saved_items_header_cell, parent, false);
                viewHolder = new FilterHeaderViewHolder(view);

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (SavedSearchesRecyclerViewAdapter.ViewType.values()[holder.getItemViewType()]) {
            case SAVED_SEARCH_CELL:
                // Subtracts one to skip the header: adapter position 1 reads searches.get(0), and
                // position 3 reads searches.get(2).
                SavedSearch savedSearch = searches.get(holder.getAdapterPosition() - 1);
                savedSearchRowBinder.bind((SavedSearchViewHolder) holder, savedSearch, isHighlighted(savedSearch), position);
                break;
            case OPTION_BAR_HEADER:
                // The header gets the whole search list, not a single item.
                filterHeaderRowBinder.bind((FilterHeaderViewHolder) holder, sortOptionModel, filterOptionModel, searches);
                break;
        }
    }

    public final boolean isHighlighted(SavedSearch savedSearch) {
        // A null highlight list means nothing is highlighted. Matching is by cloud id, not
        // database id.
        return highlightedCloudIds != null && highlightedCloudIds.contains(savedSearch.getCloudId());
    }

    @Override
    public int getItemCount() {
        // Returns the search count plus one for the header; an empty list still yields one row.
        return searches.size() > 0 ? searches.size() + 1 : searches.size() + 1;
    }

    public List<SavedSearch> getSearches() {
        return searches;
    }

    public boolean isUpdatingAllSearches() {
        return updatingAllSearches;
    }

    public void setHighlightedSavedSearches(List<String> searches) {
        // A null argument is ignored, so the current highlights stay in place.
        if (searches != null) {
            highlightedCloudIds.clear();
            this.highlightedCloudIds = searches;
            notifyDataSetChanged();
        }
    }

    /**
     * Collects database ids in current display order, which is the order left by the last sort.
     */
    public List<Integer> getAllSearchIds() {
        List<Integer> ids = new ArrayList<>();

        for (SavedSearch savedSearch : searches) {
            ids.add(savedSearch.getDbId());
        }
        return ids;
    }

    public void toggleAllSearchAlerts(boolean isOn) {
        // The flag is raised before the event is sent, so anything that reacts to the event
        // already sees the update as in progress.
        updatingAllSearches = true;

        for (SavedSearch search : searches) {
            search.setHasAlert(isOn);
        }
        // Sends the whole modified list in one request instead of one event per search.
        eventBus.activateSystemEvent(SystemEvent.REQUEST_UPDATE_SAVED_SEARCH, EventBus.createEventParam(EventKey.SAVED_SEARCHES, searches));
        notifyDataSetChanged();
    }

    public void removeSavedSearchAndUpdateList(long id) {
        SavedSearch searchToRemove = null;

        for (SavedSearch savedSearch : searches) {
            // Compares by unboxed long value, not by Integer identity.
            if (savedSearch.getDbId().longValue() == id) {
                searchToRemove = savedSearch;
                break;
            }
        }
        searches.remove(searchToRemove);
        notifyDataSetChanged();
    }

    public void setManageAlertsSavedSearch(SavedSearch search) {
        this.manageAlertsSavedSearch = search;
    }

    public SavedSearch getManageAlertsSavedSearch() {
        return manageAlertsSavedSearch;
    }

    public void finishedUpdatingSearches() {
        updatingAllSearches = false;
    }

    public void setSavedSearches(List<SavedSearch> newSearches, SavedSearchSortOption sortOption, Channel channel) {
        // Replaces the contents in place. With a specific channel only matching searches are kept;
        // with Channel.ALL everything is kept. For example, three searches of which two match the
        // channel leave two entries.
        searches.clear();
        if (channel != Channel.ALL) {
            for (SavedSearch search : newSearches) {
                if (search.getChannel() == channel) {
                    searches.add(search);
                }
            }
        } else {
            searches.addAll(newSearches);
        }
        // Sorting also records a page-tracking event and refreshes the list, so no separate notify
        // is needed here.
        sortSearches(sortOption);
    }

    public void sortSearches(SavedSearchSortOption sortOption) {
        // A null option falls back to RECENTLY_ADDED.
        sortOption = sortOption == null ? SavedSearchSortOption.RECENTLY_ADDED : sortOption;

        // Runs before the sort and reports getItemCount() - 1, which is the number of searches:
        // three searches give an item count of 4 and a tracked count of 3. The tracked sort option
        // comes from the sort model, not from the argument.
        PageTracker.trackGarage(eventBus, "searches", filterOptionModel.getChannel(),
                getItemCount() - 1, sortOptionModel.getSelectedSortOption());

        SavedSearchComparator comparator = new SavedSearchComparator(sortOption);
        searches.sort(comparator);
        this.notifyDataSetChanged();
    }

    public void updateListAfterDeleteAll() {
        searches.clear();
        notifyDataSetChanged();
    }

    public void clearSearches() {
        searches.clear();
        notifyDataSetChanged();
    }

    /**
     * The ordinals of these constants are the int view types, so the header must map to the value
     * returned for position 0.
     */
    public enum ViewType {
        OPTION_BAR_HEADER,
        SAVED_SEARCH_CELL,
    }
}
