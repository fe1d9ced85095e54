/*
 * An abstract fragment that lists a dealer's stock. It restores or loads the dealer-stock search
 * criteria, binds a results page manager and adapter to the subclass's list view, and updates the
 * sort header, loading state, contact panel and about-this-dealer link as event-bus events arrive.
 * Lifecycle order matters: onActivityCreated calls restoreState, which creates pageManager and
 * resultsPageAdapter, and doResume then binds the search service. On the first load doResume
 * requests the dealer and runs a new search; on later resumes it re-renders what is already
 * loaded. The firstLoad flag, the dealer details and the sort model are saved across instance
 * state. Subclasses supply the list view, the map and about-this-dealer fragments, and the contact
 * panel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dsp;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SearchSortOption;
import uk.co.zalbezo.androidconsumersearch.extensions.BundleExtensionsKt;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackerKt;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewOptionHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.AbstractAboutThisDealerFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSortListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.AbstractDealerMapFragment;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DealerMapHelper;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DefaultDealerDataProvider;
import uk.co.zalbezo.androidconsumersearch.ui.results.FloatingHeaderTouchListener;
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState;
import uk.co.zalbezo.androidconsumersearch.ui.results.LoadingState;
import uk.co.zalbezo.androidconsumersearch.ui.results.LoadingStateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.DealerStockSearchFormFragment;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public abstract class AbstractDealerStockPageFragment extends BaseFragment {

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // dealerContactDetails stays null until DEALER_RETRIEVED is handled or state is restored,
        // so the title falls back to an empty string until then.
        final Dealer dealer = dealerContactDetails != null ? dealerContactDetails.getDealer() : null;
        final String title = dealer != null ? dealer.getName() : "";

        // Tablets keep search in the navigation bar alongside the title, while phones show only
        // the title.
        return isTablet() ? NavigationConfigurationKt.withSearchAndTitle(title) : NavigationConfigurationKt.withTitleAndNoSearch(title);
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Each event added here has a matching case in onEvent below, so adding an event also
        // needs a case there.
        List<SystemEvent> eventList = new ArrayList<>();
        eventList.add(SystemEvent.DEALER_RETRIEVED);
        eventList.add(SystemEvent.UPDATE_SEARCH_COMPONENTS);
        eventList.add(SystemEvent.SAVE_ADVERT_COMPLETE);
        eventList.add(SystemEvent.REMOVE_ADVERT_COMPLETE);
        eventList.add(SystemEvent.RESULTS_PAGE_RETRIEVED);
        eventList.add(SystemEvent.ERROR_FETCHING_RESULTS_PAGE);
        eventList.add(SystemEvent.RELOAD_FETCHING_RESULTS_PAGE);
        eventList.add(SystemEvent.CANCEL_SEARCH);
        eventList.add(SystemEvent.RESULT_SCROLL_TO_POSITION);

        return eventList;
    }

    /**
     * May return null; onActivityCreated and the scroll-to-position case both check for that
     * before using it.
     */
    public abstract AbsListView getResultsView();

    /**
     * doResume only calls notifyDataSetChanged when this count is above zero.
     */
    public abstract int getResultsViewCount();

    public abstract AbstractDealerMapFragment getDealerMapFragment();

    public abstract AbstractAboutThisDealerFragment getAboutThisDealerFragment();

    /**
     * These keys pair onSaveInstanceState with the reads in restoreState.
     */
    protected static final String KEY_DEALER_CONTACT_DETAILS = "keyDealerContactDetails";
    protected static final String KEY_FIRST_LOAD = "keyFirstLoad";
    protected static final String KEY_SORT_OPTION_MODEL = "keySortOptionModel";
    protected static final String KEY_LIST_VIEW_STATE = "keyScrollViewState";

    public DealerContactDetails dealerContactDetails;
    /**
     * Defaults to cars; setChannel ignores null, but onDestroy sets it to null.
     */
    public Channel channel = Channel.CARS;

    /**
     * Chooses the doResume path: while true a resume requests the dealer and runs a new search,
     * and once false it re-renders the cached results. It is cleared after results or an error
     * arrive, and at the end of doResume.
     */
    public boolean firstLoad = true;

    public SearchCriteria searchCriteria;
    public SortOptionModel sortOptionModel;
    public SearchResultsPageAdapter resultsPageAdapter;
    public ATRecyclerViewOptionHeader sortHeader;

    /**
     * Created in restoreState, so it is null until onActivityCreated has run; doResume and the
     * event handlers rely on that having happened.
     */
    protected SearchResultsPageManager pageManager;
    /**
     * Set through setUpdateSearchCriteria so that the next restoreState or doResume re-reads the
     * criteria from SearchManager instead of keeping the held ones.
     */
    public boolean needsCriteriaRefresh;

    private static final String KEY_DEALER = "keyDealer";

    public FloatingHeaderTouchListener floatingHeaderTouchListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both of these hold onto views, so they are dropped with the view; populateSearchResults
        // and updateSearchResults check them for null.
        sortHeader = null;
        floatingHeaderTouchListener = null;
    }

    public View.OnClickListener aboutThisDealerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Page and link tracking are sent before the fragment is launched.
            PageTracker.trackAboutThisDealer(getEventBus(), channel);
            LinkTracker.trackAboutThisDealer(getEventBus(), channel, ViewOrigin.TFD, null);

            Fragment fragment = getAboutThisDealerFragment();
            // The arguments carry the dealer, a title-only navigation configuration and the
            // channel.
            fragment.setArguments(buildArguments());
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true);
        }
    };

    public final Bundle buildArguments() {
        Bundle bundle = new Bundle();
        // dealerContactDetails must be non-null here. The only caller in this class is the
        // about-this-dealer click listener, which updateAboutThisDealerLink attaches only when the
        // details exist.
        Dealer dealer = dealerContactDetails.getDealer();
        bundle.putSerializable(KEY_DEALER, dealer);
        // Uses the dealer name as the only title, or a default configuration when there is no
        // dealer.
        NavigationConfiguration navigationConfiguration = dealer != null
                ? NavigationConfigurationKt.withOnlyTitle(dealer.getName()) : new NavigationConfiguration();
        BundleExtensionsKt.putSerializable(bundle, StorageKey.NAVIGATION_CONFIGURATION, navigationConfiguration);
        BundleExtensionsKt.putSerializable(bundle, StorageKey.CHANNEL, channel);
        return bundle;
    }

    public void populateSearchResults() {
        // The adapter is notified first, so the list reflects the page manager whether or not
        // results follow.
        resultsPageAdapter.notifyDataSetChanged();

        // The header is set up only when there is at least one result and the header view is
        // bound; otherwise the NO_RESULTS state is shown.
        if (pageManager.getTotalResultCount() > 0 && sortHeader != null) {
            LoadingStateUtilsKt.setLoadingState(LoadingState.HAS_RESULTS, getView());
            // loadSortOrders rebuilds sortOptionModel when sort orders exist, and that must happen
            // before init and setSortOptionsAdapter read it.
            final SortOrderInfo sortOrders = loadSortOrders();
            final NavigationRoute route = NavigationRoute.getDealerStockRouteForChannel(channel);
            sortHeader.init(sortOptionModel, sortSpinnerListener, route);
            sortHeader.setSortOptionsAdapter(sortOptionModel.getSortAdapter());
            sortHeader.setVisibility(View.VISIBLE);
            sortHeader.setTotalCount(pageManager.getTotalResultCount());
            sortHeader.setFilterClickListener(filterClickListener);
            // The criteria are re-read for the channel's dealer-stock route, so a sort chosen
            // elsewhere is picked up here.
            searchCriteria = getSearchManager().getSearchCriteria(route);
            // An explicit SORT parameter on the criteria wins. Only when it is absent does the
            // selected order reported by the sort info apply.
            final SearchParameter sortParameter = searchCriteria.getSearchParameter(SearchRefinement.SORT);
            if (sortParameter != null) {
                final SortOrderInfo.SortOrder sortOrder = new SortOrderInfo.SortOrder(sortParameter.getValue());
                sortHeader.setSelectedSortOption(sortOrder);
            } else if (sortOrders != null) {
                sortHeader.setSelectedSortOption(sortOrders.getSelectedSortOrder());
            }
            // The header receives the same criteria that were just re-read.
            sortHeader.onResume(searchCriteria);
        } else {
            LoadingStateUtilsKt.setLoadingState(LoadingState.NO_RESULTS, getView());
        }
        // Any results page that arrives ends the first load, even an empty one.
        firstLoad = false;
    }

    private SearchManager getSearchManager() {
        return getApplication().getSearchManager();
    }

    /**
     * A network error shows a long toast and then finishes the whole activity. Otherwise the
     * dealer details are stored and the title, contact panel and about link are refreshed in that
     * order.
     */
    public final void onDealerRetrieved(final Map<EventKey, Object> keyValueMap) {
        if (keyValueMap.containsKey(EventKey.NETWORK_ERROR)) {
            String networkError = (String) keyValueMap.get(EventKey.NETWORK_ERROR);
            Toast.makeText(getActivity(), networkError, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } else {
            dealerContactDetails = (DealerContactDetails) keyValueMap.get(EventKey.DEALER);
            updateNavConfig();
            populateContactPanel();
            updateAboutThisDealerLink();
        }
    }

    /**
     * The dealer argument feeds only link tracking. The phone number is read from
     * dealerContactDetails when the click happens.
     */
    public View.OnClickListener createCallDealerListener(final Dealer dealer) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<EventKey, Object> params = new HashMap<>();
                params.put(EventKey.PHONE_NUMBER, dealerContactDetails.getAdvertiserPhoneClean());
                params.put(EventKey.LINK_TRACK_DATA, LinkTracker.callDealerFromDealerStock(dealer, channel, false));
                // The ODS data is built at click time, so it carries the current criteria and
                // dealer id.
                params.put(EventKey.ODS_TRACK_DATA, getODSTrackData(HandsetEvent.CLICK_TO_CALL, ODSEventSubType.DEALER_ENQUIRY));

                fireDealerEvent(SystemEvent.LAUNCH_DIALER, params);
            }
        };
    }

    /**
     * The dealer id is null when the details or their dealer are missing. The criteria passed are
     * whatever searchCriteria holds at call time.
     */
    private ODSTrackBuilder getODSTrackData(HandsetEvent event, ODSEventSubType subType) {
        String dealerId = (dealerContactDetails != null && dealerContactDetails.getDealer() != null) ? dealerContactDetails.getDealer().getId() : null;

        return ODSTracking.createODSTrackBuilder(getApplication().getApplicationPreferences(), getApplication().getSnowplowTracker().getSessionId(), event,
                subType, ConsumerSearchApplication.getUserAgent(), getApplication().getVersion(), searchCriteria, null, dealerId, getApplication()
                        .getApplicationPreferences().getReverseGeocodedPostcode(), KnownJourneyContexts.DEALER_STOCK_LIST_JOURNEY);
    }

    /**
     * The three fire methods all delegate to fireEvent. fireWebEvent and fireSearchEvent are
     * protected, so subclasses can override them, while fireDealerEvent is private.
     */
    private void fireDealerEvent(SystemEvent event, Map<EventKey, Object> params) {
        fireEvent(event, params);
    }

    protected void fireWebEvent(SystemEvent event, Map<EventKey, Object> params) {
        fireEvent(event, params);
    }

    protected void fireSearchEvent(SystemEvent event, Map<EventKey, Object> params) {
        fireEvent(event, params);
    }

    private void onErrorEvent(Map<EventKey, Object> keyValueMap) {
        // The error text may be absent or blank. In that case no popup is shown, but the loading
        // state and firstLoad are still updated.
        String errorString = (String) EventBus.getParameter(EventKey.ERROR, keyValueMap);

        if (StringUtils.isNotBlank(errorString)) {
            showErrorPopUp(errorString);
        }
        // NO_RESULTS is shown only when nothing has loaded at all, so results already on screen
        // stay visible when a later page fails or the search is cancelled.
        if (pageManager.getTotalResultCount() == 0) {
            LoadingStateUtilsKt.setLoadingState(LoadingState.NO_RESULTS, getView());
        }
        firstLoad = false;
    }

    public final void showErrorPopUp(String errorMessage) {
        AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, true);
    }

    /**
     * getSortOrders can return null, and in that case sortOptionModel keeps its previous value,
     * which may have been restored from saved state.
     */
    private SortOrderInfo loadSortOrders() {
        final SortOrderInfo sortOrderInfo = getSearchManager().getSortOrders(NavigationRoute.getDealerStockRouteForChannel(channel));
        if (sortOrderInfo != null) {
            final List<SearchSortOption> allSortOrders = sortOrderInfo.getAllSortOrders();
            // The list of SearchSortOption is copied into a SortOption array of exactly its size
            // for the model, along with the results-count plural resource.
            sortOptionModel = new SortOptionModel(channel,
                    allSortOrders.toArray(new SortOption[allSortOrders.size()]), R.plurals.resultsCount);
        }
        return sortOrderInfo;
    }

    /**
     * The method reference is bound when the fragment is constructed, so the same listener
     * instance is handed to the sort header on every populate.
     */
    public View.OnClickListener filterClickListener = this::onFilterButtonClick;

    private void onFilterButtonClick(final View view) {
        DealerStockSearchFormFragment searchFormFragment = DealerStockSearchFormFragment.forChannel(channel);
        Bundle fragmentArgs = searchFormFragment.getArguments();
        // forChannel may already set arguments. The existing bundle is reused so those keys are
        // kept, and a new one is made only when there is none.
        if (searchFormFragment.getArguments() == null) {
            fragmentArgs = new Bundle();
        }
        // The flag is stored under the enum constant's name as the key.
        fragmentArgs.putSerializable(StorageKey.FROM_FILTER_BUTTON.name(), true);
        searchFormFragment.setArguments(fragmentArgs);

        // The form opens modally inside dealer_stock_container and is added to the back stack.
        FragmentHelper.launchFragmentWithModalAnimation(getFragmentManager(), searchFormFragment, R.id.dealer_stock_container, true);

        PageTrackerKt.trackSearchForm(getEventBus(), searchFormFragment.getNavigationRoute(), false, false);
    }

    public SpinnerSyncListener sortSpinnerListener = new SpinnerSortListener() {

        @Override
        public void onItemSelected(final AdapterView<?> parent, View view, final int position, final long id) {
            // The spinner adapter must hold SortOrderInfo.SortOrder items, because the selected
            // item is cast to that type.
            SortOrderInfo.SortOrder sortOrder = (SortOrderInfo.SortOrder) parent.getItemAtPosition(position);
            // isNotSelected stops a search from running again when the spinner reports the option
            // that is already selected. A null searchCriteria also skips the search. sortHeader is
            // dereferenced here, so it must still be bound when a selection arrives.
            if (searchCriteria != null && sortHeader.isNotSelected(position)) {
                searchCriteria.setSortOrder(sortOrder);
                sortHeader.setSelectedSortOption(sortOrder);
                // The updated criteria go out in a RUN_SEARCH event rather than being searched
                // here directly.
                Map<EventKey, Object> params = EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria);
                fireSearchEvent(SystemEvent.RUN_SEARCH, params);
            }
        }

    };

    public View.OnClickListener emailDealerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FullPageAdvertHelper.emailDealer(getEventBus(), dealerContactDetails, channel, false, true);
        }
    };

    @Override
    public void doResume() {
        // The journey context is reset on every resume, so tracking attributes later actions to
        // the dealer stock list.
        TrackingUtil.updateJourneyContext(KnownJourneyContexts.DEALER_STOCK_LIST_JOURNEY);
        // Criteria are loaded only when missing or flagged for refresh, and the flag is cleared
        // straight after.
        if (searchCriteria == null || needsCriteriaRefresh) {
            searchCriteria = getSearchManager().getSearchCriteria(NavigationRoute.getDealerStockRouteForChannel(channel));
            needsCriteriaRefresh = false;
        }
        // The page manager and adapter get the current criteria, and the search service is bound
        // again on every resume.
        pageManager.setSearchCriteria(searchCriteria);
        pageManager.bindService(getApplication().getSearchService());
        resultsPageAdapter.setSearchCriteria(searchCriteria);
        if (getResultsViewCount() > 0) {
            resultsPageAdapter.notifyDataSetChanged();
        }
        // First load with criteria: ask for the dealer, then start a fresh search. Any other case
        // re-renders the contact panel and the cached results instead. Results arrive later as
        // RESULTS_PAGE_RETRIEVED.
        if (firstLoad && searchCriteria != null) {
            requestDealerIfSearchSet();
            runNewSearch();
        } else {
            populateContactPanel();
            populateSearchResults();
        }
        updateAboutThisDealerLink();
        // firstLoad is cleared even though the search is still running, so a resume before results
        // arrive re-renders instead of searching again.
        firstLoad = false;
    }

    public abstract void populateContactPanel();

    /**
     * A dealer is requested only while attached to an activity and only when the criteria carry a
     * DEALER_ID parameter. That id and the criteria travel in a REQUEST_DEALER event.
     */
    public final void requestDealerIfSearchSet() {
        if (getActivity() != null &&
                this.searchCriteria != null && this.searchCriteria.hasSearchParameter(SearchRefinement.DEALER_ID)) {
            Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.DEALER_ID, this.searchCriteria.getSearchParameter(SearchRefinement.DEALER_ID).getValue());
            params.put(EventKey.SEARCH_CRITERIA, this.searchCriteria);
            fireEvent(SystemEvent.REQUEST_DEALER, params);
        }
    }

    public void setChannel(Channel channel) {
        if (channel != null) {
            this.channel = channel;
        }
    }

    /**
     * Only sets the flag; restoreState or doResume acts on it later.
     */
    public void setUpdateSearchCriteria() {
        needsCriteriaRefresh = true;
    }

    public abstract boolean shouldIgnoreHeaderViewOnClick();

    /**
     * updateSearchResults resets the page manager to these criteria first. REQUEST_NEW_SEARCH is
     * then fired once the service connection is up.
     */
    public final void runNewSearch() {
        updateSearchResults(searchCriteria);
        pageManager.fireEventOnServiceConnected(SystemEvent.REQUEST_NEW_SEARCH);
    }

    public ListViewState restoreState(final Bundle savedInstanceState) {
        // Unlike doResume, this path leaves needsCriteriaRefresh set until the end, so the else-if
        // below can still see it.
        if (searchCriteria == null || needsCriteriaRefresh) {
            searchCriteria = getSearchManager().getSearchCriteria(NavigationRoute.getDealerStockRouteForChannel(channel));
        }

        ListViewState listViewState = null;

        // Saved state restores the dealer details, firstLoad, the sort model and the list
        // position. Without saved state, a pending refresh forces firstLoad true, so doResume runs
        // a fresh search.
        if (savedInstanceState != null) {
            dealerContactDetails = (DealerContactDetails) savedInstanceState.getSerializable(KEY_DEALER_CONTACT_DETAILS);
            firstLoad = savedInstanceState.getBoolean(KEY_FIRST_LOAD);
            sortOptionModel = (SortOptionModel) savedInstanceState.getSerializable(KEY_SORT_OPTION_MODEL);
            listViewState = (ListViewState) savedInstanceState.getSerializable(KEY_LIST_VIEW_STATE);
        } else if (needsCriteriaRefresh) {
            firstLoad = true;
        }

        // The page manager comes from SearchManager for the current criteria and is recreated each
        // time the activity is created.
        pageManager = getSearchManager().getDealerStockPageManager(searchCriteria);

        // A new adapter is built over that page manager for the current channel.
        resultsPageAdapter = new SearchResultsPageAdapter(
                getApplication(),
                pageManager,
                channel,
                getContext());

        needsCriteriaRefresh = false;

        return listViewState;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListViewState listViewState = restoreState(savedInstanceState);

        AbsListView listView = getResultsView();

        // Wiring needs both the fragment view and the list view. Without them neither the adapter
        // nor the touch listener is set.
        if (getView() != null && listView != null) {
            listView.setAdapter(resultsPageAdapter);

            // Cached results are re-rendered only after the first load, and only when the manager
            // holds results; the saved scroll position is then applied on top.
            if (!firstLoad && pageManager.hasResults()) {
                populateSearchResults();
                if (listViewState != null) {
                    listViewState.restore(listView);
                }
            }

            // The touch listener links the sort header to the list. If bindHeaderView has not run
            // yet, it receives a null header.
            floatingHeaderTouchListener = new FloatingHeaderTouchListener(getActivity(), sortHeader, listView);
        }

    }

    public void bindHeaderView(View view) {
        // The header is looked up by id in the given view; subclasses call this to make the sort
        // header available.
        sortHeader = (ATRecyclerViewOptionHeader) view.findViewById(R.id.dealer_stock_header);
    }

    public void updateSearchResults(final SearchCriteria criteria) {
        // A null criteria skips the reset and keeps the current results. The floating header is
        // reset either way.
        if (criteria != null) {
            LoadingStateUtilsKt.setLoadingState(LoadingState.LOADING, getView());
            searchCriteria = criteria;
            pageManager.setSearchCriteria(criteria);
            // Already loaded pages are cleared so the adapter does not show results from the
            // previous criteria.
            pageManager.reset();
            resultsPageAdapter.setSearchCriteria(criteria);
            resultsPageAdapter.notifyDataSetChanged();
        }
        if (floatingHeaderTouchListener != null) {
            floatingHeaderTouchListener.reset();
        }
    }

    public void showDistanceFromSearch(final Dealer dealer, final TextView distanceTextView) {
        // searchCriteria and its location must be non-null here.
        String postcode = searchCriteria.getLocation().getPostcode();
        String distanceText = AdvertiserUtil.getFormattedDistanceFromSearch(dealer.getFormattedDistanceInMiles(), postcode);

        // When there is no usable distance text, the label falls back to the show-location string.
        if (StringUtils.isNotBlank(distanceText)) {
            distanceTextView.setText(distanceText);
        } else {
            distanceTextView.setText(R.string.show_location);
        }
    }

    public void showDealerOnMap() {
        // The data provider takes the dealer details and criteria as they stand when the map is
        // opened.
        DefaultDealerDataProvider dataProvider = new DefaultDealerDataProvider(dealerContactDetails, searchCriteria);
        DealerMapHelper dealerMapHelper = new DealerMapHelper(getApplication().isGooglePlayAvailable(), getEventBus());
        AbstractDealerMapFragment dealerMapFragment = getDealerMapFragment();
        // Each launch gives the map fragment a fresh empty arguments bundle.
        dealerMapFragment.setArguments(new Bundle());
        // The ODS data is built with the map-click event and the dealer-click subtype.
        dealerMapHelper.viewDealerOnMap(
                getFragmentManager(),
                dealerMapFragment,
                dataProvider,
                TrackingUtil.getCurrentViewOrigin(),
                getODSTrackData(HandsetEvent.DEALER_MAP_CLICK, ODSEventSubType.DEALER_CLICK)
        );
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the dealer details, firstLoad and the sort model are written here.
        if (outState != null) {
            outState.putSerializable(KEY_DEALER_CONTACT_DETAILS, dealerContactDetails);
            outState.putBoolean(KEY_FIRST_LOAD, firstLoad);
            outState.putSerializable(KEY_SORT_OPTION_MODEL, sortOptionModel);
        }
    }

    public final void updateAboutThisDealerLink() {
        // The link view may be absent from the layout, and the dealer may not allow the link. In
        // either case nothing is changed.
        View aboutThisDealerLink = findViewById(R.id.about_this_dealer_link);

        if (dealerContactDetails != null) {
            Dealer dealer = dealerContactDetails.getDealer();
            if (dealer != null && dealer.shouldShowAboutThisDealer() && aboutThisDealerLink != null) {
                aboutThisDealerLink.setVisibility(View.VISIBLE);
                aboutThisDealerLink.setOnClickListener(aboutThisDealerClickListener);

                // Stars appear only when the dealer has reviews and a non-null score. The score is
                // divided by 100, so 450 becomes 4.5 stars.
                if (dealer.hasReviews()) {
                    Integer rating = dealerContactDetails.getDealer().getOverallRatingScore();
                    RatingBar ratingStars = (RatingBar) findViewById(R.id.review_stars);
                    if (ratingStars != null && rating != null) {
                        ratingStars.setVisibility(View.VISIBLE);
                        ratingStars.setRating(rating / 100f);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // References are released when the fragment is destroyed. The service is unbound before
        // pageManager is nulled, which keeps the unbind reachable.
        resultsPageAdapter = null;
        sortOptionModel = null;
        dealerContactDetails = null;
        channel = null;
        searchCriteria = null;
        emailDealerClickListener = null;
        sortSpinnerListener = null;
        if (pageManager != null) {
            pageManager.unbindService();
        }
        pageManager = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> map) {
        switch (event) {
            case REMOVE_ADVERT_COMPLETE:
                showSaveResultMessage(false);
                break;
            case SAVE_ADVERT_COMPLETE:
                // An ADVERT_ID in the map marks a successful save. Without it, the network error
                // text is shown instead.
                if (map.containsKey(EventKey.ADVERT_ID)) {
                    showSaveResultMessage(true);
                } else {
                    showErrorPopUp((String) map.get(EventKey.NETWORK_ERROR));
                }
                break;
            case DEALER_RETRIEVED:
                onDealerRetrieved(map);
                break;
            case UPDATE_SEARCH_COMPONENTS:
                // The criteria may be missing from the map; updateSearchResults then only resets
                // the floating header.
                updateSearchResults((SearchCriteria) map.get(EventKey.SEARCH_CRITERIA));
                break;
            case CANCEL_SEARCH:
            // A cancelled search and a failed page fetch are handled the same way.
            case ERROR_FETCHING_RESULTS_PAGE:
                onErrorEvent(map);
                break;
            case RELOAD_FETCHING_RESULTS_PAGE:
                LoadingStateUtilsKt.setLoadingState(LoadingState.LOADING, getView());
                break;
            case RESULTS_PAGE_RETRIEVED:
                populateSearchResults();
                break;
            case RESULT_SCROLL_TO_POSITION:
                // The list scrolls to one past the given index, aligned flush to the top, so index
                // 3 selects row 4.
                Integer position = (Integer) map.get(EventKey.SCROLL_TO_INDEX);
                AbsListView listView = getResultsView();
                if (listView != null) {
                    listView.setSelectionFromTop(position + 1, 0);
                }
                break;
            default:
                break;
        }
    }

    public final void showSaveResultMessage(boolean saved) {
        // The rows are refreshed before the popup is shown. saved chooses between the saved and
        // removed messages.
        resultsPageAdapter.notifyDataSetChanged();

        AndroidUtils.displayPopUpMessage(getActivity(), saved ? R.string.vehicleSaved : R.string.vehicleRemoved, false);
    }

    /**
     * The URL is captured when the listener is created. The dealer id is read only for prestige
     * tracking.
     */
    public View.OnClickListener createWebsiteListener(final Dealer dealer, final String WEBSITE_URL) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker is resolved from Koin on each click rather than held in a field.
                PrestigeLinkTracker prestigeLinkTracker = KoinJavaComponent.get(PrestigeLinkTracker.class);
                prestigeLinkTracker.trackPrestigeViewWebsiteFromDealerStock(channel, dealer.getId());

                Map<EventKey, Object> params = new HashMap<>();
                params.put(EventKey.URL, WEBSITE_URL);
                params.put(EventKey.ODS_TRACK_DATA, getODSTrackData(HandsetEvent.DEALER_WEBSITE_CLICK, ODSEventSubType.DEALER_CLICK));

                fireWebEvent(SystemEvent.OPEN_WEB_PAGE, params);
            }
        };
    }
}
