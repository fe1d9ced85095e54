/*
 * Extends the option header with a second spinner for filter options and an overflow icon, both
 * found in the saved_items_option_bar layout. The full init first sets up the inherited sort
 * spinner, then stores the filter model and wires the filter spinner to it.
 * setSelectedFilterOption depends on init having run, since it uses the stored model and the
 * adapter bound to it.
 */
package uk.co.zalbezo.androidconsumersearch.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.results.sort.OptionsBarSpinnerAdapter;

/**
 * RecyclerView Header which allows for sorting and overflow values.
 */
public class ATRecyclerViewFilterHeader extends ATRecyclerViewOptionHeader {

    /**
     * Null until init stores it, and setSelectedFilterOption dereferences it.
     */
    public SortOptionModel filterSortModel;

    public ATRecyclerViewFilterHeader(Context context) {
        super(context);
    }

    public void init(SortOptionModel sortOptionModel,
                     SpinnerSyncListener spinnerSyncListener,
                     SortOptionModel filterSortModel,
                     SpinnerSyncListener filterSpinnerSyncListener) {
        // Passes a null navigation route to the full init.
        init(sortOptionModel, spinnerSyncListener, filterSortModel, filterSpinnerSyncListener, null);
    }

    public ATRecyclerViewFilterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param sortOptionModel - Model to use for the sort options.
     * @param spinnerSyncListener - Observer of the sort option model.
     * @param filterSortModel - Model to use for the filter options.
     * @param filterSpinnerSyncListener - Observer of the filter options model.
     */
    public void init(final SortOptionModel sortOptionModel,
                     final SpinnerSyncListener spinnerSyncListener,
                     final SortOptionModel filterSortModel,
                     final SpinnerSyncListener filterSpinnerSyncListener,
                     final NavigationRoute route) {
        super.init(sortOptionModel, spinnerSyncListener, route);

        this.filterSortModel = filterSortModel;

        setupFilterSpinner(filterSortModel, filterSpinnerSyncListener);
    }

    public ATRecyclerViewFilterHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Spinner getFilterSpinner() {
        return (Spinner) findViewById(R.id.filterSpinner);
    }

    public final void setupFilterSpinner(SortOptionModel sortModel, SpinnerSyncListener spinnerSyncListener) {
        Spinner spinner = getFilterSpinner();
        // The adapter, initial selection and listener are set up only the first time; a later call
        // keeps the existing adapter and only rebinds the model below.
        if (spinner.getAdapter() == null) {
            final ArrayAdapter<SortOption> sortAdapter = new OptionsBarSpinnerAdapter(getContext(), R.layout.filter_title,
                    sortModel.getFilterOptions());
            sortAdapter.setDropDownViewResource(R.layout.sort_option_spinner_item);
            spinner.setAdapter(sortAdapter);
            // Passing false shows the model's selected option without animating the spinner.
            spinner.setSelection(sortModel.getSelectedIndexPosition(), false);

            // Posting defers attaching the sync listener until after the current UI message, so it
            // goes in after the selection set above.
            spinner.post(new ATRecyclerViewOptionHeader.AttachListener(spinner, spinnerSyncListener));
        }
        // Runs on every call, and setSortAdapter re-applies the model's selected option to this
        // adapter, so a new model passed for an existing spinner still marks its own selection.
        sortModel.setSortAdapter((OptionsBarSpinnerAdapter) spinner.getAdapter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.saved_items_option_bar;
    }

    public ImageView getOverflowIcon() {
        return (ImageView) findViewById(R.id.saved_items_option_bar_overflow_icon);
    }

    public void setSelectedFilterOption(SortOption option) {
        Spinner filterSpinner = getFilterSpinner();
        filterSortModel.setSelectedSortOption(option);
        // The model moves the adapter's selected position only when the option is found among its
        // options; otherwise the spinner is set to the adapter's unchanged position.
        filterSpinner.setSelection(filterSortModel.getSortAdapter().getSelectedPosition());
    }

    /**
     * Set up the overflow values.
     *
     * @param onClickListener
     */
    public void setupOverflowValues(View.OnClickListener onClickListener) {
        ImageView imageView = getOverflowIcon();
        imageView.setOnClickListener(onClickListener);
    }
}
