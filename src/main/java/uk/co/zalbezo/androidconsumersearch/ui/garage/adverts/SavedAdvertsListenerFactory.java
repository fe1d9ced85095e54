/*
 * Builds the click, overflow and spinner listeners for the saved-adverts screen, handing each one
 * the shared event bus, fragment manager or application it needs. The inner
 * SavedAdvertClickListener and SavedAdvertSortListener read the adapter field only when they fire,
 * so setAdapter must be called before any row is clicked or any sort is chosen. Outside compare
 * mode, a row click gives the search manager the adapter's vehicle list and then publishes
 * LAUNCH_FULL_PAGE_AD with the clicked advert's position in that list. In compare mode, the click
 * passes the advert ID to the multi-select listener instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.adverts;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious.DataProviderType;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSortListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.OverflowIconClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.SavedAdvertOverflowIconClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.SavedAdvertsOverflowClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.SpinnerAdvertsFilterListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.MultiSelectFragment;

public class SavedAdvertsListenerFactory {

    public final EventBus eventBus;
    public final AppPreferences preferences;
    public final FragmentManager fragmentManager;
    public final ConsumerSearchApplication application;
    public final boolean hideMoreStock;
    /**
     * Set after construction through setAdapter and null until then; the inner listeners
     * dereference it on click and on sort selection.
     */
    public SavedAdvertsRecyclerViewAdapter adapter;

    public SavedAdvertsListenerFactory(ConsumerSearchApplication application,
                                       EventBus eventBus,
                                       FragmentManager fragmentManager,
                                       boolean hideMoreStock) {

        this.eventBus = eventBus;
        // Read once here; the click listener takes the user's location from these preferences at
        // click time.
        this.preferences = application.getApplicationPreferences();
        this.fragmentManager = fragmentManager;
        this.hideMoreStock = hideMoreStock;
        this.application = application;
    }

    public View.OnClickListener buildSavedAdvertClickListener(MultiSelectFragment.MultiSelectClickListener multiSelectListener,
                                                              String advertId, boolean inCompareMode) {
        // The listener captures the advert ID and mode, which is why the row binder rebuilds it
        // when either of them changes.
        return new SavedAdvertClickListener(multiSelectListener, advertId, inCompareMode);
    }

    public View.OnClickListener buildSavedAdvertOverflowIconClickListener(View view, ComparableVehicle vehicle, boolean inCompareMode) {
        return new SavedAdvertOverflowIconClickListener(view, vehicle, inCompareMode, fragmentManager, eventBus);
    }

    public void setAdapter(SavedAdvertsRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public SpinnerSyncListener buildSavedAdvertSortListener(ATRecyclerViewFilterHeader header) {
        return new SavedAdvertSortListener(header);
    }

    public OverflowIconClickListener buildSavedAdvertsFilterHeaderOverflowListener(Channel channel,
                                                                                   List<ComparableVehicle> results,
                                                                                   View view,
                                                                                   boolean inCompareMode) {
        return new SavedAdvertsOverflowClickListener(application, eventBus, fragmentManager, channel, results, view, inCompareMode);
    }

    public SpinnerSyncListener buildSavedAdvertsFilterListener(ATRecyclerViewFilterHeader header, SortOptionModel sortOptionModel) {
        return new SpinnerAdvertsFilterListener(application,
                header, sortOptionModel, eventBus);

    }


    public class SavedAdvertClickListener implements View.OnClickListener {

        public final MultiSelectFragment.MultiSelectClickListener listener;
        public final String advertId;
        public final boolean inCompareMode;

        public SavedAdvertClickListener(MultiSelectFragment.MultiSelectClickListener multiSelectListener, String advertId, boolean inCompareMode) {
            this.listener = multiSelectListener;
            this.advertId = advertId;
            this.inCompareMode = inCompareMode;
        }

        @Override
        public void onClick(final View v) {
            // Outside compare mode a click opens the full-page advert; inside compare mode it
            // reports the ID for selection.
            if (!inCompareMode) {

                ComparableVehicle selectedResult = null;
                Integer indexNumber = null;
                List<ComparableVehicle> vehicles = adapter.getVehicles();

                // Finds the first vehicle with this ID, where StringUtils.equals lets a null
                // advertId match a vehicle whose ID is null; indexOf then gives its position, for
                // example 2 for the third vehicle.
                for (ComparableVehicle comparableVehicle : vehicles) {
                    if (StringUtils.equals(advertId, comparableVehicle.getAdvertId())) {
                        selectedResult = comparableVehicle;
                        indexNumber = vehicles.indexOf(selectedResult);
                        break;
                    }
                }

                // If no vehicle matches, for example because the list changed after this listener
                // was built, the click does nothing.
                if (selectedResult != null) {

                    // Assumes every entry in the adapter's list is a SavedVehicle; any other
                    // ComparableVehicle type throws ClassCastException here.
                    SavedVehicle savedVehicle = (SavedVehicle) selectedResult;

                    Map<EventKey, Object> data = new HashMap<>();
                    // ADVERT_ID is left out rather than mapped to null, whereas LOCATION is put
                    // even when the preference returns null.
                    if (savedVehicle.getAdvertId() != null) {
                        data.put(EventKey.ADVERT_ID, savedVehicle.getAdvertId());
                    }
                    data.put(EventKey.LOCATION, preferences.getUsersLocation());
                    data.put(EventKey.HIDE_MORE_STOCK, hideMoreStock);
                    data.put(EventKey.FROM_SAVE_ADVERT, true);
                    // The index refers to the same vehicles list given to the search manager
                    // below, so the index and the list line up.
                    data.put(EventKey.NEXT_PREV_INDEX, indexNumber);
                    data.put(EventKey.DATA_PROVIDER_TYPE, DataProviderType.SAVED);

                    // Set up before the event is activated, with the list whose index was stored
                    // under NEXT_PREV_INDEX.
                    application.getSearchManager().setupFixedAdvertListDataProvider(true, vehicles);
                    eventBus.activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_AD, data);

                }
            } else {
                listener.onItemClick(advertId);
            }
        }
    }

    /**
     * Handles the sort spinner: a selection updates the header, re-sorts the adapter and is
     * tracked, and touches are blocked while the garage syncs.
     */
    public class SavedAdvertSortListener extends SpinnerSortListener {

        public final ATRecyclerViewFilterHeader header;

        public SavedAdvertSortListener(ATRecyclerViewFilterHeader header) {
            this.header = header;
        }

        @Override
        public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {

            // Spinner items must be GarageVehicleSortOption values, or this cast throws
            // ClassCastException.
            GarageVehicleSortOption selectedOption = (GarageVehicleSortOption) parent.getItemAtPosition(position);
            header.setSelectedSortOption(selectedOption);
            adapter.sortAdverts(selectedOption);
            LinkTracker.trackSavedAdvertsSort(eventBus, selectedOption);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch so the spinner does not open during a sync, and a
            // short toast explains why; false lets the spinner handle the touch as usual.
            if (application.isGarageSyncing()) {
                Toast.makeText(application, R.string.syncing_garage, Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        }
    }
}
