/*
 * Base for the search filter form fragments: it builds the filter list, reacts to event-bus events
 * and starts a search from the chosen criteria. forNavigationRoute picks the subclass and stores
 * the route. The final onCreate restores the route, count and selected row, resets the criteria
 * held by the shared SearchManager, then calls doCreate, where a subclass must create listAdapter
 * before onCreateView attaches it. Events named in getEventsToListenFor arrive at onEvent, which
 * switches the form between loading (setFormUpdating, startFormUpdate) and refreshed
 * (updateSearchOptions) states; events it doesn't match go to doOnEvent. postNavResume shows
 * either the loading text or the count, then calls the resumeForm hook.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannel;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.SearchFormListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.delegate.SearchFormDelegate;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;
import uk.co.zalbezo.androidconsumersearch.util.search.SearchUtils;

/**
 * The main search option filters page
 */
public abstract class AbstractSearchFormFragment extends BaseNavigationFragment {

    /**
     * Bundle key for the route. setNavigationRoute writes it to the arguments, onSaveInstanceState
     * writes it to saved state, and onCreate reads it back from saved state.
     */
    public static final String EXTRA_NAV_ROUTE = "extra_nav_route";

    protected SearchCriteria searchCriteria;
    protected SearchFormListAdapter listAdapter;
    /**
     * Result count text from the last options update. Null means the count is loading or unknown,
     * and postNavResume uses that to choose between the loading view and the count.
     */
    public String totalCount;

    /**
     * Stays true until the first postNavResume finishes, and is carried across recreation through
     * saved state. shouldRequestSearchOptions reads it.
     */
    public boolean firstLoad = true;
    /**
     * When true: the form has no action bar, keeps its sort order, and runs the search in place,
     * then pops the back stack.
     */
    public boolean isEmbedded;
    /**
     * When true, startNewSearch adds FROM_HOME_SCREEN to the launch. This flag is checked before
     * isEmbedded.
     */
    protected boolean fromHomeScreen;

    public SearchFormDelegate formDelegate;

    public NavigationRoute navigationRoute;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // SEARCH_FORM_UPDATING, NAV_CHANGE and REQUEST_SEARCH_DEALERS_OPTIONS_WITH_RESULTS have
        // cases in onEvent but are not in this base list; subclasses can add them through
        // getExtraEventsToListenFor.
        List<SystemEvent> eventsToListenFor = new ArrayList<SystemEvent>();

        eventsToListenFor.add(SystemEvent.UPDATE_SEARCH_OPTIONS);
        eventsToListenFor.add(SystemEvent.SEARCH_OPTIONS_RESET);
        eventsToListenFor.add(SystemEvent.SEARCH_FORM_ERROR);
        eventsToListenFor.add(SystemEvent.REQUEST_SEARCH_DEALERS_OPTIONS);
        eventsToListenFor.add(SystemEvent.RELOAD_SEARCH_FORM);
        eventsToListenFor.add(SystemEvent.REQUEST_SEARCH_OPTIONS);
        eventsToListenFor.add(SystemEvent.REQUEST_LOCATION);
        eventsToListenFor.add(SystemEvent.LOCATION_FOUND);
        eventsToListenFor.add(SystemEvent.LOCATION_NOT_RETRIEVED);
        eventsToListenFor.add(SystemEvent.SEARCH_BTN_CLICK);
        eventsToListenFor.add(SystemEvent.OPEN_SEARCH_OPTIONS);
        eventsToListenFor.add(SystemEvent.CLOSE_SEARCH_OPTIONS);
        eventsToListenFor.add(SystemEvent.TRIGGER_SEARCH_OPTION_CHANGE);
        eventsToListenFor.add(SystemEvent.OPEN_SAVED_SEARCHES_PAGE);
        eventsToListenFor.add(SystemEvent.UPDATE_SEARCH_COUNT);
        eventsToListenFor.add(SystemEvent.NO_MATCHING_CARS_DIALOG_POSITIVE_CLICK);
        eventsToListenFor.add(SystemEvent.NO_MATCHING_CARS_DIALOG_NEGATIVE_CLICK);

        // A null result means there are no extra events.
        if (getExtraEventsToListenFor() != null) {
            eventsToListenFor.addAll(getExtraEventsToListenFor());
        }

        return eventsToListenFor;
    }

    /**
     * Example: a dealers-near-me route yields a NearMeSearchFormFragment, a dealer-stock route
     * yields a DealerStockSearchFormFragment, and any other route yields a MainSearchFormFragment.
     */
    public static AbstractSearchFormFragment forNavigationRoute(NavigationRoute route) {
        AbstractSearchFormFragment fragment;

        if (route.isDealersNearMeSearch()) {
            fragment = new NearMeSearchFormFragment();
        } else if (route.isDealerStockSearch()) {
            fragment = new DealerStockSearchFormFragment();
        } else {
            fragment = new MainSearchFormFragment();
        }

        // A route that fails isAnySearchType is replaced by the search route for its channel, so
        // the fragment keeps the channel but not the original route.
        if (route.isAnySearchType()) {
            fragment.setNavigationRoute(route);
        } else {
            fragment.setNavigationRoute(NavigationRoute.getSearchRouteForChannel(route.getChannel()));
        }

        return fragment;
    }

    /**
     * Called last in onCreate with the restored list position, or -1 when there is none.
     * onCreateView and onSaveInstanceState use listAdapter without a null check, so a subclass
     * must assign it here.
     */
    public void doCreate(int selectedPosition) {
        // subclass hook
    }

    /**
     * Receives every event that onEvent's switch does not match.
     */
    public void doOnEvent(SystemEvent event, Map<EventKey, Object> parameters) {
        // subclass hook
    }

    /**
     * Creates an empty Bundle on first use, so the route can be stored on a freshly constructed
     * fragment.
     */
    public final Bundle ensureArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public final AbsListView.OnScrollListener createScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll clears focus and hides the keyboard; the other
                // scroll states leave focus alone.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

                    Activity activity = getActivity();

                    if (activity != null) {
                        View currentFocus = activity.getCurrentFocus();
                        if (currentFocus != null) {
                            currentFocus.clearFocus();

                            // The keyboard is closed only when some view had focus.
                            KeyboardHelper.closeKeyboard(getView());
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        };
    }

    public final void showNetworkError(Map<EventKey, Object> parameters) {

        // The message may be null.
        String message = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, parameters);

        /*
         * if this is a postcode error, clear the location details before alerting the user with the message
         */
        if (StringUtils.startsWith(message, "postcode error") || StringUtils.startsWith(message, "Invalid postcode")) {
            listAdapter.clearPostcode();
            getSearchManager().clearLocation();
            listAdapter.notifyDataSetChanged();
        }

        // The default message is applied after the postcode check, so a missing message never
        // clears the location.
        if (message == null) {
            message = "The service is currently unavailable, please try again later.";
        }

        AndroidUtils.displayPopUpMessage(getActivity(), message, true);
    }

    public Collection<SystemEvent> getExtraEventsToListenFor() {
        return null;
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // Embedded forms get no action bar; standalone forms get the channel switcher.
        return isEmbedded ? NavigationConfigurationKt.withNoActionBar() : NavigationConfigurationKt.withChannelSwitcher();
    }

    @Override
    public NavigationRoute getNavigationRoute() {
        return navigationRoute;
    }

    public final SearchManager getSearchManager() {
        return getApplication().getSearchManager();
    }

    /**
     * Subclasses can override this. DealerStockSearchFormFragment returns a page manager looked up
     * by its criteria.
     */
    public SearchResultsPageManager getSearchResultsPageManager() {
        return getSearchManager().getSearchResultsPageManager();
    }

    public abstract LinkTrackData getTrackData();

    public final void updateLocationState() {
        // The retrieving state follows location permission: with permission the row shows
        // retrieving, without it the row does not. stopRetrievingLocation clears it on
        // LOCATION_FOUND or LOCATION_NOT_RETRIEVED.
        listAdapter.setRetrievingLocation(PermissionsHelper.hasLocationPermission(getActivity()));
        listAdapter.notifyDataSetChanged();
    }

    public final void selectListItem(Integer listItem) {
        // A null position, such as a missing POSITION parameter, is ignored.
        if (listAdapter != null && listItem != null) {
            listAdapter.selectItem(listItem);
        }
    }

    public final void stopRetrievingLocation() {
        listAdapter.setRetrievingLocation(false);
        listAdapter.notifyDataSetChanged();
    }

    public final void clearListSelection() {
        if (listAdapter != null) {
            listAdapter.clearSelection();
        }
    }

    //show the selected filters count and stop the loading state
    public final void updateSelectedOptions(NavigationRoute currentRoute, List<SearchRefinement> availableFilters) {
        View currentView = getView();
        if (currentView != null) {
            // The count uses this fragment's own route, not currentRoute. The plural resource
            // picks the wording from the number, for example the singular form for 1 and the
            // plural form for 3, and receives the number as a string.
            int filterCount = SearchUtils.getFilterCount(searchCriteria, getNavigationRoute(), false);
            ((TextView) currentView.findViewById(R.id.selected_options)).setText(getResources().getQuantityString(R.plurals.selected_options_count, filterCount, String.valueOf(filterCount)));
            formDelegate.stopLoading(currentView, totalCount, currentRoute, getResources());
            // resetClickListener removes itself when tapped, so this re-arms the reset button
            // after each update.
            currentView.findViewById(R.id.resetBtn).setOnClickListener(resetClickListener);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A route in saved state takes priority over the field, which setNavigationRoute sets
        // before the fragment is created.
        navigationRoute = savedInstanceState != null && savedInstanceState.containsKey(EXTRA_NAV_ROUTE)
                ? (NavigationRoute) savedInstanceState.getSerializable(EXTRA_NAV_ROUTE)
                : getNavigationRoute();

        SearchManager searchManager = getSearchManager();
        // The route is selected in the manager before its criteria are fetched. reset() runs on
        // every create, including recreation from saved state.
        searchManager.selectNavigationRoute(navigationRoute);
        searchCriteria = searchManager.getSearchCriteria(navigationRoute);
        searchCriteria.reset();

        // -1 means no row is selected.
        int selectedPosition = -1;

        if (savedInstanceState != null) {
            totalCount = savedInstanceState.getString("keyTotalCount");
            firstLoad = savedInstanceState.getBoolean("keyFirstLoad");
            selectedPosition = savedInstanceState.getInt("keySelectedPosition", -1);
        }

        formDelegate = new SearchFormDelegate();

        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Clearing FLAG_LAYOUT_NO_LIMITS keeps the form's window laid out within the
                // screen bounds.
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        // This runs last, so the subclass sees the route, criteria and formDelegate already set.
        doCreate(selectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_form, container, false);

        // formDelegate comes from onCreate, which the fragment lifecycle runs before onCreateView.
        formDelegate.initView(root, savedInstanceState, getChildFragmentManager(), getEventBus(), getSearchResultsPageManager());

        // listAdapter must already have been created by the subclass in doCreate.
        listAdapter.setSearchCriteria(searchCriteria);

        ListView rightDrawerList = (ListView) root.findViewById(R.id.right_drawer_list);
        rightDrawerList.setAdapter(listAdapter);
        rightDrawerList.setOnScrollListener(createScrollListener());

        root.findViewById(R.id.resetBtn).setOnClickListener(resetClickListener);

        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The references are dropped on destroy; onCreate sets them again for a new instance.
        totalCount = null;
        searchCriteria = null;
        formDelegate = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> parameters) {
        // Example: RELOAD_SEARCH_FORM goes to setFormUpdating, which nulls totalCount, shows the
        // "searching" text and marks the list as updating. A later UPDATE_SEARCH_OPTIONS clears
        // the updating state and shows the new count.
        switch (event) {
            case RELOAD_SEARCH_FORM:
            case REQUEST_SEARCH_OPTIONS:
            case REQUEST_SEARCH_DEALERS_OPTIONS:
            case REQUEST_SEARCH_DEALERS_OPTIONS_WITH_RESULTS:
                setFormUpdating();
                break;
            case SEARCH_FORM_UPDATING:
                startFormUpdate();
                break;
            case UPDATE_SEARCH_OPTIONS:
                updateSearchOptions(false);
                updateNavConfig();
                break;
            case SEARCH_OPTIONS_RESET:
                // Uses the manager's criteria fetched without a route, unlike onCreate, which
                // fetches by route.
                searchCriteria = getSearchManager().getSearchCriteria();
                listAdapter.setSearchCriteria(searchCriteria);
                listAdapter.notifyDataSetChanged();
                break;
            case REQUEST_LOCATION:
                updateLocationState();
                clearListSelection();
                break;
            case LOCATION_FOUND:
            case LOCATION_NOT_RETRIEVED:
                stopRetrievingLocation();
                break;
            case TRIGGER_SEARCH_OPTION_CHANGE:
            case OPEN_SAVED_SEARCHES_PAGE:
            case CLOSE_SEARCH_OPTIONS:
            case NAV_CHANGE:
                clearListSelection();
                break;
            case SEARCH_BTN_CLICK:
                startNewSearch();
                break;
            case OPEN_SEARCH_OPTIONS:
                // This dereferences parameters, so the map must be non-null for this event; a
                // missing POSITION is passed on as null and ignored.
                Integer listItem = (Integer) parameters.get(EventKey.POSITION);
                selectListItem(listItem);
                break;
            case SEARCH_FORM_ERROR:
                showNetworkError(parameters);
                // Passing true skips the no-results dialog and re-enables the reset button after
                // the error popup.
                updateSearchOptions(true);
                break;
            default:
                doOnEvent(event, parameters);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // listAdapter and formDelegate are dereferenced here, so both must be set by now.
        // formDelegate saves its own child fragment state.
        if (outState != null) {
            outState.putString("keyTotalCount", totalCount);
            outState.putInt("keySelectedPosition", listAdapter.getSelectedPosition());
            outState.putBoolean("keyFirstLoad", firstLoad);
            if (navigationRoute != null) {
                outState.putSerializable(EXTRA_NAV_ROUTE, navigationRoute);
            }

            formDelegate.onSaveInstanceState(outState, getChildFragmentManager());
        }
    }

    @Override
    public void postNavResume() {

        // A null count shows the R.string.searching text, filled with the channel's pluralised
        // name. Otherwise the stored count is shown.
        if (totalCount == null) {
            SearchChannel channel = SearchChannelFactory.INSTANCE.forNavigationRoute(navigationRoute);
            formDelegate.startLoading(getView(), getResources().getString(R.string.searching, channel.getPluralisedName()));
        } else {
            formDelegate.stopLoading(getView(), totalCount, navigationRoute, getResources());
        }

        // Re-selects this form's route in the shared manager on every resume.
        getSearchManager().selectNavigationRoute(navigationRoute);
        listAdapter.notifyDataSetChanged();
        updateSelectedOptions(navigationRoute, SearchFormContentProvider.INSTANCE.getFormOptionsInOrder(navigationRoute));

        // resumeForm runs while firstLoad is still true, so shouldRequestSearchOptions returns
        // true on the first resume; the flag is cleared only afterwards.
        resumeForm();
        firstLoad = false;
    }

    public void resumeForm() {
        // Subclass hook
    }

    public void setFormUpdating() {
        // Clearing the count makes postNavResume show the loading view until updateSearchOptions
        // sets a new count.
        totalCount = null;
        SearchChannel channel = SearchChannelFactory.INSTANCE.forNavigationRoute(navigationRoute);
        formDelegate.startLoading(getView(), getResources().getString(R.string.searching, channel.getPluralisedName()));
        startFormUpdate();
    }

    public void setNavigationRoute(NavigationRoute navigationRoute) {
        // The route is kept both in the field and in the arguments, under EXTRA_NAV_ROUTE.
        this.navigationRoute = navigationRoute;

        ensureArguments().putSerializable(EXTRA_NAV_ROUTE, navigationRoute);
    }

    public boolean shouldRequestSearchOptions() {
        // Returns true on the first load, or whenever the criteria have no total count yet.
        return firstLoad || searchCriteria.getTotalCount() == null;
    }

    public final void startFormUpdate() {
        KeyboardHelper.closeKeyboard(getView());
        listAdapter.setUpdating(true);
        listAdapter.notifyDataSetChanged();
    }

    public void startNewSearch() {
        // The checks run in order: valid criteria first (otherwise a postcode/location popup),
        // then results, then routing. A near-me route stores the criteria and launches the near-me
        // activity. Any other route gets the NATURAL_SEARCH origin and injected criteria, then
        // goes through fromHomeScreen, then isEmbedded, then the default launch.
        if (!searchCriteria.isValid()) {
            AndroidUtils.displayPopUpMessage(getActivity(), "Please enter a valid postcode or select to use current location", true);
        } else if (!searchCriteria.hasResults()) {
            AndroidUtils.displayPopUpMessage(getActivity(), "No results found - please reconfigure your search parameters and try again", true);
        } else {
            NavigationRoute route = getNavigationRoute();
            Map<EventKey, Object> searchParameters = EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, route);
            SearchManager searchManager = getSearchManager();

            if (route.isDealersNearMeSearch()) {

                Channel channel = getNavigationRoute().getChannel();
                searchCriteria.initDealerSellerType(channel);
                searchManager.selectNavigationRoute(route);
                searchManager.setSearchCriteriaForRoute(searchCriteria);
                fireEvent(SystemEvent.LAUNCH_NEAR_ME_ACTIVITY, searchParameters);

            } else {

                searchCriteria.setSearchOrigin(SearchOrigin.NATURAL_SEARCH.name());

                if (!isEmbedded) { //Clear the sort order unless the form is embedded
                    searchCriteria.clearSortOrder();
                }

                // Track data is attached only while the fragment is added.
                if (isAdded()) {
                    searchParameters.put(EventKey.LINK_TRACK_DATA, getTrackData());
                }

                searchManager.injectNewCriteriaForRoute(route, searchCriteria);

                if (fromHomeScreen) {
                    searchParameters.put(EventKey.FROM_HOME_SCREEN, Boolean.TRUE);
                    fireEvent(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, searchParameters);
                } else if (isEmbedded) {
                    SearchResultsPageManager pageManager = getSearchResultsPageManager();
                    // The search id is refreshed before it is read, so the id sent with RUN_SEARCH
                    // matches the page manager's new id.
                    pageManager.refreshSearchId();

                    searchParameters.put(EventKey.SEARCH_CRITERIA, searchCriteria);
                    searchParameters.put(EventKey.SEARCH_ID, pageManager.getSearchId());

                    fireEvent(SystemEvent.RUN_SEARCH, searchParameters);
                    // After firing the search, an embedded form removes the top back-stack entry.
                    final FragmentManager fragmentManager = getFragmentManager();

                    TrackingUtil.updateJourneyContext(KnownJourneyContexts.NATURAL_SEARCH_JOURNEY);

                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                } else {
                    fireEvent(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, searchParameters);
                }
            }
        }
    }

    public void triggerResetFormEvent() {
        if (searchCriteria != null) {
            EventBus eventBus = getEventBus();
            // Reset event by case: a near-me route sends RESET_NEARME_SEARCH_FORM,
            // non-dealer-stock criteria send RESET_SEARCH_FORM, and dealer-stock criteria send
            // RESET_DEALER_SEARCH_FORM with the channel.
            if (navigationRoute.isDealersNearMeSearch()) {
                eventBus.activateSystemEvent(SystemEvent.RESET_NEARME_SEARCH_FORM);
            } else if (!searchCriteria.isDealerStock()) {
                eventBus.activateSystemEvent(SystemEvent.RESET_SEARCH_FORM);
            } else {
                eventBus.activateSystemEvent(SystemEvent.RESET_DEALER_SEARCH_FORM, EventBus.createEventParam(EventKey.CHANNEL, searchCriteria.getChannel()));
            }

            //Spin the reset icon
            View currentView = getView();
            if (currentView != null) {
                // One full 0 to 360 degree turn over 1200 ms, with an overshoot at the end.
                ObjectAnimator animator = ObjectAnimator.ofFloat(currentView.findViewById(R.id.reset_icon),
                        "rotation", 0f, 360f);
                animator.setDuration(1200);
                animator.setInterpolator(new OvershootInterpolator());

                animator.start();

            }
        }
    }

    public void updateSearchOptions(boolean isNetworkError) {
        NavigationRoute viewNavigationRoute = getNavigationRoute();

        // The criteria come from the manager without a route. When they fail
        // isSearchCriteriaValidForRoute for this form's route, the list and the count are left as
        // they were.
        searchCriteria = getSearchManager().getSearchCriteria();

        if (searchCriteria.isSearchCriteriaValidForRoute(viewNavigationRoute)) {
            listAdapter.setUpdating(false);
            listAdapter.setSearchCriteria(searchCriteria);
            List<SearchRefinement> availableSearchRefinements = SearchFormContentProvider.INSTANCE.getFormOptionsInOrder(viewNavigationRoute);
            listAdapter.setSearchRefinements(availableSearchRefinements);
            listAdapter.notifyDataSetChanged();

            totalCount = searchCriteria.getTotalCount();
            updateSelectedOptions(viewNavigationRoute, availableSearchRefinements);

            // The count is compared as a string: "0" or null opens the no-results handler, while
            // "12" does not. This never happens after a network error or on a non-search route.
            if (viewNavigationRoute != null && !isNetworkError && viewNavigationRoute.isAnySearchType() && (totalCount == null || "0".equals(totalCount))) {
                formDelegate.handleNoResultsFound(getActivity());
            }
        }

        // On a network error the reset button is enabled whether or not the criteria passed the
        // route check.
        if (isNetworkError) {
            View currentView = getView();
            if (currentView != null) {
                currentView.findViewById(R.id.resetBtn).setEnabled(true);
            }
        }
    }

    /**
     * The listener detaches itself from the tapped view to stop repeat resets.
     * updateSelectedOptions and onCreateView attach it again.
     */
    public View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setOnClickListener(null);
            triggerResetFormEvent();
        }
    };
}
