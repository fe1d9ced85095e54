/*
 * Base for the saved-items ("garage") screens: it shows either a sign-in prompt or the saved list,
 * depending on login state, sync state and event-bus events. onCreate builds the sort and filter
 * models and applies any pending pre-filter channel. onCreateView inflates the shared layout and
 * restores bundle state, and postNavResume decides which content to show. Bus events are routed to
 * refresh, sync and view-update handlers; anything not handled here goes to the subclass's
 * doOnEvent. The refreshing flag, userToken and listState are shared across these paths, and
 * subclasses supply data loading, option lists, texts and tracking.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOptionKt;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackerKt;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.sort.FilterOptionModel;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.RecyclerViewState;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners.GarageSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.landing.WhyRegisterFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATPrimaryButtonHeaderView;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.MediaUtil;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.DELETE_ALL_ADS;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.DELETE_ALL_ADS_CANCEL;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.OPEN_SAVED_PAGE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.OPEN_SEARCH_FORM;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REFRESH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SIGN_OUT_COMPLETE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SYNC_COMPLETE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.UPDATE_NAV_ROUTE;
import static uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption.ALL;
import static uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney.SAVED_ADVERTS;
import static uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney.SAVED_SEARCHES;
import static uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney.UNKNOWN;
import static uk.co.zalbezo.androidconsumersearch.logging.LogFactory.crashlyticsNonFatal;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventBus.createEventParam;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventBus.getParameter;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NAVIGATION_ROUTE;
import static uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil.updateJourneyContext;
import static uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackerKt.trackGarageSignIn;
import static uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts.MY_AUTO_TRADER_JOURNEY;
import static uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt.withNoActionBar;

/**
 * Acts as the pull-to-refresh listener and as a GarageSyncListener, whose isProcessing gates
 * manual refreshes; concrete sections fill in the abstract hooks below.
 */
public abstract class AbstractGarageFragment extends BaseNavigationFragment implements SwipeRefreshLayout.OnRefreshListener, GarageSyncListener {

    /**
     * Bundle keys for the selected sort and filter options; onSaveInstanceState writes them and
     * getSelectedSortOption / getSelectedFilterOption read them back.
     */
    public static final String KEY_SORT_OPTION = "keySortOption";
    public static final String KEY_FILTER_OPTION = "keyFilterOption";

    /**
     * Bundle key for the refreshing flag; restoreStateOnCreateView reads it.
     */
    private static final String REFRESHING = "Refreshing";
    private static final String LIST_STATE = "ListState";

    /**
     * URS database id of the user whose garage was last loaded by loadLocalGarage; isUserChanged
     * compares it with the current preference to detect an account switch. It is saved under
     * "UserToken" and nulled by showNotLoggedIn and onDestroyView.
     */
    public String userToken;
    /**
     * Scroll snapshot taken in doPause and applied at most once by updateView, which then nulls
     * it.
     */
    public RecyclerViewState listState;

    /**
     * True from the moment refreshGarage requests data until something calls setRefreshing(false);
     * it blocks further refreshes and makes isProcessing report busy.
     */
    protected boolean refreshing;
    protected SortOptionModel sortOptionModel;
    protected FilterOptionModel filterOptionModel;
    /**
     * Channel waiting to be applied to both option models; it is consumed and cleared in onCreate.
     */
    protected Channel preFilterChannel;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ATPrimaryButtonHeaderView headerView;
    /**
     * ABTestManager resolved lazily through Koin on first access.
     */
    public final Lazy abTestManager = KoinJavaComponent.inject(ABTestManager.class);

    /**
     * --------------------------------------------------------------------------------------------
     * Abstract Methods
     * --------------------------------------------------------------------------------------------
     */

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Fetches fresh data; refreshGarage calls it just before setting refreshing to true.
     */
    public abstract void getData();

    /**
     * Loads the locally stored garage; called from loadLocalGarage and showGarageContent.
     */
    public abstract void getLocalData();

    /**
     * Empties the displayed results; resetResults calls it after showing the spinner.
     */
    public abstract void clearResults();

    public abstract SortOption[] getSortOptions();

    public abstract FilterOption[] getFilterOptions();

    public abstract SortOption getDefaultSortOption();

    /**
     * Event fired by the sign-in click listener, carrying the sign-in type and registration
     * journey.
     */
    public abstract SystemEvent getOpenEvent();

    /**
     * May return null; getEventsToListenFor then adds nothing extra.
     */
    public abstract List<SystemEvent> getExtraEventsToListenFor();

    /**
     * Plurals resource id handed to both the sort and filter option models.
     */
    public abstract int getPluralsId();

    /**
     * Called after a sync completes for a logged-in user, once the local garage has been reloaded.
     */
    public abstract void configureHeaderView();

    @Override
    @Nullable
    public NavigationConfiguration getNavigationConfiguration() {
        return withNoActionBar();
    }

    /**
     * --------------------------------------------------------------------------------------------
     * Lifecycle and view methods
     * --------------------------------------------------------------------------------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // filterOptionModel is null at this point (fresh instance, or cleared in onDestroy), so
        // getFilterChannel yields Channel.ALL for both models.
        sortOptionModel = new SortOptionModel(getFilterChannel(), getSortOptions(), getPluralsId());
        filterOptionModel = new FilterOptionModel(getFilterChannel(), getFilterOptions(), getPluralsId());

        // A pending pre-filter overrides the defaults once. For CARS, the filter option from
        // getFilterOptionForChannel(CARS) is selected and both models switch to CARS; the field is
        // then cleared so a later onCreate starts from ALL.
        if (preFilterChannel != null) {
            filterOptionModel.setSelectedSortOption(FilterOptionKt.getFilterOptionForChannel(preFilterChannel));
            filterOptionModel.setChannel(preFilterChannel);
            sortOptionModel.setChannel(preFilterChannel);
            preFilterChannel = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the models gone, getFilterChannel falls back to Channel.ALL, and
        // onSaveInstanceState skips writing the options.
        sortOptionModel = null;
        filterOptionModel = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears view-bound state together with the image dimensions cached in MediaUtil, so a
        // recreated view measures afresh.
        listState = null;
        userToken = null;
        MediaUtil.clearCalculatedImageDimensions();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Token and scroll state come back from the bundle before inflation, so postNavResume and
        // updateView see the values from before recreation.
        if (savedInstanceState != null) {
            userToken = savedInstanceState.getString("UserToken");
            listState = savedInstanceState.getParcelable(LIST_STATE);
        }

        View rootView = inflater.inflate(R.layout.fragment_saved_items, container, false);
        // Depends on the models built in onCreate; values saved in the bundle replace any
        // pre-filter applied there.
        restoreStateOnCreateView(rootView, savedInstanceState);

        // The spinner stays visible until updateView, showSyncingContent or
        // showGarageBackgroundText hides it.
        toggleSpinner(rootView, true);

        // The layout must contain whySignUp, because the lookup result is used without a null
        // check.
        rootView.findViewById(R.id.whySignUp).setOnClickListener(whySignUpClickListener);

        return rootView;
    }

    public void restoreStateOnCreateView(final View rootView, final Bundle savedInstance) {
        if (savedInstance != null) {
            refreshing = savedInstance.getBoolean(REFRESHING);
            // Falls back to getDefaultSortOption when the bundle has no option; the filter channel
            // then follows the restored filter option, so ALL restores Channel.ALL.
            sortOptionModel.setSelectedSortOption(getSelectedSortOption(savedInstance));
            FilterOption selectedFilterOption = getSelectedFilterOption(savedInstance);
            filterOptionModel.setSelectedSortOption(selectedFilterOption);
            filterOptionModel.setChannel(selectedFilterOption.getChannel());
        }

        // toggleNotLoggedInView dereferences headerView without a check, so it depends on this
        // lookup having run.
        headerView = rootView.findViewById(R.id.saved_items_action_view);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        // The swipe container may be missing from the inflated view, so every use of it is
        // null-guarded.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.brand_at_blue,
                    R.color.brand_at_red, R.color.brand_at_blue, R.color.brand_at_red);
        }

        // Pushes the restored flag onto the swipe indicator so the widget matches the field.
        setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // A manual refresh goes through the bus as a REFRESH event with link-tracking data; this
        // fragment hears it and calls refreshGarage. When busy, isProcessing has already shown a
        // wait message, and the indicator the swipe started is switched off.
        if (!isProcessing()) {
            Map<EventKey, Object> eventParams = new HashMap<>();
            eventParams.put(EventKey.LINK_TRACK_DATA, LinkTrackerKt.myATManualRefresh(getNavigationRoute()));
            fireEvent(REFRESH, eventParams);
        } else {
            setRefreshing(false);
        }
    }

    /**
     * Uses a grid on tablets, with the first item spanning the whole row, and a plain list otherwise.
     */
    public void setupLayoutManager(RecyclerView recyclerView, View rootView) {
        // On tablets, position 0 spans the full row. With a column count of 3, item 0 fills one
        // row and the following items sit three to a row.
        if (isTablet()) {
            final int columnCount = getResources().getInteger(R.integer.saved_searches_column_count);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), columnCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? columnCount : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        }
    }


    /**
     * Hook with no behaviour here; subclasses that own tabs may override it.
     */
    public void setTabToggleVisibilityListener(SavedSectionFragment.TabsToggleVisibilityListener visibilityListener) {
        // Default implementation does nothing
    }

    /**
     * Returns Channel.ALL whenever the filter model is absent, i.e. before onCreate or after
     * onDestroy.
     */
    public Channel getFilterChannel() {
        if (filterOptionModel != null) {
            return filterOptionModel.getChannel();
        } else {
            return Channel.ALL;
        }
    }

    @Override
    public void doPause() {
        // Captures the list's scroll state so updateView can restore it after the pause.
        RecyclerView recyclerView = getResultsView(getView());
        listState = new RecyclerViewState(recyclerView);
    }

    /**
     * Read only in onCreate, so a value set after creation takes effect the next time the fragment
     * is created.
     */
    public void setPreFilterChannel(Channel preFilterChannel) {
        this.preFilterChannel = preFilterChannel;
    }

    public RecyclerView getResultsView(View rootView) {
        // Returns null when there is no view, e.g. before onCreateView or after the view is
        // destroyed.
        return rootView != null ? rootView.findViewById(R.id.fragment_saved_items_recycler_view) : null;
    }

    /**
     * Shows the spinner first, so the cleared list reads as loading rather than empty.
     */
    private void resetResults() {
        toggleSpinner(getView(), true);
        clearResults();
    }

    /**
     * Uses the bundle value when present, otherwise the subclass default; a null bundle also
     * yields the default.
     */
    public SortOption getSelectedSortOption(final Bundle savedInstance) {
        SortOption selectedSortOption = null;
        if (savedInstance != null) {
            selectedSortOption = (SortOption) savedInstance.getSerializable(KEY_SORT_OPTION);
        }

        if (selectedSortOption == null) {
            selectedSortOption = getDefaultSortOption();
        }

        return selectedSortOption;
    }

    /**
     * Falls back to FilterOption.ALL when the bundle is null or lacks the key.
     */
    public FilterOption getSelectedFilterOption(final Bundle savedInstance) {
        FilterOption selectedFilterOption = null;
        if (savedInstance != null) {
            selectedFilterOption = (FilterOption) savedInstance.getSerializable(KEY_FILTER_OPTION);
        }

        if (selectedFilterOption == null) {
            selectedFilterOption = ALL;
        }

        return selectedFilterOption;
    }

    /**--------------------------------------------------------------------------------------------
     * Event overrides
     * --------------------------------------------------------------------------------------------
     */

    /**
     * Define the events to listen for
     *
     * @return A list of {@link SystemEvent}
     */
    @Override
    public final List<SystemEvent> getEventsToListenFor() {
        // This method is final and these six events are always registered; subclasses add more
        // through getExtraEventsToListenFor. DELETE_ALL_ADS and DELETE_ALL_ADS_CANCEL have no case
        // in onEvent, so they reach doOnEvent.
        final List<SystemEvent> eventsToListenFor = new ArrayList<>();
        eventsToListenFor.add(SYNC_COMPLETE);
        eventsToListenFor.add(REFRESH);
        eventsToListenFor.add(DELETE_ALL_ADS);
        eventsToListenFor.add(DELETE_ALL_ADS_CANCEL);
        eventsToListenFor.add(OPEN_SAVED_PAGE);
        eventsToListenFor.add(SIGN_OUT_COMPLETE);

        // The extra-events hook is called twice, so it should return the same list both times.
        if (getExtraEventsToListenFor() != null) {
            eventsToListenFor.addAll(getExtraEventsToListenFor());
        }

        return eventsToListenFor;
    }

    /**
     * Handle received event
     *
     * @param event   {@link SystemEvent} received event
     * @param eventParams {@link Map} with {@link EventKey}, event parameters
     */
    @Override
    public final void onEvent(SystemEvent event, Map<EventKey, Object> eventParams) {
        switch (event) {
            case SYNC_COMPLETE:
                onSyncComplete();
                break;
            case REFRESH:
                refreshGarage();
                break;
            case OPEN_SAVED_PAGE:
                // An OPEN_SAVED_PAGE event without a channel parameter defaults to CARS.
                Channel channelFromEvent = (Channel) getParameter(EventKey.CHANNEL, eventParams);
                if (channelFromEvent == null) {
                    channelFromEvent = Channel.CARS;
                }

                // Stores the channel as the pending pre-filter (applied on the next onCreate),
                // then refreshes the visible state.
                setPreFilterChannel(channelFromEvent);
                updateView();
                break;
            case SIGN_OUT_COMPLETE:
                updateView();
                break;
            default:
                // All other events, including the subclass's extra events and both delete-all
                // events, are handed to the subclass.
                doOnEvent(event, eventParams);
        }
    }

    public abstract void doOnEvent(final SystemEvent event, final Map<EventKey, Object> eventParams);

    /**------------------------------------------------------------------------------------------
     * GarageSyncListener Implementation
     * -------------------------------------------------------------------------------------------
     */

    @Override
    public boolean isProcessing() {
        // Has a side effect: when busy it shows a pop-up. With refreshing true it says "Currently
        // refreshing. Please wait..."; refreshing takes precedence over syncing in the wording.
        boolean processing = refreshing || isSyncing();

        if (processing) {
            AndroidUtils.displayPopUpMessage(getActivity(), String.format("Currently %s. Please wait...", (refreshing ? "refreshing" : "syncing")), false);
        }

        return processing;
    }

    public boolean isSyncing() {
        // Sync state lives on the application object, so it is shared by every garage section.
        return getApplication().isGarageSyncing();
    }

    /**
     * Does nothing when logged out or already refreshing. During an app-wide sync it shows the
     * syncing layout instead of fetching. Otherwise it requests data and raises the refreshing
     * flag, which stays set until setRefreshing(false) is called.
     */
    public final void refreshGarage() {
        if (userIsLoggedIn()) {
            if (!refreshing) {
                if (!isSyncing()) {
                    getData();
                    setRefreshing(true);
                } else {
                    showSyncingContent();
                }
            }
        }
    }

    public final void showNotLoggedIn() {
        toggleNotLoggedInView(true);
        // Clearing the token makes isUserChanged false, so after the next sign-in postNavResume
        // goes down the loadLocalGarage path rather than showGarageContent.
        userToken = null;
        resetResults();

        View rootView = getView();

        if (rootView != null) {
            View startButton = rootView.findViewById(R.id.getStartedButton);

            if (startButton != null) {
                // The get-started button is rewired on every call and always opens the ZALBEZO
                // sign-in type.
                startButton.setOnClickListener(createSignInClickListener(SignInType.ZALBEZO));
            }
        }
    }

    /**
     * The click tracks the sign-in, then fires the subclass's open event with the sign-in type and
     * the journey derived from the current route.
     */
    public final View.OnClickListener createSignInClickListener(final SignInType signInType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                trackGarageSignIn(getEventBus(), getNavigationRoute(), signInType);

                Map<EventKey, Object> eventParams = new HashMap<>();
                eventParams.put(EventKey.SIGN_IN_TYPE, signInType);
                eventParams.put(EventKey.REGISTRATION_CONTEXT, getRegistrationJourney());
                fireEvent(getOpenEvent(), eventParams);
            }
        };
    }

    /**
     * Only the SAVED_SEARCHES and SAVED_ADVERTS routes map to a journey; every other route yields
     * UNKNOWN.
     */
    public final RegistrationJourney getRegistrationJourney() {
        RegistrationJourney journey = UNKNOWN;

        switch (getNavigationRoute()) {
            case SAVED_SEARCHES:
                journey = SAVED_SEARCHES;
                break;
            case SAVED_ADVERTS:
                journey = SAVED_ADVERTS;
                break;
            default:
                //No-op
        }

        return journey;
    }

    /*
     * Word used in the empty filtered text for the current saved section
     */
    public final String getNavigationRouteName() {
        // Any other route gives an empty word, which leaves a gap in the empty-filter message.
        String routeName;

        switch (getNavigationRoute()) {
            case SAVED_SEARCHES:
                routeName = "searches";
                break;
            case SAVED_ADVERTS:
                routeName = "adverts";
                break;
            default:
                routeName = "";
                break;
        }

        return routeName;
    }

    public final void loadLocalGarage() {
        // Records the signed-in user's id before loading, so a later isUserChanged can tell
        // whether the account switched.
        userToken = getApplication().getApplicationPreferences().getURSDatabaseId();

        toggleGarageBackgroundViewVisibility(false);
        toggleNotLoggedInView(false);

        // Hides the background and sign-in views before updating the nav config and loading local
        // data.
        updateNavConfig();
        getLocalData();
    }

    /**
     * Keeps the field and the swipe indicator in step; the indicator is skipped when there is no
     * container.
     */
    public void setRefreshing(final boolean refreshing) {
        this.refreshing = refreshing;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void shouldShowEmptyFilteredSavedItemText(final boolean shouldShow) {
        View rootView = getView();
        Resources resources = getResources();
        if (rootView != null) {
            TextView noResultsTextView = rootView.findViewById(R.id.no_saved_filtered_items);
            // filterOptionModel is dereferenced directly, so this may only run between onCreate
            // and onDestroy.
            Channel channel = filterOptionModel.getChannel();

            if (shouldShow) {
                // A specific channel uses the channel-aware string with the channel's singular
                // name and the route word ("searches" or "adverts"); Channel.ALL uses the generic
                // no_saved string with just the route word.
                if (channel != Channel.ALL) {
                    noResultsTextView.setText(getString(R.string.no_saved_with_channel, getFilterChannel().getSingularName(), getNavigationRouteName()));
                } else {
                    noResultsTextView.setText(resources.getString(R.string.no_saved, getNavigationRouteName()));
                }

                noResultsTextView.setVisibility(VISIBLE);
            } else {
                noResultsTextView.setVisibility(GONE);
            }
        }
    }

    public void toggleGarageBackgroundViewVisibility(boolean show) {
        View rootView = getView();
        View garageBackgroundView = findGarageBackgroundView(getView());

        // The background and the swipe container are shown mutually exclusively; nothing changes
        // unless both the root view and the background exist.
        if (rootView != null && garageBackgroundView != null) {
            garageBackgroundView.setVisibility(show ? VISIBLE : GONE);

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setVisibility(show ? GONE : VISIBLE);
            }
        }
    }

    public final View findGarageBackgroundView(final View rootView) {
        return rootView != null ? rootView.findViewById(R.id.garageBackgroundView) : null;
    }

    /**
     * Shows the garage background with the no results texts and the empty state button
     */
    public void showGarageBackgroundText() {
        View rootView = getView();

        if (rootView != null) {
            View garageBackgroundView = findGarageBackgroundView(rootView);

            // Turns the empty background on, hides the spinner and fills the title, message and
            // button from the subclass. The button click goes to emptyStateButtonClickListener.
            if (garageBackgroundView != null) {
                toggleGarageBackgroundViewVisibility(true);
                rootView.findViewById(R.id.searchPerformSpinner).setVisibility(GONE);
                ((TextView) garageBackgroundView.findViewById(R.id.garage_background_title_text)).setText(getNoResultsTitleText());
                ((TextView) garageBackgroundView.findViewById(R.id.garage_background_message_text)).setText(getNoResultsMessageText());
                Button backgroundViewButton = (Button) findViewById(R.id.garage_background_action_button);

                if (backgroundViewButton != null) {
                    backgroundViewButton.setText(getNoResultsButtonText());
                    backgroundViewButton.setOnClickListener(emptyStateButtonClickListener);
                }
            }
        }
    }

    /*
     * Section will show the garage view and load the locally saved data
     */
    public final void showGarageContent() {
        // Used when the signed-in account has changed: stale results are cleared before the new
        // user's local data is loaded.
        resetResults();
        showGarageView();

        getLocalData();
    }

    /*
     * Section will show syncing content within the section
     */
    public final void showSyncingContent() {
        // resetResults shows the spinner, and the last step hides it again, leaving an emptied
        // garage with no spinner while sync runs.
        resetResults();

        showGarageView();

        toggleSpinner(getView(), false);
    }

    public void updateView() {
        if (userIsLoggedIn()) {
            RecyclerView rv = getResultsView(getView());

            if (rv != null) {
                RecyclerView.Adapter adapter = rv.getAdapter();
                // One adapter item is excluded from the count, and a missing adapter counts as 0.
                // For example, 1 item gives 0, so no restore; 3 items give 2, so the saved scroll
                // is restored.
                int itemCount = adapter != null ? adapter.getItemCount() - 1 : 0;

                showGarageView();
                toggleSpinner(getView(), false);

                // The snapshot is applied once and then dropped. If restoring throws, the failure
                // is logged as a non-fatal and listState is kept.
                if (itemCount > 0 && listState != null) {
                    try {
                        listState.restore(rv);
                        listState = null;
                    } catch (Throwable throwable) {
                        crashlyticsNonFatal(throwable);
                    }
                }

                // Runs only when the list view exists; a logged-in user without a view gets no
                // update.
                updateNavConfig();
            }
        } else {
            showNotLoggedIn();
        }
    }

    public final boolean isUserChanged() {
        // False when no token has been recorded, so only a known previous user can count as
        // changed.
        return userToken != null && !userToken.equals(getApplication().getApplicationPreferences().getURSDatabaseId());
    }

    public final void showGarageView() {
        toggleNotLoggedInView(false);
    }

    /**
     * After a sync, a logged-in user gets the local garage reloaded and the header reconfigured;
     * otherwise the sign-in prompt is shown and the nav config updated.
     */
    public final void onSyncComplete() {
        if (userIsLoggedIn()) {
            loadLocalGarage();
            configureHeaderView();
        } else {
            showNotLoggedIn();
            updateNavConfig();
        }
    }

    public final void toggleNotLoggedInView(final boolean show) {
        View rootView = getView();

        if (rootView != null) {
            View notLoggedInView = rootView.findViewById(R.id.not_logged_in_view);
            View garageView = rootView.findViewById(R.id.garage_view);

            if (notLoggedInView != null) {
                notLoggedInView.setVisibility(show ? VISIBLE : GONE);
            }

            if (garageView != null) {
                garageView.setVisibility(show ? GONE : VISIBLE);
            }

            // headerView is used without a null check, so restoreStateOnCreateView must have found
            // it.
            headerView.setVisibility(show ? GONE : VISIBLE);
        }
    }

    public final void toggleSpinner(View rootView, boolean show) {
        if (rootView != null) {
            View spinner = rootView.findViewById(R.id.searchPerformSpinner);

            if (spinner != null) {
                spinner.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Decision table: logged out shows the sign-in prompt; syncing shows the syncing layout
     * whether or not the user changed. Otherwise a changed user gets showGarageContent (clear,
     * then load) and the same user gets loadLocalGarage.
     */
    @Override
    public void postNavResume() {
        updateJourneyContext(MY_AUTO_TRADER_JOURNEY);

        if (userIsLoggedIn()) {
            if (isUserChanged()) {
                if (isSyncing()) {
                    showSyncingContent();
                } else {
                    showGarageContent();
                }
            } else {
                if (isSyncing()) {
                    showSyncingContent();
                } else {
                    loadLocalGarage();
                }
            }
        } else {
            showNotLoggedIn();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("UserToken", userToken);
        outState.putParcelable(LIST_STATE, listState);

        // The models may already be null after onDestroy, so each option is written only when its
        // model exists.
        if (sortOptionModel != null) {
            outState.putSerializable(KEY_SORT_OPTION, sortOptionModel.getSelectedSortOption());
        }

        if (filterOptionModel != null) {
            outState.putSerializable(KEY_FILTER_OPTION, filterOptionModel.getSelectedSortOption());
        }
    }

    /**
     * Records the page and link tracking, then opens WhyRegisterFragment in its container; the
     * launch is skipped when the fragment is detached.
     */
    public View.OnClickListener whySignUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            PageTracker.trackWhySignUp(getEventBus());
            LinkTracker.trackWhySignUp(getEventBus());

            if (getActivity() != null) {
                FragmentHelper.launchFragmentInContainer(getActivity().getSupportFragmentManager(),
                        new WhyRegisterFragment(), R.id.why_register_container, true, true);
            }
        }
    };

    public View.OnClickListener emptyStateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Activity activity = getActivity();
            if (activity != null) {
                // Inside MainActivity it opens the search form for the current search criteria's
                // channel and updates the nav route with two events. In any other host it finishes
                // that activity with RESULT_OK.
                if (activity instanceof MainActivity) {
                    final NavigationRoute searchRoute = NavigationRoute.getSearchRouteForChannel(searchCriteriaOf(AbstractGarageFragment.this).getChannel());
                    fireOpenEvent(AbstractGarageFragment.this, OPEN_SEARCH_FORM, createEventParam(NAVIGATION_ROUTE, searchRoute));
                    fireUpdateNavRoute(AbstractGarageFragment.this, UPDATE_NAV_ROUTE, createEventParam(NAVIGATION_ROUTE, searchRoute));
                } else {
                    activity.setResult(RESULT_OK);
                    activity.finish();
                }
            }
            // The subclass's tracking call runs even when there is no activity.
            getEmptyStateButtonTrack();
        }
    };

    /**
     * Static forwarders that let outside code reach instance-level route, journey, search-criteria
     * and event-firing calls.
     */
    public static RegistrationJourney registrationJourneyOf(AbstractGarageFragment abstractGarageFragment) {
        return abstractGarageFragment.getRegistrationJourney();
    }

    public static NavigationRoute navigationRouteOf(AbstractGarageFragment abstractGarageFragment) {
        return abstractGarageFragment.getNavigationRoute();
    }

    public static void fireSignInEvent(AbstractGarageFragment abstractGarageFragment, SystemEvent systemEvent, Map eventParams) {
        abstractGarageFragment.fireEvent(systemEvent, eventParams);
    }

    public static SearchCriteria searchCriteriaOf(AbstractGarageFragment abstractGarageFragment) {
        return abstractGarageFragment.getSearchCriteriaFromSearchManager();
    }

    public static void fireOpenEvent(AbstractGarageFragment abstractGarageFragment, SystemEvent systemEvent, Map nav_route) {
        abstractGarageFragment.fireEvent(systemEvent, nav_route);
    }

    public static void fireUpdateNavRoute(AbstractGarageFragment abstractGarageFragment, SystemEvent systemEvent, Map nav_route) {
        abstractGarageFragment.fireEvent(systemEvent, nav_route);
    }

    public abstract void getEmptyStateButtonTrack();

    public abstract String getNoResultsButtonText();

    public abstract String getNoResultsMessageText();

    public abstract String getNoResultsTitleText();

    /**
     * Enables or disables pull-to-refresh; does nothing when there is no swipe container.
     */
    public void toggleRefreshEnabled(boolean isEnabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isEnabled);
        }
    }

    public String getFilterOptionSubstitutionText(boolean plural) {
        String substitutionText;
        // The filter model's selected option is cast to FilterOption, so it must hold one.
        FilterOption filterOption = (FilterOption) filterOptionModel.getSelectedSortOption();

        // For ALL the text is "vehicles" or "vehicle"; for any other option it is the channel's
        // plural or singular name.
        if (filterOption == ALL) {
            substitutionText = (plural ? "vehicles" : "vehicle");
        } else {
            Channel channel = filterOption.getChannel();
            substitutionText = plural ? channel.getPluralisedName() : channel.getSingularName();
        }

        return substitutionText;
    }
}
