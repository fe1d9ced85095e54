/*
 * Holds the serializable state of an options bar: the options, the selected option, the channel,
 * the plural heading resource id and the total count. The spinner adapter is transient, so after
 * deserialization it is null until setSortAdapter binds one. While an adapter is bound,
 * setSelectedSortOption moves the adapter's selected position to the matching option's index.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sort;

import java.io.Serializable;
import java.util.Arrays;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.results.sort.OptionsBarSpinnerAdapter;

public class SortOptionModel implements Serializable
{
    private static final long serialVersionUID = -3608325067180675789L;

    private Channel channel;
    protected SortOption selectedSortOption;
    private final SortOption[] options;
    private final int headingId;
    private int totalCount;

    /**
     * Being transient, the adapter is not serialized. Until one is bound, selection changes update
     * only selectedSortOption.
     */
    protected transient OptionsBarSpinnerAdapter sortAdapter;

    public SortOptionModel(final Channel channel, final SortOption[] options, final int headingId)
    {
        this.channel = channel;
        this.options = Arrays.copyOf(options, options.length);
        this.headingId = headingId;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(final int totalCount)
    {
        this.totalCount = totalCount;
    }

    public SortOption getSelectedSortOption()
    {
        // The first option is the lazy default, and it is stored; an empty options array leaves
        // the selection null.
        if(selectedSortOption == null && (options != null && options.length > 0))
        {
            selectedSortOption = options[0];
        }
        return selectedSortOption;
    }

    public void setSelectedSortOption(final SortOption selectedSortOption)
    {
        this.selectedSortOption = selectedSortOption;
        if( sortAdapter != null )
        {
            int index = 0;
            for (SortOption option : options)
            {
                // Matching uses equals, and the first equal option sets the adapter position.
                if( option.equals( selectedSortOption ))
                {
                    sortAdapter.setSelectedPosition( index );
                    break;
                }
                index++;
            }
        }
    }

    public SortOption[] getFilterOptions()
    {
        // The copy is shallow, so the elements are the same objects as in the model, and changes
        // to the array itself do not affect it.
        return Arrays.copyOf(options, options.length);
    }

    public Channel getChannel()
    {
        return channel;
    }

    public int getHeadingId()
    {
        return headingId;
    }

    public void setChannel(final Channel channel)
    {
        this.channel = channel;
    }

    public OptionsBarSpinnerAdapter getSortAdapter()
    {
        return sortAdapter;
    }

    public void setSortAdapter(final OptionsBarSpinnerAdapter adapter)
    {
        sortAdapter = adapter;
        // Applying the stored selection again moves the newly bound adapter to the matching
        // position.
        setSelectedSortOption( selectedSortOption ); // forces to update the adapter position
    }

    public int getSelectedIndexPosition()
    {
        //if selected option not set use the first option as default selected.
        final SortOption[] tmpOptions = getFilterOptions();
        int index = 0;
        for(int i = 0; i < tmpOptions.length; ++i)
        {
            // This compares references, not equals. The copy is shallow, so the elements are the
            // same objects. For example, with options [A, B, C] and B selected it returns 1; with
            // nothing selected the default is options[0], giving 0; an object not in the array
            // also gives 0.
            if(tmpOptions[i] == getSelectedSortOption())
            {
                index = i;
                break;
            }
        }
        return index;
    }
}
