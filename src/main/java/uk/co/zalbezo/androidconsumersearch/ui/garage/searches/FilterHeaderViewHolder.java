/*
 * Holds the filter header row of a recycler list and remembers the sort option, filter option and
 * flag it was last bound with. Row binders call shouldBind before the costly header setup, so a
 * rebind happens only when one of those three values changes. The remembered values live on the
 * holder, so they stay with it when its view is recycled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;

public class FilterHeaderViewHolder extends RecyclerView.ViewHolder {

    public ATRecyclerViewFilterHeader filterHeaderView;

    public SortOption lastSortOption, lastFilterSortOption;

    public boolean lastFlag;

    public boolean shouldBind(final SortOptionModel sortOptionModel, final SortOptionModel filterSortOptionModel) {
        return shouldBind(sortOptionModel, filterSortOptionModel, false);
    }

    // Returns true only when the selected options or the flag changed since the last bind.
    public boolean shouldBind(final SortOptionModel sortOptionModel, final SortOptionModel filterSortOptionModel, boolean flag) {
        boolean shouldBind;

        SortOption sortOption = sortOptionModel.getSelectedSortOption();
        SortOption filterSortOption = filterSortOptionModel.getSelectedSortOption();

        // Options are compared by reference, so an equal but distinct SortOption counts as a
        // change. The fields start as null and false, so a first call with two null options and a
        // false flag returns false.
        if (sortOption == lastSortOption && filterSortOption == lastFilterSortOption && flag == lastFlag) {
            shouldBind = false;
        } else {
            lastSortOption = sortOption;
            lastFilterSortOption = filterSortOption;
            lastFlag = flag;

            shouldBind = true;
        }

        return shouldBind;
    }

    public FilterHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        filterHeaderView = itemView.findViewById(R.id.saved_items_header_view);
    }
}
