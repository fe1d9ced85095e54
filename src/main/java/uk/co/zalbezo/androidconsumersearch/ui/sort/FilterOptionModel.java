/*
 * Models filter options as a SortOptionModel that keeps its own copy of a FilterOption array.
 * Selecting an option also switches the model's channel to that option's channel. Both changes
 * happen only when an adapter is bound and an equal option is found.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sort;

import java.util.Arrays;

import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;

public class FilterOptionModel extends SortOptionModel
{
    private static final long serialVersionUID = 4590599244340001875L;
    private final FilterOption[] filterOptions;

    public FilterOptionModel(final Channel channel, final FilterOption[] filterOptions, final int headingId)
    {
        super(channel, filterOptions, headingId);
        // The parent keeps its own copy as well. This copy keeps the FilterOption type, so
        // getChannel is available when looking up a match.
        this.filterOptions = Arrays.copyOf(filterOptions, filterOptions.length);
    }

    @Override
    public SortOption[] getFilterOptions()
    {
        // Each call returns a new array, so callers cannot change the model's options.
        return Arrays.copyOf(filterOptions, filterOptions.length);
    }

    @Override
    public void setSelectedSortOption(final SortOption selectedSortOption)
    {
        this.selectedSortOption = selectedSortOption;
        // With no adapter bound, only the field is set, and the channel stays unchanged until
        // setSortAdapter applies the selection again.
        if (sortAdapter != null)
        {
            int index = 0;
            for (FilterOption option : filterOptions)
            {
                // The first equal option wins. With no match, both the adapter position and the
                // channel are left as they were.
                if (option.equals(selectedSortOption))
                {
                    sortAdapter.setSelectedPosition(index);
                    setChannel(option.getChannel());
                    break;
                }
                index++;
            }
        }
    }
}
