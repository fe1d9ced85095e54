/*
 * Overflow menu on one saved-search row offering delete and rename. Each choice posts a system
 * event carrying the row's SavedSearch, records a link-tracking event and closes the popup. The
 * menu will not open while the garage is syncing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class SavedSearchCellOverflowListener implements View.OnClickListener {

    public ListPopupWindow popupWindow;
    public ConsumerSearchApplication application;

    public SavedSearchCellOverflowListener(ConsumerSearchApplication application, final  EventBus eventBus, View v, final SavedSearch savedSearch) {
        this.application = application;

        // Title order sets the popup positions: 0 is delete and 1 is edit name, matching the
        // switch below.
        final String[] titles = new String[]{application.getResources().getString(R.string.delete_search), application.getResources().getString(R.string.edit_search_name)};
        // The popup uses the application context while the adapter inflates with the row view's
        // context.
        popupWindow = new ListPopupWindow(application);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(v.getContext(), R.layout.sort_option_spinner_item, titles);
        popupWindow.setAnchorView(v);
        popupWindow.setAdapter(adapter);
        popupWindow.setWidth(AndroidUtils.convertDpToPixels(application.getResources(), 200));
        // The popup is 200dp wide and shifted 174dp to the left of the anchor.
        popupWindow.setHorizontalOffset(AndroidUtils.convertDpToPixels(application.getResources(), -174));
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        // The actual deletion or rename is done by whatever handles these events;
                        // this listener only passes along the search object.
                        eventBus.activateSystemEvent(SystemEvent.DELETE_SEARCH, EventBus.createEventParam(EventKey.SAVED_SEARCH, savedSearch));
                        break;
                    case 1:
                        eventBus.activateSystemEvent(SystemEvent.SAVED_SEARCH_OVERFLOW_EDIT_SEARCH, EventBus.createEventParam(EventKey.SAVED_SEARCH, savedSearch));
                        break;
                }
                // Tracking runs for both choices; the flag is true only for delete.
                LinkTracker.trackSavedSearchOverflowClick(eventBus, position == 0);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The check runs at tap time, so a row's menu is blocked only while a sync is running.
        if (application.isGarageSyncing()) {
            Toast.makeText(application, application.getString(R.string.syncing_garage), Toast.LENGTH_SHORT).show();
        } else {
            popupWindow.show();
        }
    }
}
