package uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter;

import android.view.View;
import android.view.ViewGroup;

import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOptionList;

/**
 * Lists a GroupedSearchOptionList but hands all row building and the done action to the delegate
 * and the adapter it supplies.
 */
public class GroupedSearchOptionsAdapter extends SelectOptionAdapter
{
    public interface SelectOptionAdapterDelegate
    {
        void onDoneClick();
        SelectOptionAdapter getAdapter();
    }

    public final GroupedSearchOptionList options;
    public final SelectOptionAdapterDelegate delegate;

    public GroupedSearchOptionsAdapter(final GroupedSearchOptionList options, final SelectOptionAdapterDelegate delegate)
    {
        this.options = options;
        this.delegate = delegate;
    }

    @Override
    public int getCount()
    {
        return options.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return options.getItem(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart; hasStableIds stays false from
     * BaseAdapter.
     */
    @Override
    public long getItemId(final int position)
    {
        return 0;
    }

    /**
     * @param position    The position to get the view for
     * @param convertView Contains the view to use if non-null
     * @param parent      The view for this to be added to
     * @return The view built by the delegate's adapter for the option at this position
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // Relies on the list holding GroupedSearchOption items; anything else throws
        // ClassCastException here.
        GroupedSearchOption item = (GroupedSearchOption) getItem(position);
        // The delegate's adapter is fetched on every call, so it may be swapped between rows.
        return delegate.getAdapter().getViewForOption(item, convertView, parent);
    }

    @Override
    public void onDoneClick()
    {
        delegate.onDoneClick();
    }
}
