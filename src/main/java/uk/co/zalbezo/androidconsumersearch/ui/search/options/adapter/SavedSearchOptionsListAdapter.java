/*
 * Adapts saved searches to a list with a refresh row at position 0 and the searches at positions 1
 * to n. Tapping refresh sets retrievingSearches, changes the row's text and fires
 * REQUEST_SAVED_SEARCHES with the channel and FROM_SEARCH_FORM. While the flag is set, both
 * refresh and selection are ignored; updateOptions clears it when a new list arrives. Selecting a
 * search fires CLOSE_SAVED_SEARCHES_OPTIONS carrying that search, and Done fires the same event
 * without parameters. Events go through the application's EventBus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class SavedSearchOptionsListAdapter extends SelectOptionAdapter
{
    private final Context context;
    private final LayoutInflater layoutInflater;
    private List<SavedSearch> savedSearches;
    private final Channel channel;
    /**
     * Set when a refresh is requested and cleared only by updateOptions, so it blocks repeated
     * requests and stops selection while a fetch is pending.
     */
    private boolean retrievingSearches = false;

    public SavedSearchOptionsListAdapter(final Context context, final List<SavedSearch> savedSearches, final Channel channel)
    {
        this.context = context;
        this.savedSearches = savedSearches;
        this.channel = channel;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // For example, 3 saved searches give 4 rows: the refresh row at 0 and the searches at 1 to
        // 3.
        return savedSearches.size() + 1; //Saved searches + refresh option
    }

    @Override
    public Object getItem(final int position)
    {
       // Positions are shifted by one for the refresh row, so position 1 maps to index 0. Position
       // 0 would give index -1 and throw, and getView never asks for it.
       return savedSearches.get(position - 1);
    }

    private boolean isAfterSavedSearches(final int position)
    {
        // With n searches this is true only for positions above n, which lie outside the range
        // getCount reports.
        return position > savedSearches.size();
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parentView)
    {
        if(convertView == null)
        {
            // Recycled rows are reused. Text, colour and click listener are reset below in both
            // branches that bind a row.
            convertView = layoutInflater.inflate(R.layout.list_saved_search_option_value, null);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.option_value);
        final Resources resources = context.getResources();

        if(isRefreshItem(position))
        {
            textView.setText(R.string.tap_refresh);
            textView.setTextColor(resources.getColor(R.color.blue_light));
            // The listener captures this row's TextView, so its text can be changed in place when
            // the tap is handled.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    if(!retrievingSearches)
                    {
                        retrievingSearches = true;
                        // The text is changed directly on the view. It goes back to the refresh
                        // label only when updateOptions calls notifyDataSetChanged and the row is
                        // bound again.
                        textView.setText(R.string.retrieving_saved_searches);
                        final Map<EventKey, Object> params = EventBus.createEventParam(EventKey.CHANNEL, channel);
                        params.put(EventKey.FROM_SEARCH_FORM, true);
                        getEventBus().activateSystemEvent(SystemEvent.REQUEST_SAVED_SEARCHES, params);
                    }
                }
            });
        }
        else if(!isAfterSavedSearches(position))
        {
            final SavedSearch savedSearch = (SavedSearch) getItem(position);

            if(savedSearch != null)
            {
                textView.setText(savedSearch.getName());
                textView.setTextColor(resources.getColor(R.color.blue));

                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        // A selection made during a pending refresh is dropped without any event.
                        if(!retrievingSearches)
                        {
                            getEventBus().activateSystemEvent(SystemEvent.CLOSE_SAVED_SEARCHES_OPTIONS, EventBus.createEventParam(EventKey.SAVED_SEARCH, savedSearch));
                        }
                    }
                });
            }
        }

        return convertView;
    }

    public List<SavedSearch> getOptions()
    {
        return savedSearches;
    }

    @Override
    public void onDoneClick()
    {
        getEventBus().activateSystemEvent(SystemEvent.CLOSE_SAVED_SEARCHES_OPTIONS);
    }

    public void updateOptions(final List<SavedSearch> newSavedSearches)
    {
        // The new list replaces the reference without being copied. The flag is cleared before
        // notifying, so rebound rows accept taps again.
        retrievingSearches = false;
        savedSearches = newSavedSearches;
        notifyDataSetChanged();
    }

    private EventBus getEventBus()
    {
        // This requires the application context to be a ConsumerSearchApplication, otherwise the
        // cast throws.
        return ( (ConsumerSearchApplication)context.getApplicationContext() ).getEventBus();
    }

    private boolean isRefreshItem(final int position)
    {
        return position == 0;
    }
}
