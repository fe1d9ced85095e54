package uk.co.zalbezo.androidconsumersearch.sort;

import java.io.Serializable;
import java.util.Arrays;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.results.sort.OptionsBarSpinnerAdapter;

/**
 * Domain object containing all the values required to display the currently selected sort
 * option. Allows for intuitive navigation of the header when returning from the details page.
 */
public class SortOptionModel implements Serializable {
    private static final long serialVersionUID = -3608325067180675789L;

    protected SortOption selectedSortOption;
    /**
     * The adapter is transient, so it is null after deserialisation until setSortAdapter is called
     * again.
     */
    protected transient OptionsBarSpinnerAdapter sortAdapter;

    private Channel channel;
    private final SortOption[] sortOptions;
    private final int headingId;
    private String sortOrderInfoTooltip;
    private int totalCount;

    /**
     * Constructor.
     *
     * @param channel - Currently selected channel.
     * @param sortOptions - possible sort options for this model.
     * @param headingId - String resource to use as title for this model.
     */
    public SortOptionModel(Channel channel, SortOption[] sortOptions, int headingId) {
        this(channel, sortOptions, headingId, null);
    }

    /**
     * Constructor.
     *
     * @param channel - Currently selected channel.
     * @param sortOptions - possible sort options for this model.
     * @param headingId - String resource to use as title for this model.
     * @param sortOrderInfoTooltip - The message to display in the event that the information tooltip
     *                              is selected.
     */
    public SortOptionModel(Channel channel, SortOption[] sortOptions, int headingId, String sortOrderInfoTooltip) {
        this.channel = channel;
        this.sortOptions = Arrays.copyOf(sortOptions, sortOptions.length);
        this.headingId = headingId;
        this.sortOrderInfoTooltip = sortOrderInfoTooltip;
    }

    public Channel getChannel() {
        return channel;
    }

    public SortOption[] getFilterOptions() {
        return Arrays.copyOf(sortOptions, sortOptions.length);
    }

    public int getHeadingId() {
        return headingId;
    }

    /**
     * Get the position currently selected in the spinner.
     * @return selected postion.
     */
    public int getSelectedIndexPosition() {
        final SortOption[] sortOptions = getFilterOptions();
        int selectedIndex = 0;

        if (sortOptions != null) {
            for (int i=0;i < sortOptions.length; i++) {
                if (sortOptions[i] == getSelectedSortOption()) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        return selectedIndex;
    }

    /**
     * A null selection falls back to the first option and is stored, so later calls return that
     * same option.
     */
    public SortOption getSelectedSortOption() {
        if (selectedSortOption == null && sortOptions != null && sortOptions.length > 0) {
            selectedSortOption = sortOptions[0];
        }
        return selectedSortOption;
    }

    public OptionsBarSpinnerAdapter getSortAdapter() {
        return sortAdapter;
    }

    public String getSortOrderInfoTooltip() {
        return sortOrderInfoTooltip;
    }

    public int getTotalCount() {
        return  totalCount;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * The adapter is updated only when one is set and an equal option exists; otherwise only the
     * field changes.
     */
    public void setSelectedSortOption(SortOption selectedSortOption) {
        this.selectedSortOption = selectedSortOption;
        if (sortAdapter != null) {
            int index = 0;
            for (SortOption sortOption : sortOptions) {
                if (sortOption.equals(selectedSortOption)) {
                    sortAdapter.setSelectedPosition(index);
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Re-applying the stored selection moves the new adapter to the current choice, for example
     * after the model is restored.
     */
    public void setSortAdapter(OptionsBarSpinnerAdapter sortAdapter) {
        this.sortAdapter = sortAdapter;
        setSelectedSortOption(selectedSortOption);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
