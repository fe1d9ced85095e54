/*
 * Builds the click handlers for search option rows shown by SearchOptionsListAdapter, picking the
 * kind from the form type of the adapter's refinement. Multi-select handlers toggle options on the
 * adapter's parameter and then redraw the list in place. Single-select handlers set the chosen
 * option and fire CLOSE_SEARCH_OPTIONS on the adapter's event bus. They add the parameter and
 * refinement to that event only when the selection changed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.MultiSelectParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * Contains logic for handling click listeners based on what type of adapter sets it
 */
public abstract class OptionClickListeners
{
    /**
     * Returns null when the adapter or its refinement is null, so such rows get no click handler.
     * Any refinement whose form type is not MULTI_SELECT gets single-select behaviour.
     */
    public static View.OnClickListener createClickListener(final SearchOptionsListAdapter adapter, final SearchOption option)
    {
        if (adapter != null && adapter.searchRefinement != null)
        {
            if (adapter.searchRefinement.getSearchFormType() == SearchFormType.MULTI_SELECT)
            {
                return new MultiSelectClickListener(adapter, option);
            } else
            {
                return new SingleSelectClickListener(adapter, option);
            }
        }
        return null;
    }

    public static class MultiSelectClickListener implements View.OnClickListener
    {
        public final SearchOptionsListAdapter adapter;
        public final SearchOption option;

        public MultiSelectClickListener(final SearchOptionsListAdapter adapter, final SearchOption option)
        {
            this.adapter = adapter;
            this.option = option;
        }

        @Override
        public void onClick(final View view)
        {
            final SearchFormParameter param = adapter.parameter;
            // Clicks do nothing unless the parameter really is a MultiSelectParameter; header rows
            // are never selected.
            if (param instanceof MultiSelectParameter && !option.isGroupHeader())
            {
                MultiSelectParameter multiParam = (MultiSelectParameter) param;
                String value = option.getValue();

                // A selected option with a non-null value is removed. A selected option with a
                // null value stays selected, so clicking it again changes nothing.
                if (multiParam.isOptionSelected(option))
                {
                    if (value != null)
                    {
                        multiParam.removeOption(option);
                    }
                } else if (value == null)
                {
                    //An option with a null value replaces all other selections
                    multiParam.clearSelection();
                    multiParam.appendOption(option);
                } else
                {
                    multiParam.appendOption(option);
                }
                // Redraws all rows so the checkboxes match the new selection, since this listener
                // never touches the clicked view itself.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static class SingleSelectClickListener implements View.OnClickListener
    {
        public final SearchOptionsListAdapter adapter;
        public final SearchOption option;

        public SingleSelectClickListener(final SearchOptionsListAdapter adapter, final SearchOption option)
        {
            this.adapter = adapter;
            this.option = option;
        }

        @Override
        public void onClick(final View view)
        {
            if (adapter != null && option != null)
            {
                if (!option.isGroupHeader())
                {
                    Map<EventKey, Object> eventParameters = new HashMap<>();
                    // StringUtils.equals treats two nulls as equal. Example: if the current value
                    // is "10" and the option is "10", the map stays empty. If the option is "20",
                    // the map gets the parameter, the refinement and, for RADIUS,
                    // DISTANCE_SELECTED set to true.
                    if (!StringUtils.equals(adapter.parameter.getValue(), option.getValue()))
                    {
                        eventParameters.put(EventKey.SEARCH_OPTION, adapter.parameter);
                        eventParameters.put(EventKey.SEARCH_REFINEMENT, adapter.searchRefinement);
                        if (adapter.searchRefinement == SearchRefinement.RADIUS)
                        {
                            eventParameters.put(EventKey.DISTANCE_SELECTED, true);
                        }
                    }
                    // The option is set even when unchanged, and the close event fires either way,
                    // so every click on a non-header row closes the options.
                    adapter.parameter.setSelectedOption(option);
                    adapter.getEventBus().activateSystemEvent(SystemEvent.CLOSE_SEARCH_OPTIONS, eventParameters);
                }
            }
        }
    }
}
