/*
 * Extends the option header with a filter spinner and an overflow icon, using the
 * saved_items_option_bar layout. init must be called first. The parent inflates the layout chosen
 * by getLayoutId and sets up the sort spinner, then the filter spinner is set up the same way
 * against its own SortOptionModel. setSelectedFilterOption updates that model first and then moves
 * the spinner to the adapter position the model has set.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.results.sort.OptionsBarSpinnerAdapter;

public class ATRecyclerViewFilterHeader extends ATRecyclerViewOptionHeader
{
    private SortOptionModel filterModel;

    public ATRecyclerViewFilterHeader(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ATRecyclerViewFilterHeader(final Context context)
    {
        super(context);
    }

    public ATRecyclerViewFilterHeader(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }


    public void init(final SortOptionModel sortOptionModel, final SpinnerSyncListener sortSpinnerSyncListener, final SortOptionModel filterModel, final SpinnerSyncListener filterSpinnerSyncListener)
    {
        // The parent init inflates the layout, which must happen before getFilterSpinner can find
        // filterSpinner.
        super.init(sortOptionModel, sortSpinnerSyncListener);

        this.filterModel = filterModel;
        initFilterSpinner(filterModel, filterSpinnerSyncListener);
    }

    private void initFilterSpinner(final SortOptionModel model, final SpinnerSyncListener spinnerSyncListener)
    {
        final Spinner spinner = getFilterSpinner();

        // The adapter is created only once. On a later init the existing adapter is kept, but it
        // is still bound to the given model below.
        if (spinner.getAdapter() == null)
        {
            final OptionsBarSpinnerAdapter adapter = new OptionsBarSpinnerAdapter(getContext(), R.layout.filter_title, model.getFilterOptions());

            adapter.setDropDownViewResource(R.layout.spinner_item);

            spinner.setAdapter(adapter);
            // Passing false applies the selection without animation. It is done before the sync
            // listener is attached, so this initial selection is not reported to it.
            spinner.setSelection( model.getSelectedIndexPosition(), false);

            //Listeners are attached after the initial selection has been applied
            spinner.post( new AttachListener(spinner, spinnerSyncListener) );
        }

        // setSortAdapter applies the model's stored selection to the adapter's selected position.
        model.setSortAdapter( (OptionsBarSpinnerAdapter)spinner.getAdapter() );
    }

    public void setupOverflowValues(final View.OnClickListener onClickListener)
    {
        getOverflowIcon().setOnClickListener(onClickListener);
    }

    public void setSelectedFilterOption(final SortOption selectedFilterOption)
    {
        final Spinner spinner = getFilterSpinner();

        filterModel.setSelectedSortOption(selectedFilterOption);
        // The model is updated first so the adapter's selected position is current before the
        // spinner reads it. An option not found in the model leaves the position unchanged, and a
        // call before init throws because filterModel is null.
        spinner.setSelection(filterModel.getSortAdapter().getSelectedPosition());
    }

    private Spinner getFilterSpinner()
    {
        return (Spinner) findViewById(R.id.filterSpinner);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.saved_items_option_bar;
    }

    public ImageView getOverflowIcon()
    {
        return (ImageView) findViewById(R.id.saved_items_option_bar_overflow_icon);
    }
}
