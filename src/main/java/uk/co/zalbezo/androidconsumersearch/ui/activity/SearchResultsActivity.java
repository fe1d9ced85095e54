/*
 * Hosts the search results screen and routes back navigation, saving a search and activity
 * results. The save button first raises a link-tracking event and then START_SAVE_NEW_SEARCH. This
 * activity also listens for START_SAVE_NEW_SEARCH and answers it by raising
 * LAUNCH_SAVE_SEARCH_ACTIVITY with the current search criteria. Back navigation gives registered
 * back listeners priority, then the fragment back stack, and finishes otherwise. Whenever
 * doDestroy runs, it raises UPDATE_SEARCH_OPTIONS.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.Constants;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.SaveSearchLinkTrack;
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class SearchResultsActivity extends BaseEventActivity {
    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code ACTIVATE_ALERTS_DIALOG_RESULT_CODE is passed on to this activity's caller
        // before finishing, so a chain of activities can close together.
        if (resultCode == Constants.ACTIVATE_ALERTS_DIALOG_RESULT_CODE) {
            setResult(Constants.ACTIVATE_ALERTS_DIALOG_RESULT_CODE);
            finish();
        }
        // This check is independent of the one above, and RESULT_OK finishes without setting a
        // result of its own.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

	@Override
    public void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_results);

        configureActionBar();
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        if (id == android.R.id.home) {
            handleBackNavigation();
        } else if (id == R.id.save_action_bar_button) {
            trackAndStartSaveSearch();
        }

        return super.onOptionsItemSelected(item);
	}

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackNavigation();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

    @Override
    public void doDestroy() {
        // Raised each time doDestroy runs, carrying no parameters.
        getEventBus().activateSystemEvent(SystemEvent.UPDATE_SEARCH_OPTIONS);
    }

    /**
     * The criteria are read from the application's search manager at call time, so saving uses
     * whatever search is current when the button is pressed.
     */
    private SearchCriteria currentSearchCriteria() {
        return getCSAApplication().getSearchManager().getSearchCriteria();
    }

    @Override
    public void doOnEvent(@NotNull SystemEvent systemEvent, Map<EventKey, Object> eventMap) {
        // Only START_SAVE_NEW_SEARCH is acted on here; any other delivered event is ignored.
        if (systemEvent == SystemEvent.START_SAVE_NEW_SEARCH) {
            launchSaveSearch();
        }
    }

    @NotNull
    @Override
    public List<SystemEvent> getExtraEventsToListenFor() {
        // Registers START_SAVE_NEW_SEARCH in addition to the base class's events, which is how
        // doOnEvent gets to see it.
        return Collections.singletonList(SystemEvent.START_SAVE_NEW_SEARCH);
    }

    public final void launchSaveSearch(){
        getEventBus().activateSystemEvent(SystemEvent.LAUNCH_SAVE_SEARCH_ACTIVITY, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, currentSearchCriteria()));
    }

    public final void trackAndStartSaveSearch(){
        final SearchCriteria searchCriteria = currentSearchCriteria();

        // The tracking data is built from the save-search link and the current criteria; the third
        // argument is passed as null.
        LinkTrackData linkTrackData = SaveSearchLinkTrack.setupLinkTrackData(LinkTracker.saveSearch(), searchCriteria, null);
        EventBus eventBus = getEventBus();
        // The tracking event is raised before the start event, so tracking is requested even if
        // the start is handled elsewhere first.
        eventBus.activateSystemEvent(SystemEvent.TRACK_LINK, EventBus.createEventParam(EventKey.LINK_TRACK_DATA, linkTrackData));
        // The start event carries the SAVE_SEARCH registration journey. This activity handles it
        // in doOnEvent by launching save search.
        eventBus.activateSystemEvent(SystemEvent.START_SAVE_NEW_SEARCH, EventBus.createEventParam(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.SAVE_SEARCH));
    }

    private void handleBackNavigation() {
        final FragmentManager fm = this.getSupportFragmentManager();
        final BackButtonManager backButtonManager = getCSAApplication().getBackButtonManager();
        // Registered back-button listeners take priority, so the fragment back stack is not
        // touched while any are present.
        if (backButtonManager.hasListeners()) {
            backButtonManager.back();
        }
        else if (fm.getBackStackEntryCount() > 0) {
            // The results fragment is looked up before the pop and cast without a null check.
            // updateNavConfig runs after the pop, so it sees the state the pop left behind.
            SearchResultsFragment resultsFragment = (SearchResultsFragment) fm.findFragmentById(R.id.search_results_fragment);
            FragmentHelper.popBackStack(fm);
            resultsFragment.updateNavConfig();
        }
        else {
            finish();
        }
    }

}
