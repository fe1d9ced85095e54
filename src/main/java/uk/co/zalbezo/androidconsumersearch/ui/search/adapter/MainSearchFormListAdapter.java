/*
 * Puts a saved-searches row at position 0, ahead of the parent's option rows. That row shows one
 * of three states: a count that opens the saved-searches page, a "none" message that re-requests
 * them, or a sign-in prompt. Each click is sent as an event on the application event bus. The
 * owning fragment pushes results back with setSavedSearches, clears the updating flag and calls
 * notifyDataSetChanged, which rebinds the row.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;

/**
 * Main search form list adapter.
 */
public class MainSearchFormListAdapter extends SearchFormListAdapter {

    /**
     * Returned only for position 0. getViewTypeCount reports one more type than the parent to
     * account for it.
     */
    private static final int SAVED_SEARCHES_VIEW_TYPE = 8;

    public Channel channel;
    public boolean fromFilterButton;

    /**
     * Starts empty but may be replaced with null by setSavedSearches, which is why
     * hasSavedSearches checks for null.
     */
    public List<SavedSearch> savedSearches = new ArrayList<SavedSearch>();

    /**
     * Instantiates a new main search form list adapter.
     *
     * @param activity         the activity
     * @param resourceLayoutId the resource layout id
     * @param channel          the channel
     */
    public MainSearchFormListAdapter(FragmentActivity activity, int resourceLayoutId,
                                     Channel channel, boolean fromFilterButton) {

        super(activity, resourceLayoutId);

        this.channel = channel;
        this.fromFilterButton = fromFilterButton;
    }

    @Override
    public int getCount() {
        // two extra rows ahead of the options, the first one for the saved searches
        return numberOfOptions + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSavedSearchesPosition(position)) {
            return SAVED_SEARCHES_VIEW_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // have an extra custom view for saved searches
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getPosFromRowIndex(int rowIndex) {
        // remove the space for the extra rows
        return rowIndex - 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView;

        // When opened from the filter button, or for a channel whose isTPF() is true, position 0
        // is rendered by the parent instead of the saved-searches row.
        if (isSavedSearchesPosition(position) && !fromFilterButton && !channel.isTPF()) {
            // A recycled view here came from position 0's own view type, so it already carries a
            // SavedSearchesHolder tag.
            if (convertView == null) {
                // create a new view
                convertView = inflateSavedSearchesView(parent);
            }

            bindSavedSearchesView(convertView);
            retView = convertView;
        } else {
            // ask super for the list item
            retView = super.getView(position, convertView, parent);
        }

        return retView;
    }

    // inflates a new view and adds the view holder to the tag
    public final View inflateSavedSearchesView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.search_form_saved_searches,
                                     parent,
                                     false);
        SavedSearchesHolder holder = new SavedSearchesHolder();

        holder.label = (TextView) view.findViewById(R.id.label);
        holder.savedSearchCount = (TextView) view.findViewById(R.id.saved_search_count);
        holder.signInText = view.findViewById(R.id.sign_in_saved_search_text);

        view.setTag(holder);

        return view;
    }

    // sets the view depending on whether they are signed in or not
    public final void bindSavedSearchesView(View view) {
        // The click listener is replaced on every bind, so it always matches the state currently
        // shown rather than the one the view was first bound with.
        final SavedSearchesHolder holder = (SavedSearchesHolder) view.getTag();

        if (isSignedIn()) {
            if (hasSavedSearches()) {
                holder.label.setText(R.string.your_saved_searches);
                holder.savedSearchCount.setVisibility(View.VISIBLE);
                holder.signInText.setVisibility(View.GONE);
                holder.label.setVisibility(View.VISIBLE);
                // For example, three saved searches give "3 saved".
                holder.savedSearchCount.setText(getSavedCountText());

                // set clickability
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus eventBus = getEventBus();
                        LinkTracker.trackSearchFormSavedSearches(eventBus, channel);
                        eventBus.activateSystemEvent(SystemEvent.OPEN_SAVED_SEARCHES_PAGE,
                                                     EventBus.createEventParam(
                                                             EventKey.CHANNEL,
                                                             channel));
                    }
                });
            } else {
                holder.savedSearchCount.setVisibility(View.GONE);
                holder.signInText.setVisibility(View.GONE);
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(R.string.no_saved_searches_refresh);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while a request is pending. requestSavedSearches sets
                        // the flag, and the fragment's handleSavedSearches clears it.
                        if (!isUpdating()) {
                            LinkTracker.trackSearchFormSavedSearches(getEventBus(), channel);
                            // The label changes at once. The next notifyDataSetChanged rebinds the
                            // row with either the count or the "none" text.
                            holder.label.setText(R.string.retrieving_saved_searches);
                            requestSavedSearches();
                        }
                    }
                });
            }
        } else {
            holder.savedSearchCount.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
            holder.signInText.setVisibility(View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The registration context tells the sign-in flow that this is the
                    // saved-searches journey, and the channel travels with it.
                    Map<EventKey, Object> params = new HashMap<EventKey, Object>();
                    params.put(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.SAVED_SEARCHES);
                    params.put(EventKey.CHANNEL, channel);
                    getEventBus().activateSystemEvent(SystemEvent.SIGN_IN_FOR_SAVED_SEARCHES,
                                                      params);
                }
            });
        }
    }

    // checks if this row is the saved searches
    public final boolean isSavedSearchesPosition(int position) {
        return 0 == position;
    }

    // packs the saved count into the text
    public final String getSavedCountText() {
        StringBuilder builder = new StringBuilder();

        builder.append(savedSearches.size());
        builder.append(" saved");

        return builder.toString();
    }

    // signed in?
    public final boolean isSignedIn() {
        // Login state is read from application preferences on every bind rather than cached, so it
        // reflects a sign-in or sign-out at once.
        return ((ConsumerSearchApplication) activity.getApplicationContext()).getApplicationPreferences().isUserLoggedIn();
    }

    // has saved searches?
    public final boolean hasSavedSearches() {
        return null != savedSearches && savedSearches.size() > 0;
    }

    // fetches the user's saved searches
    public final void requestSavedSearches() {
        // The flag is set before the event fires, so repeat taps are blocked for as long as the
        // request is in flight.
        setUpdating(true);
        Map<EventKey, Object> params = EventBus.createEventParam(EventKey.CHANNEL, channel);
        getEventBus().activateSystemEvent(SystemEvent.REQUEST_SAVED_SEARCHES, params);
    }

    // set the searches
    public void setSavedSearches(List<SavedSearch> searches) {
        // Stores the given reference as is. Null is accepted and shown as no saved searches.
        savedSearches = searches;
    }

    /**
     * View holder for the saved searches row.
     */
    public static class SavedSearchesHolder {

        public TextView savedSearchCount;
        public TextView label;
        public View signInText;
    }
}
