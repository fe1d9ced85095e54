package uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;

/**
 * Base for option adapters that can build a row for a single option and react to a done action.
 */
public abstract class SelectOptionAdapter extends BaseAdapter
{
    public abstract void onDoneClick();

    /**
     * @param option      The option to get the view for
     * @param convertView Contains the view to use if non-null
     * @param parent      The view for this to be added to
     * @return If convertView non-null, return a modified view otherwise generate a new one
     */
    public View getViewForOption(final SearchOption option, View convertView, ViewGroup parent)
    {
        // Subclasses that do not override this build no view, so callers must cope with null.
        return null;
    }

    /**
     * @return Whether the implementing Adapter allows multi-selection or is single-choice
     */
    public boolean isMultiSelect()
    {
        return false;
    }
}
