package uk.co.zalbezo.androidconsumersearch.sort;

import java.util.Arrays;

import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;

/**
 * Domain object containing all the values required to display the currently selected sort
 * option. Allows for intuitive navigation of the header when returning from the details page.
 *
 * @see uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel
 *
 */
public class FilterOptionModel extends SortOptionModel {
    private static final long serialVersionUID = 4590599244340001875L;

    private FilterOption[] filterOptions;

    /**
     * Constructor.
     *
     * @param channel     - Currently selected channel.
     * @param sortOptions - possible sort options for this model.
     * @param headingId   - String resource to use as title for this model.
     */
    public FilterOptionModel(Channel channel, FilterOption[] sortOptions, int headingId) {
        super(channel, sortOptions, headingId);
        // The array is copied so that later changes to the caller's array do not alter the options
        // shown.
        filterOptions = Arrays.copyOf(sortOptions, sortOptions.length);
    }

    @Override
    public SortOption[] getFilterOptions() {
        return  Arrays.copyOf(filterOptions, filterOptions.length);
    }

    public void setFilterOptions(FilterOption[] filterOptions) {
        this.filterOptions = Arrays.copyOf(filterOptions, filterOptions.length);
    }

    @Override
    public void setSelectedSortOption(SortOption selectedSortOption) {
        this.selectedSortOption = selectedSortOption;
        if (sortAdapter != null) {
            int index = 0;
            // Walks the filter options rather than the base sort options, because setFilterOptions
            // can replace them after construction.
            for (FilterOption sortOption : filterOptions) {
                if (sortOption.equals(selectedSortOption)) {
                    sortAdapter.setSelectedPosition(index);
                    setChannel(sortOption.getChannel());
                    break;
                }
                index++;
            }
        }
    }
}
