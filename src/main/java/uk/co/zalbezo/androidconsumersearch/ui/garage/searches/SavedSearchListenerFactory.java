/*
 * Creates the click, toggle and spinner listeners used by saved-search rows and their filter
 * header, all sharing one application, event bus and preference store. Three of the listeners are
 * inner classes, so they read the factory's adapter, eventBus, preferences and application at the
 * moment an event fires. For that reason setAdapter must be called before any sort selection or
 * alert toggle reaches them. User actions end either as direct adapter calls or as system events
 * on the bus, usually followed by a tracking call through LinkTracker.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSortListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.OverflowIconClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.SavedSearchCellOverflowListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.SavedSearchesOverflowClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.SpinnerSearchFilterListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class SavedSearchListenerFactory {

    /**
     * Not set by the constructor: it stays null until setAdapter is called, and both the sort
     * listener and the alert-toggle listener dereference it.
     */
    public SavedSearchesRecyclerViewAdapter adapter;
    public final EventBus eventBus;
    public final AppPreferences preferences;
    public ConsumerSearchApplication application;

    public SavedSearchListenerFactory(@NonNull final ConsumerSearchApplication application, @NonNull final EventBus eventBus) {
        // Preferences are read once here; the toggle listener asks them for the notification
        // setting each time it fires.
        this.preferences = application.getApplicationPreferences();
        this.eventBus = eventBus;
        this.application = application;
    }

    public View.OnClickListener buildSavedSearchCellOverflowListener(@NonNull final SavedSearch savedSearch, @NonNull final View view) {
        return new SavedSearchCellOverflowListener(application, eventBus, view, savedSearch);
    }

    /**
     * Builds a fresh listener on each call; the row binder calls this on every bind, so a recycled
     * switch never keeps an old search.
     */
    public CompoundButton.OnCheckedChangeListener buildSavedSearchesAlertToggleListener(@NonNull final SavedSearch savedSearch) {
        return new SavedSearchAlertToggleListener(savedSearch);
    }

    public SpinnerSyncListener buildSavedSearchesFilterListener(@NonNull final ATRecyclerViewFilterHeader filterHeader,
                                                                @NonNull final SortOptionModel sortOptionModel) {
        return new SpinnerSearchFilterListener(application, filterHeader, sortOptionModel, eventBus);
    }

    public OverflowIconClickListener buildSavedSearchesOverflowClickListener(
            @NonNull final List<SavedSearch> savedSearches,
            @NonNull final Channel channel,
            @NonNull final View overflowIcon) {

        return new SavedSearchesOverflowClickListener(application, eventBus, savedSearches, channel, overflowIcon);
    }

    public SpinnerSyncListener buildSavedSearchesSortListener(@NonNull final ATRecyclerViewFilterHeader filterHeader) {
        return new SavedSearchSortListener(filterHeader);
    }

    public View.OnClickListener buildSavedSearchRunListener(@NonNull final SavedSearch savedSearch, final boolean hasHighlight) {
        return new SavedSearchRunListener(savedSearch, hasHighlight);
    }

    public void setAdapter(@NonNull final SavedSearchesRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Maps the sort spinner's position to a saved-search sort option and blocks the spinner while
     * the garage is syncing.
     */
    public class SavedSearchSortListener extends SpinnerSortListener {

	    public final ATRecyclerViewFilterHeader header;

	    public SavedSearchSortListener(ATRecyclerViewFilterHeader filterHeader) {
		    this.header = filterHeader;
	    }

	    @Override
	    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		    SavedSearchSortOption sortOption = null;

		    // Position 0 gives RECENTLY_ADDED and position 1 gives NAME. Any other position leaves
		    // sortOption null, so nothing is updated or tracked.
		    switch (pos) {
			    case 0:
				    sortOption = SavedSearchSortOption.RECENTLY_ADDED;
				    break;

			    case 1:
				    sortOption = SavedSearchSortOption.NAME;
				    break;
		    }

		    // The order is: the header shows the new choice first, then the adapter reorders its
		    // searches, then the choice is tracked.
		    if (null != sortOption) {
			    header.setSelectedSortOption(sortOption);

			    adapter.sortSearches(sortOption);

			    LinkTracker.trackSavedSearchesSort(eventBus, sortOption);
		    }
	    }

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		    final boolean onTouch;

		    // Returning true consumes the touch, so while the garage syncs the spinner does not
		    // react and a toast explains why. Returning false otherwise lets normal handling go
		    // on.
		    if (application.isGarageSyncing()) {
			    Toast.makeText(application, application.getString(R.string.syncing_garage), Toast.LENGTH_SHORT).show();

			    onTouch = true;
		    } else {
			    onTouch = false;
		    }

		    return onTouch;
	    }
    }

    /**
     * Turns one search's alert on or off when its switch changes. It sends the change as a
     * REQUEST_UPDATE_SAVED_SEARCH event, or prompts first when notifications are off.
     */
    public class SavedSearchAlertToggleListener implements CompoundButton.OnCheckedChangeListener {

	    public final SavedSearch savedSearch;

	    public SavedSearchAlertToggleListener(SavedSearch savedSearch) {
		    this.savedSearch = savedSearch;
	    }

	    @Override
	    public void onCheckedChanged(CompoundButton buttonView,final boolean isOn) {
            // The change is ignored with a toast only when the adapter is updating all searches
            // and the garage is syncing at the same time; either condition alone lets it through.
            if(adapter.isUpdatingAllSearches() && application.isGarageSyncing()){
                Toast.makeText(application, application.getString(R.string.syncing_garage), Toast.LENGTH_SHORT).show();

            } else {

                // Turning an alert on with notifications off hands the search to the adapter and
                // asks how to be notified; SavedSearchesFragment handles the answer.
                if (!savedSearch.getHasAlert()) {
                    // BooleanUtils.isFalse is true only for Boolean.FALSE, so a null setting
                    // counts as not off and the alert is switched on directly.
                    if(BooleanUtils.isFalse(preferences.isSavedSearchNotificationOn())) {
                        adapter.setManageAlertsSavedSearch(savedSearch);
                        // The dialog is shown on the parent fragment manager of the fragment
                        // holding the switch. FragmentManager.findFragment throws
                        // IllegalStateException if the switch is not inside a fragment.
                        ATDialogFactory.showPromptDialog(R.string.notification_preferences,
                                "You have no communication preferences - please tell us how you want to be notified of new vehicles that match your criteria",
                                "Manage alert settings",
                                "No, thanks",
                                SystemEvent.MANAGE_ALERTS_SETTINGS,
                                SystemEvent.PREF_DIALOG_CANCELLED,
                                SystemEvent.PREF_DIALOG_CANCELLED,
                                FragmentManager.findFragment(buttonView).getParentFragmentManager());
                    } else {
                        savedSearch.setHasAlert(Boolean.TRUE);

                        eventBus.activateSystemEvent(
                                SystemEvent.REQUEST_UPDATE_SAVED_SEARCH,
                                EventBus.createEventParam(EventKey.SAVED_SEARCHES, Collections.singletonList(savedSearch))
                        );
                    }
                } else {
                    // An alert that is already on is switched off without any preference check.
                    savedSearch.setHasAlert(Boolean.FALSE);

                    eventBus.activateSystemEvent(
                            SystemEvent.REQUEST_UPDATE_SAVED_SEARCH,
                            EventBus.createEventParam(EventKey.SAVED_SEARCHES, Collections.singletonList(savedSearch))
                    );
                }

                // Reports the alert state after this handler runs. On the prompt path the search
                // was not changed, so the value sent is still off.
                LinkTracker.trackIndividualAlertSwitch(eventBus, savedSearch.getHasAlert());
            }
	    }

    }

    /**
     * Runs a saved search when its row is tapped, raising RUN_SAVED_SEARCH with its criteria,
     * tracking data and the search route for its channel.
     */
    public class SavedSearchRunListener implements View.OnClickListener {

        public final SavedSearch savedSearch;
        public final boolean hasHighlight;

        public SavedSearchRunListener(final SavedSearch savedSearch, final boolean hasHighlight) {
            this.savedSearch = savedSearch;
            this.hasHighlight = hasHighlight;
        }

        @Override
        public void onClick(final View v) {
            final Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.SEARCH_CRITERIA, this.savedSearch.getSearchCriteria());
            // hasHighlight only feeds the tracking data; the criteria and route depend on the
            // search alone.
            params.put(EventKey.LINK_TRACK_DATA, LinkTracker.savedSearchRun(hasHighlight));
            params.put(EventKey.NAVIGATION_ROUTE, NavigationRoute.Companion.getSearchRouteForChannel(this.savedSearch.getChannel()));

            eventBus.activateSystemEvent(SystemEvent.RUN_SAVED_SEARCH, params);
        }

    }
}
