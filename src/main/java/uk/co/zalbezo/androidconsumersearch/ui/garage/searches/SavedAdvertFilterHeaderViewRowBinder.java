/*
 * Sets up the filter header shown above saved adverts: sort and filter spinners with their
 * listeners, plus an overflow menu built from the dealers list. All listeners come from the
 * injected factory. The work is skipped unless the holder reports that the sort option, filter
 * option or hideMoreStock changed since its last bind.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import androidx.annotation.NonNull;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedAdvertsListenerFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.OverflowIconClickListener;

public class SavedAdvertFilterHeaderViewRowBinder {

    public final SavedAdvertsListenerFactory listenerFactory;

    public SavedAdvertFilterHeaderViewRowBinder(@NonNull final SavedAdvertsListenerFactory listenerFactory) {
        this.listenerFactory = listenerFactory;
    }

    public void bind(
        @NonNull final FilterHeaderViewHolder viewHolder,
        @NonNull final SortOptionModel sortOptionModel,
        @NonNull final SortOptionModel filterSortOptionModel,
        @NonNull final List<ComparableVehicle> dealers,
        boolean hideMoreStock
    ) {

        // hideMoreStock is passed as the holder's flag, so flipping it alone forces a rebind even
        // when both selections are unchanged. A new dealers list alone does not force one.
        if (viewHolder.shouldBind(sortOptionModel, filterSortOptionModel, hideMoreStock)) {
            ATRecyclerViewFilterHeader filterHeaderView = viewHolder.filterHeaderView;

            filterHeaderView.init(
                sortOptionModel,
                listenerFactory.buildSavedAdvertSortListener(filterHeaderView),
                filterSortOptionModel,
                listenerFactory.buildSavedAdvertsFilterListener(filterHeaderView, filterSortOptionModel)
            );

            // Built after init, from the header's overflow icon and the filter model's channel.
            // Its init is called before the header receives it.
            OverflowIconClickListener overflowListener = listenerFactory
                .buildSavedAdvertsFilterHeaderOverflowListener(
                    filterSortOptionModel.getChannel(),
                    dealers,
                    filterHeaderView.getOverflowIcon(),
                    hideMoreStock
                );

            overflowListener.init();

            filterHeaderView.setupOverflowValues(overflowListener);
        }
    }
}
