/*
 * Sets up the filter header above the saved-search list, wiring sort and filter spinners and an
 * overflow menu that works on the given searches. Listeners come from SavedSearchListenerFactory,
 * and the whole setup runs only when the holder sees a new sort or filter selection.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import androidx.annotation.NonNull;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.OverflowIconClickListener;

public class SavedSearchFilterHeaderViewRowBinder {

    public final SavedSearchListenerFactory listenerFactory;

    public SavedSearchFilterHeaderViewRowBinder(@NonNull final SavedSearchListenerFactory listenerFactory) {
        this.listenerFactory = listenerFactory;
    }

    public void bind(
        @NonNull final FilterHeaderViewHolder viewHolder,
        @NonNull final SortOptionModel sortOptionModel,
        @NonNull final SortOptionModel filterSortOptionModel,
        @NonNull final List<SavedSearch> savedSearches
    ) {
        // Uses the flag-free check, so the flag is always compared as false. A change to
        // savedSearches alone does not rebind, so the overflow listener keeps the list instance it
        // was built with.
        if (viewHolder.shouldBind(sortOptionModel, filterSortOptionModel)) {
            ATRecyclerViewFilterHeader filterHeaderView = viewHolder.filterHeaderView;

            filterHeaderView.init(
                sortOptionModel,
                listenerFactory.buildSavedSearchesSortListener(filterHeaderView),
                filterSortOptionModel,
                listenerFactory.buildSavedSearchesFilterListener(filterHeaderView, filterSortOptionModel)
            );

            // The channel here comes from the sort model, not the filter model.
            OverflowIconClickListener overflowClickListener = listenerFactory
                .buildSavedSearchesOverflowClickListener(
                    savedSearches,
                    sortOptionModel.getChannel(),
                    filterHeaderView.getOverflowIcon()
                );

            overflowClickListener.init();

            filterHeaderView.setupOverflowValues(overflowClickListener);
        }
    }
}
