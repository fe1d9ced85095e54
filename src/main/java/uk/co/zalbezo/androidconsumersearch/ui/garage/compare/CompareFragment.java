/*
 * Hosts the comparison screen. On resume it either requests the comparison or restores what was
 * shown. The request carries the vehicles from the activity's intent and the search location with
 * REQUEST_COMPARE_VEHICLES. COMPARISON_RETRIEVED then delivers a ComparePage, which is wrapped in
 * a CompareModel that enables the buttons and shows the details view. Three buttons swap the child
 * fragment in compare_container between details, images and map, and each real switch is tracked.
 * The model and current view are saved to state, so a restored fragment skips the request.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

import unnamed.SystemEventLists;

public class CompareFragment extends BaseFragment {

    /**
     * Bundle keys shared with the child fragments; CompareDetailsFragment reads its page under
     * COMPARE_PAGE_KEY.
     */
    public static final String COMPARE_PAGE_KEY = "comparePageKey";
    public static final String COMPARE_MODEL_KEY = "compareModelKey";
    public static final String COMPARE_VIEW_KEY = "compareViewKey";

    public BaseFragment currentFragment;
    public CompareView currentView = CompareView.DETAILS;
    public CompareModel compareModel;
    /**
     * Filled from the intent extra "compareListKey"; trackView casts its elements to
     * ComparableVehicle.
     */
    public List comparableVehicles;

    public View.OnClickListener detailsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracking fires only when showView actually switched, so tapping the current view
            // records nothing.
            if (showView(CompareView.DETAILS)) trackView(CompareView.DETAILS);
        }
    };
    public View.OnClickListener imagesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showView(CompareView.IMAGES)) trackView(CompareView.IMAGES);
        }
    };
    public View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks Google Play availability again, then switches the view.
            if (getApplication().isGooglePlayAvailable() && showView(CompareView.MAP)) trackView(CompareView.MAP);
        }
    };

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return SystemEventLists.of(SystemEvent.COMPARISON_RETRIEVED);
    }

    @Override
    public void doResume() {
        // Without a model the comparison is requested, with the location added only when search
        // criteria exist. With a restored model, the saved view is shown again and the buttons are
        // rewired.
        if (compareModel == null) {
            Map<EventKey, Object> eventParams = EventBus.createEventParam(EventKey.COMPARE_VEHICLES, comparableVehicles);

            SearchCriteria searchCriteria = getSearchCriteriaFromSearchManager();
            if (searchCriteria != null) {
                eventParams.put(EventKey.LOCATION, searchCriteria.getLocation());
            }

            fireEvent(SystemEvent.REQUEST_COMPARE_VEHICLES, eventParams);
        } else {
            showView(currentView);
            updateButtons();
        }
    }

    /**
     * Returns false when there is no model or the requested type is already showing. DETAILS, and
     * any value not listed in the switch, maps to CompareDetailsFragment.
     */
    public final boolean showView(CompareView compareView) {
        if (compareModel == null) {
            return false;
        }

        Class newFragmentType = CompareDetailsFragment.class;
        switch (compareView) {
            case MAP:
                newFragmentType = CompareMapFragment.class;
                break;
            case IMAGES:
                newFragmentType = CompareImageViewFragment.class;
                break;
        }

        // isInstance is false for a null currentFragment, so the first call always switches.
        if (!newFragmentType.isInstance(currentFragment)) {
            currentView = compareView;
            FragmentHelper.removeFragments(getFragmentManager(), currentFragment);
            currentFragment = (BaseFragment) FragmentHelper.findFragment(getFragmentManager(), newFragmentType);
            launchFragment(currentFragment);

            View view = getView();
            if (view != null) {
                // The spinner is hidden once any child view has been launched.
                view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    public final void setComparePage(ComparePage comparePage) {
        compareModel = new CompareModel(comparePage);
        // The buttons are wired before the first child is shown.
        updateButtons();
        showView(CompareView.DETAILS);
    }

    public final void launchFragment(Fragment fragment) {
        // Only a fragment without arguments gets the page and model bundle and is launched. A
        // fragment that already has arguments is left as it is. compareModel must be non-null
        // here, which showView ensures.
        if (fragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(COMPARE_PAGE_KEY, compareModel.getComparePage());
            bundle.putSerializable(COMPARE_MODEL_KEY, compareModel);
            fragment.setArguments(bundle);
            FragmentHelper.launchFragmentInContainer(getFragmentManager(), fragment, R.id.compare_container, true, false);
        }
    }

    public final void trackView(CompareView compareView) {
        if (comparableVehicles == null || comparableVehicles.isEmpty()) {
            return;
        }

        // The channel comes from the first vehicle and the count from all of them. For example,
        // three vehicles are tracked with the first vehicle's channel and a count of 3.
        final Channel channel = ((ComparableVehicle) comparableVehicles.get(0)).getChannel();
        final int compareCount = comparableVehicles.size();
        final EventBus eventBus = getEventBus();
        switch (compareView) {
            case DETAILS:
                PageTracker.trackCompare(eventBus, channel, compareCount);
                break;
            case IMAGES:
                PageTracker.trackCompareImages(eventBus, channel, compareCount);
                break;
            case MAP:
                PageTracker.trackCompareMap(eventBus, channel, compareCount);
                break;
        }
    }

    /**
     * Details is always clickable. Images needs advert images, and the map needs Google Play plus
     * at least one marker. An unavailable button gets no listener, loses its background and is
     * drawn at 25% alpha.
     */
    public final void updateButtons() {
        View view = getView();
        if (view == null || compareModel == null) {
            return;
        }

        View detailsButton = view.findViewById(R.id.compare_details_button);
        detailsButton.setOnClickListener(detailsClickListener);

        View imagesButton = view.findViewById(R.id.compare_images_button);
        if (compareModel.hasAdvertImages()) {
            imagesButton.setOnClickListener(imagesClickListener);
        } else {
            imagesButton.setBackground(null);
            imagesButton.setAlpha(0.25f);
        }

        View mapButton = view.findViewById(R.id.compare_map_button);
        if (getApplication().isGooglePlayAvailable() &&
                !compareModel.getCompareMarkersToDisplay().isEmpty()) {
            mapButton.setOnClickListener(mapClickListener);
        } else {
            mapButton.setBackground(null);
            mapButton.setAlpha(0.25f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The vehicles are read from the activity's intent on every creation, while the
                // model and view come only from saved state.
                comparableVehicles = (List) bundle.getSerializable("compareListKey");
            }
        }

        if (savedInstanceState != null) {
            compareModel = (CompareModel) savedInstanceState.getSerializable(COMPARE_MODEL_KEY);
            currentView = (CompareView) savedInstanceState.getSerializable(COMPARE_VIEW_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        comparableVehicles = null;
        // The listeners are dropped when the fragment is destroyed, after its views are gone.
        detailsClickListener = null;
        imagesClickListener = null;
        mapClickListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is cleared with the view, so a new view without saved state triggers a fresh
        // request in doResume.
        compareModel = null;
        currentView = null;
        currentFragment = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams) {
        if (event == SystemEvent.COMPARISON_RETRIEVED) {
            // A network error shows its message in a popup; otherwise a non-null result page is
            // applied.
            if (eventParams.containsKey(EventKey.NETWORK_ERROR)) {
                String errorMessage = (String) eventParams.get(EventKey.NETWORK_ERROR);
                AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, true);
            } else {
                ComparePage comparePage = (ComparePage) eventParams.get(EventKey.NETWORK_RESULT);
                if (comparePage != null) {
                    setComparePage(comparePage);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(COMPARE_MODEL_KEY, compareModel);
        outState.putSerializable(COMPARE_VIEW_KEY, currentView);
    }

    /**
     * Shared with CompareDetailsFragment, which passes true to show the refine option.
     */
    public static NavigationConfiguration buildNavigationConfiguration(boolean showRefine) {
        return NavigationConfigurationKt.withCompareOverflowAndTitle("Compare", showRefine);
    }

    /**
     * The child views the buttons switch between; DETAILS is the default.
     */
    public enum CompareView {
        DETAILS, IMAGES, MAP
    }
}
