/*
 * Overflow menu for the saved-searches list offering three actions: delete all, turn all alerts
 * on, and turn all alerts off. The base class builds and shows the popup. This class supplies
 * titles, from a fixed array resource for Channel.ALL or channel-formatted strings otherwise, and
 * maps each position to a system event plus a tracking call. The sync check is repeated when an
 * item is chosen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedSearchesOverflowAdapter;

public class SavedSearchesOverflowClickListener extends OverflowIconClickListener {

    public final Channel channel;
    /**
     * Keeps its own final reference to the application, separate from the base class's protected
     * field.
     */
    public final ConsumerSearchApplication application;
    public final List<SavedSearch> savedSearches;

    public SavedSearchesOverflowClickListener(ConsumerSearchApplication application, EventBus eventBus, List<SavedSearch> savedSearches, Channel channel, View v) {
        super(application, eventBus, v);
        this.savedSearches = savedSearches;
        this.channel = channel;
        this.application = application;
    }

    @Override
    public ArrayAdapter<String> getAdapter(Context context) {
        // Reached through init(), once savedSearches has been assigned.
        return new SavedSearchesOverflowAdapter(context, R.layout.sort_option_spinner_item, getTitleArray(), savedSearches);
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Checked again here because a sync may begin after the popup opened; in that case
                // the popup stays open and nothing is sent.
                if (application.isGarageSyncing()) {
                    Toast.makeText(application, application.getString(R.string.syncing_garage), Toast.LENGTH_SHORT).show();
                } else {
                    switch (position) {
                        case 0:
                            // The event carries no channel or list, so the handler decides what
                            // "all" covers; only the tracking call receives the channel.
                            eventBus.activateSystemEvent(SystemEvent.DELETE_ALL_SEARCHES);
                            LinkTracker.trackDeleteAllSearches(eventBus, channel);
                            break;
                        case 1:
                            // isNotFalse is true for TRUE and for null, so alerts are turned on
                            // unless the notification preference is explicitly false. When it is
                            // false, nothing is sent, but the popup still closes.
                            if (BooleanUtils.isNotFalse(application.getApplicationPreferences().isSavedSearchNotificationOn())) {
                                eventBus.activateSystemEvent(SystemEvent.TURN_ON_ALL_SAVED_SEARCH_ALERTS);
                                LinkTracker.trackSavedSearchesAllAlertsOverflow(eventBus, channel, true);
                            }
                            break;
                        case 2:
                            eventBus.activateSystemEvent(SystemEvent.TURN_OFF_ALL_SAVED_SEARCH_ALERTS);
                            LinkTracker.trackSavedSearchesAllAlertsOverflow(eventBus, channel, false);
                            break;
                    }
                    popupWindow.dismiss();
                }
            }
        };
    }

    @Override
    public String[] getTitleArray() {
        // Both branches must list entries in the order delete, alerts on, alerts off, because the
        // click handler switches on positions 0, 1 and 2.
        return channel == Channel.ALL ? resources.getStringArray(R.array.saved_searches_overflow_items) : new String[]{application.getString(R.string.saved_searches_channel_delete_all, channel.getSingularName()),
                application.getString(R.string.saved_searches_channel_turn_alerts_on, channel.getSingularName()), application.getString(R.string.saved_searches_channel_turn_alerts_off, channel.getSingularName())};
    }
}
