/*
 * Implements a LinearLayout header bar with a sort spinner, an optional result count, an optional
 * outline and a grey or white background. The constructors that take attributes read three style
 * flags. init inflates the layout chosen by getLayoutId into this view, binds the sort spinner to
 * a SortOptionModel and then applies the flags. The count label is a plural string built from the
 * model's heading resource, the total and the channel's singular name. Subclasses change the
 * layout and add their own controls after calling init.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sort;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.results.sort.OptionsBarSpinnerAdapter;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;

public class ATRecyclerViewOptionHeader extends LinearLayout
{
    private SortOptionModel optionModel;
    /**
     * The three flags default to true when attributes are read. The single-argument constructor
     * skips reading, so they stay false: no count, no outline and a white background.
     */
    private boolean showOutline;
    private boolean showCount;
    private boolean useGreyBackground;
    /**
     * This adapter is set only through setSortOptionsAdapter and is separate from the adapter on
     * the sort spinner.
     */
    private OptionsBarSpinnerAdapter sortOptionsAdapter;

    public ATRecyclerViewOptionHeader(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        readStyleAttributes(context, attrs);
    }

    public ATRecyclerViewOptionHeader(final Context context)
    {
        super(context);
    }

    public ATRecyclerViewOptionHeader(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(final Context context, final AttributeSet attrs)
    {
        final TypedArray attributeArr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATRecyclerViewOptionHeader, 0, 0);
        if (attributeArr != null)
        {
            try
            {
                // Values are read by raw index into the styleable array: 0 for count, 1 for
                // outline and 2 for the grey background.
                showOutline = attributeArr.getBoolean(1, true);
                showCount = attributeArr.getBoolean(0, true);
                useGreyBackground = attributeArr.getBoolean(2, true);
            }
            finally
            {
                // Recycling in finally returns the TypedArray even if a read throws.
                attributeArr.recycle();
            }
        }
    }

    public void init(final SortOptionModel model, final SpinnerSyncListener spinnerSyncListener)
    {
        this.optionModel = model;

        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        View countView = findViewById(R.id.count);
        View countTextView = findViewById(R.id.countText);

        initSortSpinner(spinnerSyncListener, model);

        if (showCount)
        {
            setTotalCount(model.getTotalCount());
        }
        else if (countView != null && countTextView != null)
        {
            findViewById(R.id.count).setVisibility(GONE);
            findViewById(R.id.countText).setVisibility(GONE);
        }

        if (!showOutline)
        {
            // When showOutline is false, the layout must contain header_outline, otherwise this
            // throws NullPointerException.
            findViewById(R.id.header_outline).setVisibility(GONE);
        }


        final int backgroundColor = useGreyBackground ? ContextCompat.getColor(getContext(), R.color.grey) : ContextCompat.getColor(getContext(), R.color.white);

        final View view = findViewById(R.id.sort_view);
        if (view != null)
        {
            view.setBackgroundColor(backgroundColor);
        }

        if(!useGreyBackground)
        {
            // The white spinner background is applied only above API 22, that is from API 23 on.
            if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                ((View)findViewById(R.id.sortBySpinner)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sort_by_white_background));
            }
        }
    }

    protected int getLayoutId()
    {
        return R.layout.view_sort_option_bar;
    }

    public void setTotalCount(int totalResults)
    {
        // When showCount is false, the whole call does nothing, including the update of the
        // model's total.
        if (showCount)
        {
            ((TextView) findViewById(R.id.count)).setText(AdvertUtil.formatNumber(Integer.valueOf(totalResults)));
            final Channel channel = optionModel.getChannel();
            ((TextView) findViewById(R.id.countText)).setText(channel != null ?
                    getResources().getQuantityString(optionModel.getHeadingId(), totalResults, optionModel.getChannel().getSingularName()) :
                    getResources().getQuantityString(optionModel.getHeadingId(), totalResults, "review"));

            optionModel.setTotalCount(totalResults);
        }
    }

    public void setSelectedSortOption(final SortOption selectedSortOption)
    {
        final Spinner spinner = getSortBySpinner();

        optionModel.setSelectedSortOption(selectedSortOption);
        // The model moves the adapter's selected position first, and the spinner then follows it.
        spinner.setSelection(optionModel.getSortAdapter().getSelectedPosition());
    }

    public boolean isNotSelected(final int position)
    {
        // Returns false when no adapter has been set through setSortOptionsAdapter.
        return (sortOptionsAdapter != null && sortOptionsAdapter.isNotSelected(position));
    }

    public void onResume(final SearchCriteria searchCriteria)
    {
        View view = findViewById(R.id.sortBySpinner);
        // The spinner is hidden only for an SEO search without a location; null criteria keep it
        // visible.
        if (searchCriteria == null || !searchCriteria.isSeoSearchWithNoLocation())
        {
            view.setVisibility(VISIBLE);
        }
        else
        {
            view.setVisibility(GONE);
        }
    }

    private void initSortSpinner(final SpinnerSyncListener spinnerSyncListener, final SortOptionModel model)
    {
        final Spinner spinner = getSortBySpinner();

        // The adapter is built once. After clearSortByAdapter, the next init builds a fresh one.
        if (spinner.getAdapter() == null)
        {
            final OptionsBarSpinnerAdapter adapter = new OptionsBarSpinnerAdapter(getContext(), R.layout.sort_by_spinner_title, model.getFilterOptions());

            adapter.setDropDownViewResource(R.layout.spinner_item);

            spinner.setAdapter(adapter);
            spinner.setSelection(model.getSelectedIndexPosition(), false);

            //Listeners are attached after the initial selection has been applied
            spinner.post(new AttachListener(spinner, spinnerSyncListener));
        }

        // Binding the adapter makes the model apply its stored selection to the adapter.
        model.setSortAdapter((OptionsBarSpinnerAdapter) spinner.getAdapter());
    }

    @Override
    public void setClickable(final boolean clickable)
    {
        // The clickable state is also passed to the sort spinner when it exists.
        super.setClickable(clickable);

        Spinner spinner = getSortBySpinner();
        if (spinner != null)
        {
            spinner.setClickable(clickable);
        }
    }

    public Spinner getSortBySpinner()
    {
        return (Spinner) findViewById(R.id.sortBySpinner);
    }

    public void setSortOptionsAdapter(final OptionsBarSpinnerAdapter adapter)
    {
        this.sortOptionsAdapter = adapter;
    }

    public void onSortOptionClicked(final SortOrderInfo.SortOrder sortOrder)
    {
        optionModel.setSelectedSortOption(sortOrder);
    }

    public void clearSortByAdapter()
    {
        final Spinner sortSpinner = getSortBySpinner();
        if (sortSpinner != null)
        {
            sortSpinner.setAdapter(null);
        }
    }

    /**
     * Posted to the spinner's message queue, so the listeners are attached on the UI thread after
     * the initial selection set before posting. The same listener object handles both item
     * selection and touch.
     */
    public static class AttachListener implements Runnable
    {
        private final Spinner spinner;
        private final SpinnerSyncListener listener;

        AttachListener(final Spinner spinner, final SpinnerSyncListener listener)
        {
            this.spinner = spinner;
            this.listener = listener;
        }

        @Override
        public void run()
        {
            spinner.setOnItemSelectedListener(listener);
            spinner.setOnTouchListener(listener);
        }
    }
}
