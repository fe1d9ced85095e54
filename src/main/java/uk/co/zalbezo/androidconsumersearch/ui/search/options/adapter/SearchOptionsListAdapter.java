/*
 * Renders a SearchFormParameter's options as list rows for a given SearchRefinement and attaches
 * the click handlers made by OptionClickListeners. getView passes each option to getViewForOption,
 * which inflates or reuses a row, keeps its child views in a SearchOptionsViewHolder stored as the
 * view tag, and then sets the name, styling, count and selection state. The refinement's form type
 * picks the mode: multi-select rows show a checkbox and bracketed counts, while single-select rows
 * show a tick and a count container. The done action fires CLOSE_SEARCH_OPTIONS on the
 * application's event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.SearchOptionsUtil;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.SearchOptionsViewHolder;

public class SearchOptionsListAdapter extends SelectOptionAdapter
{
    protected final SearchFormParameter parameter;
    protected final SearchRefinement searchRefinement;
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Read from the parameter once, in the constructor, and never reloaded by this class. It may
     * be null, which getCount treats as an empty list.
     */
    protected List<SearchOption> options;

    public SearchOptionsListAdapter(
            final Context context,
            final SearchRefinement searchRefinement,
            final SearchFormParameter parameter)
    {
        this.context = context;
        this.searchRefinement = searchRefinement;
        this.parameter = parameter;
        this.options = parameter.getOptions();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Parses the raw count as an int and formats it with the default locale's grouping, e.g.
     * "1234" becomes "1,234" in a UK locale. Returns null for null input, for non-numeric text
     * such as "12a", and for values outside int range.
     */
    public final String formatCount(final String count)
    {
        if (count != null)
        {
            try
            {
                final Integer rawCount = Integer.parseInt(count);
                return NumberFormat.getInstance().format(rawCount);
            } catch (final NumberFormatException e)
            {

            }
        }
        return null;
    }

    /**
     * For headers and options with no count, single-select mode hides both the count text and its
     * container. Multi-select mode returns without changing those views.
     */
    public final void setCountText(final SearchOption option, final TextView optionCount, final View countContainer, final boolean isMultiSelect)
    {
        String countString = option.getCount();
        if (option.isGroupHeader() || countString == null)
        {
            //Headers and options without a count show no count
            if (!isMultiSelect)
            {
                optionCount.setVisibility(View.GONE);
                countContainer.setVisibility(View.GONE);
            }
            return;
        }

        // A count that fails to parse becomes null here. In multi-select it is then shown as
        // "(0)", so "abc" gives "(0)" and "2500" gives "(2,500)".
        countString = formatCount(countString);
        if (isMultiSelect)
        {
            //In a multiselect we display "(234)" etc, so add brackets and reset to 0 if blank
            countString = "(" + (countString == null ? "0" : countString) + ")";
        } else
        {
            //Count container needs to be visible if not multiselect
            countContainer.setVisibility(View.VISIBLE);
        }
        optionCount.setVisibility(View.VISIBLE);
        optionCount.setText(countString);
        optionCount.requestLayout();
    }

    /**
     * Sets the styling of a group header i.e. a non-selectable title, useful for categorising and header-ing results
     *
     * @param view             The view for this option
     * @param headerBackground The background colour for the title cell
     * @param optionPrice      The option name text view to recolour
     * @param optionCount      The count container to hide
     */
    public final void styleHeader(final View view, @ColorRes final int headerBackground, final TextView optionPrice, final View optionCount)
    {
        final Resources res = context.getResources();

        view.setBackgroundColor(res.getColor(headerBackground));
        final int requiredPadding = res.getDimensionPixelOffset(R.dimen.search_option_header_top_bottom_padding);
        final int sidePadding = res.getDimensionPixelOffset(R.dimen.drawer_item_left_right_padding);
        view.setPadding(sidePadding, requiredPadding, sidePadding, requiredPadding);

        if (optionPrice != null)
        {
            optionPrice.setTextColor(res.getColor(R.color.ui_copy));
        }

        if (optionCount != null)
        {
            optionCount.setVisibility(View.GONE);
        }
    }

    /**
     * Puts back the normal row look on views that may have been reused from a header row: the
     * selector background, cell padding and the given text colour. The count container is shown
     * only when the option's value is not blank.
     */
    public final void styleOption(final View view, @ColorRes final int rowColour, final TextView optionPrice, final View optionCount, final SearchOption option)
    {
        final Resources res = context.getResources();

        view.setBackgroundResource(R.drawable.list_item_selector);
        final int requiredPadding = res.getDimensionPixelOffset(R.dimen.search_form_cell_top_bottom_padding);
        final int sidePadding = res.getDimensionPixelOffset(R.dimen.drawer_item_left_right_padding);
        view.setPadding(sidePadding, requiredPadding, sidePadding, requiredPadding);

        if (optionPrice != null)
        {
            optionPrice.setTextColor(ContextCompat.getColor(view.getContext(), rowColour));
        }
        if (optionCount != null)
        {
            int visibility = View.GONE;
            if (StringUtils.isNotBlank(option.getValue()))
            {
                visibility = View.VISIBLE;
            }
            optionCount.setVisibility(visibility);
        }
    }

    /**
     * Falls back to the empty_option string when the option has no name.
     */
    public final void setOptionName(final SearchOption option, final TextView optionPrice)
    {
        final String displayName = option.getName();
        if (displayName != null)
        {
            optionPrice.setText(displayName);
        } else
        {
            optionPrice.setText(R.string.empty_option);
        }
    }

    /**
     * Looks up the row's child views once and stores them as the view's tag, so reused rows skip
     * the lookups. A view is null if the inflated layout lacks its id, and later code null-checks
     * the count container and the checkbox.
     */
    public final void bindViewHolder(final SearchOptionsViewHolder holder, final View view)
    {
        holder.value = (TextView) view.findViewById(R.id.option_value);
        holder.optionCount = (TextView) view.findViewById(R.id.option_count);
        holder.countContainer = view.findViewById(R.id.count_container);
        holder.multiSelectCheckBox = (CheckBox) view.findViewById(R.id.multi_select_check_box);
        view.setTag(holder);
    }

    @Override
    public int getCount()
    {
        return options != null ? options.size() : 0;
    }

    public EventBus getEventBus()
    {
        // Casts the application context to ConsumerSearchApplication, which throws if the app is
        // of another type.
        return (((ConsumerSearchApplication) context.getApplicationContext()).getEventBus());
    }

    @Override
    public Object getItem(final int position)
    {
        return options.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    /**
     * @param position    The position to get the view for
     * @param convertView Contains the view to use if non-null
     * @param parent      The view for this to be added to
     * @return If convertView null, inflate a new view, otherwise reuse convertView
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        SearchOption option = (SearchOption) getItem(position);
        return getViewForOption(option, convertView, parent);
    }

    @Override
    public View getViewForOption(SearchOption option, final View convertView, final ViewGroup parent)
    {
        View rowView = convertView;
        SearchOptionsViewHolder holder;
        if (rowView == null)
        {
            holder = new SearchOptionsViewHolder();
            // The row layout is chosen from the refinement by SearchOptionsUtil. It is inflated
            // with no parent, so the list supplies no layout params.
            rowView = inflater.inflate(SearchOptionsUtil.getLayout(searchRefinement), null);

            if (rowView != null)
            {
                bindViewHolder(holder, rowView);   //Generate and set viewholder as this is new
            }
        } else
        {
            // A reused row must carry the holder that bindViewHolder set as its tag.
            holder = (SearchOptionsViewHolder) rowView.getTag();
        }

        if (option != null && rowView != null)
        {
            setOptionName(option, holder.value);
            setStyling(option, holder, rowView);
            // Count text is set after styling because setCountText can re-show a container that
            // styleOption hid. For example, a single-select option with a blank value and a count
            // of "5" ends up with its count container visible.
            setCountText(option, holder.optionCount, holder.countContainer, isMultiSelect());

            boolean isSelected = false;

            if (!isMultiSelect())
            {
                setSelected(parameter, option, rowView, holder);
            }

            // In multi-select mode the same listener goes on both the checkbox and the row, so
            // tapping either one toggles the option.
            View.OnClickListener clickListener = OptionClickListeners.createClickListener(this, option);

            if (isMultiSelect())
            {
                if (holder.multiSelectCheckBox != null)
                {
                    holder.multiSelectCheckBox.setOnClickListener(clickListener);
                    isSelected = parameter.isOptionSelected(option);
                    holder.multiSelectCheckBox.setChecked(isSelected);
                }
            }

            rowView.setOnClickListener(clickListener);
        }

        return rowView;
    }

    @Override
    public boolean isMultiSelect()
    {
        // A null refinement counts as single-select, which matches createClickListener returning
        // no listener in that case.
        return searchRefinement != null && searchRefinement.getSearchFormType() == SearchFormType.MULTI_SELECT;
    }

    @Override
    public void onDoneClick()
    {
        // Always sends the parameter and refinement, whereas a single-select click sends them only
        // when the value changed.
        Map<EventKey, Object> eventParameters = new HashMap<>();
        eventParameters.put(EventKey.SEARCH_OPTION, parameter);
        eventParameters.put(EventKey.SEARCH_REFINEMENT, searchRefinement);
        getEventBus().activateSystemEvent(SystemEvent.CLOSE_SEARCH_OPTIONS, eventParameters);
    }

    public void setSelected(final SearchFormParameter searchParameter, final SearchOption option, final View rowView, final SearchOptionsViewHolder holder)
    {
        final View selectedTick = rowView.findViewById(R.id.selected);

        // Only a header that has a count container returns early here. A header without one falls
        // through to the normal tick handling below.
        if (option.isGroupHeader() && holder.countContainer != null)
        {
            //Header, so hide the tick and the count container
            holder.countContainer.setVisibility(View.GONE);
            selectedTick.setVisibility(View.GONE);
            return;
        }

        final boolean isSelected = searchParameter.isOptionSelected(option);
        final View optionCount = holder.optionCount;
        // The count container is only ever shown here, for the selected option. For other options
        // its visibility stays as styling and count text left it.
        selectedTick.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        //Show the count container for the selected option
        if (optionCount != null && isSelected)
        {
            final View countContainer = holder.countContainer;
            if (countContainer != null)
            {
                countContainer.setVisibility(View.VISIBLE);
            }
            optionCount.requestLayout();
        }
    }

    public void setStyling(final SearchOption option, final SearchOptionsViewHolder holder, final View rowView)
    {
        // Headers get the toolbar background colour, while normal options get ui_title text on the
        // selector background.
        if (option.isGroupHeader())
        {
            styleHeader(rowView, R.color.toolbar_background, holder.value, holder.countContainer);
        } else
        {
            styleOption(rowView, R.color.ui_title, holder.value, holder.countContainer, option);
        }
    }
}
