/*
 * Near-me dealer screen driven by event-bus events, showing results in a map or a list child
 * fragment swapped in one container. After navigation it sets tracking context, builds search
 * criteria with an optional make, then either asks for the device location or shows cached dealers
 * and starts the first search. Dealer and location results come in through onEvent; the handlers
 * update a serializable NearMeViewModel, which is saved in instance state and shared with the
 * children, and choose map or list. Showing one child removes the other and nulls its reference,
 * and pausing removes both.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragment;
import uk.co.zalbezo.androidconsumersearch.appindexing.IndexableFragmentKt;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOriginKt;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOptions;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.AboutThisSellerHelper;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.results.LoadingState;
import uk.co.zalbezo.androidconsumersearch.ui.results.LoadingStateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;

/**
 * View hosts NearMeMapFragment and NearMeListFragment
 */
public class NearMeFragment extends BaseNavigationFragment implements IndexableFragment {

	/**
	 * Set when this fragment asks for a location; a LOCATION_RETRIEVED event is only acted on
	 * while this is true, and the flag is cleared after any such event.
	 */
	public boolean awaitingLocation;
	public NearMeViewModel viewModel;
	public NearMeListFragment listFragment;
	public NearMeMapFragment mapFragment;
	/**
	 * True only when created without saved state; cleared after any dealer result is handled, so a
	 * recreated screen does not run the first search again.
	 */
	public boolean needsInitialSearch;
	/**
	 * Default route, replaced in onCreate by the intent's route extra when one is present.
	 */
	public NavigationRoute navigationRoute = NavigationRoute.DEALERS_CARS;
	/**
	 * Read from the "keyMake" argument in onCreateView and added as a MAKE refinement in
	 * postNavResume when not blank.
	 */
	public String make;

	@Override
	public List<SystemEvent> getEventsToListenFor() {
		return Arrays.asList(SystemEvent.DEALERS_RETRIEVED,
                SystemEvent.MORE_DEALERS_RETRIEVED,
                SystemEvent.LOCATION_RETRIEVED,
                SystemEvent.TOGGLE_NEAR_ME_VIEW);
	}

	/**
	 * Builds stock criteria from the given criteria and the dealer's id, then asks for the dealer
	 * stock screen with the link tracking data.
	 */
	public static void launchDealerStock(EventBus eventBus, Dealer dealer, SearchCriteria searchCriteria, LinkTrackData trackData) {
	    SearchCriteria dealerSearchCriteria = AdvertiserUtil.buildCriteriaForDealerStock(searchCriteria, dealer.getId());
		
		Map<EventKey, Object> params = new HashMap<>();
		params.put(EventKey.SEARCH_CRITERIA, dealerSearchCriteria);
		params.put(EventKey.LINK_TRACK_DATA, trackData);
		eventBus.activateSystemEvent(SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY, params);
	}

	public static void openWebPage(EventBus eventBus, String url) {
        eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, url));
	}

	/**
	 * Checks in order: no child yet picks map or list from the results; a list is refreshed if
	 * list mode is set or Play services are missing; a map is refreshed on refresh or when a
	 * dealer has a displayable address; otherwise it falls back to the list. E.g. map shown, first
	 * page with no displayable address, refresh false: it switches to the list.
	 */
	private void updateView(DealerContactDetailsList dealerContactDetailsList, boolean refresh) {
        boolean notSetup = mapFragment == null && listFragment == null;
        if (notSetup) {
            showDealerResults(dealerContactDetailsList);
        }
        else if (viewModel.isShowingListView() || !viewModel.isGooglePlayAvailable()) {
            listFragment.updateView(refresh);
        }
        else if (mapFragment != null && (refresh || dealerContactDetailsList.hasAddressDisplayableDealer())) {
            mapFragment.updateView(dealerContactDetailsList, refresh);
        } else {
            showListView();
        }
    }

	/**
	 * Dealer stock opens the in-app stock screen, a retailer store opens its configured web page
	 * only when the URL is non-empty, and other stock types do nothing.
	 */
	public static void viewMoreStock(EventBus eventBus, Dealer dealer, SearchCriteria searchCriteria, LinkTrackData trackData) {
		switch (dealer.getDealerStockType()) {
			case DEALER_STOCK:
				launchDealerStock(eventBus, dealer, searchCriteria, trackData);
				break;
			case RETAILER_STORE:
				String url = dealer.getRetailerStoresUrl();
				if (StringUtils.isNotEmpty(url)) {
					String configuredUrl = AboutThisSellerHelper.configureRetailerStoreUrl(url, dealer.getRetailerStoresFeaturedStockAnchor());
					openWebPage(eventBus, configuredUrl);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void doPause() {
		// Both children are removed and their references nulled so the next show call adds a fresh
		// one; the requesting flag is reset so paging works again after resuming.
		FragmentHelper.removeFragments(getFragmentManager(), NearMeMapFragment.class);
		FragmentHelper.removeFragments(getFragmentManager(), NearMeListFragment.class);
		listFragment = null;
		mapFragment = null;
		viewModel.setRequestingDealers(false);
	}

	public final void handleMoreDealers(Map<EventKey, Object> eventParams) {
		handleDealerResult(eventParams, true);
	}

	/**
	 * Guarded by the null check, so repeated calls do not add the list twice; the map child is
	 * removed and list mode is recorded in the view model.
	 */
	public final void showListView() {
		if (listFragment == null) {
			listFragment = FragmentHelper.findFragment(getFragmentManager(), NearMeListFragment.class);
			listFragment.setNearMeViewModel(viewModel, true, false);
			FragmentHelper.removeFragments(getFragmentManager(), NearMeMapFragment.class);
			FragmentHelper.addFragmentToContainer(getFragmentManager(), listFragment, R.id.view_container);
			mapFragment = null;
			viewModel.setShowingListView(true);
		}
	}

	/**
	 * Does nothing without Play services or when a map is already held, so in those cases the
	 * current child stays.
	 */
	public final void showMapView() {
		if (viewModel.isGooglePlayAvailable() && mapFragment == null) {
			mapFragment = FragmentHelper.findFragment(getFragmentManager(), NearMeMapFragment.class);
			mapFragment.setNearMeViewModel(viewModel);
			FragmentHelper.removeFragments(getFragmentManager(), NearMeListFragment.class);
			FragmentHelper.addFragmentToContainer(getFragmentManager(), mapFragment, R.id.view_container);
			listFragment = null;
			viewModel.setShowingListView(false);
		}
	}

	@Override
	public Action getAction() {
		// Title and URI come from the channel's singular name, e.g. a singular name X gives "Find
		// local X dealers" and ".../services/X-dealers/".
		String webDestinationChannelName = getNavigationRoute().getChannel().getSingularName();
		String title = "Find local " + webDestinationChannelName + " dealers";
		String uri = "http://dealers.example/services/" + webDestinationChannelName + "-dealers/";
		return Actions.newView(title, uri);
	}

	@Override
	public Indexable getIndexable() {
		String webDestinationChannelName = getNavigationRoute().getChannel().getSingularName();
		String title = "Find local " + webDestinationChannelName + " dealers";
		// Uses the same title and URI as getAction, so the indexed document and the view action
		// point to one page.
		String description = "Browse more than 12,000 local " + webDestinationChannelName + " dealers on CarFinder.";
		String uri = "http://dealers.example/services/" + webDestinationChannelName + "-dealers/";

		return Indexables.digitalDocumentBuilder()
				.setName(title)
				.setDescription(description)
				.setUrl(uri)
				.build();
	}

	@Nullable
	@Override
	public NavigationConfiguration getNavigationConfiguration() {
		return NavigationConfigurationKt.withOnlyTitle(getNavigationRoute().getActionBarTitle());
	}

	@Override
	public NavigationRoute getNavigationRoute() {
		return navigationRoute;
	}
	
	/**
	 * The map is chosen only if at least one dealer has a displayable address and Play services
	 * are available; otherwise the list.
	 */
	public final void showDealerResults(DealerContactDetailsList dealerResults) {
		if (dealerResults.hasAddressDisplayableDealer() && viewModel.isGooglePlayAvailable()) {
			showMapView();
		} else {
			showListView();
		}
	}

	/**
	 * Events without both search options and a network result are ignored, leaving tracking, the
	 * view and needsInitialSearch untouched.
	 */
	public final void handleDealersRetrieved(Map<EventKey, Object> eventParams) {
		if (eventParams.containsKey(EventKey.SEARCH_OPTIONS) && eventParams.containsKey(EventKey.NETWORK_RESULT)) {
			SearchOptions searchOptions = (SearchOptions)EventBus.getParameter(EventKey.SEARCH_OPTIONS, eventParams);
			SearchCriteria searchCriteria = searchOptions.getSearchCriteria();
			PageTracker.trackNearMe(getEventBus(), viewModel.isShowingListView(), searchCriteria);
			handleDealerResult(eventParams, false);
		}
	}

	/**
	 * Makes sure a list child exists, then refreshes it with refresh false.
	 */
	public final void refreshListView() {
		if (listFragment == null) {
			showListView();
		}
		listFragment.updateView(false);
	}

	/**
	 * Handles three outcomes in order: an error, a reload in progress, or a result; moreDealers
	 * tells a page append from a first page.
	 */
	public final void handleDealerResult(Map<EventKey, Object> eventParams, boolean moreDealers){
		if (eventParams.containsKey(EventKey.NETWORK_ERROR)) {
			final String errorMessage = (String)eventParams.get(EventKey.NETWORK_ERROR);
			AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, true);
			// A failed first page falls back to a refreshed list and clears the requesting flag.
			if (!moreDealers) {
				refreshListView();
				viewModel.setRequestingDealers(false);
			}
		}
		else if (eventParams.containsKey(EventKey.RELOAD)) {
			// A reload marks a request in progress; the loading state is only shown for a first
			// page while a list child is up.
			viewModel.setRequestingDealers(true);
			if (!moreDealers && listFragment != null) {
				LoadingStateUtilsKt.setLoadingState(LoadingState.LOADING, getView());
			}
		} else {
			viewModel.setRequestingDealers(false);
			DealerContactDetailsList dealers = (DealerContactDetailsList)eventParams.get(EventKey.NETWORK_RESULT);
			if (dealers != null) {
				// Later pages are appended; a first page replaces the dealers and stores the
				// criteria from its search options.
				if (moreDealers) {
					viewModel.addDealers(dealers);
				} else {
					SearchOptions searchOptions = (SearchOptions)EventBus.getParameter(EventKey.SEARCH_OPTIONS, eventParams);
					viewModel.setDealerContactDetailsList(dealers, searchOptions.getSearchCriteria());
				}
			}
			// Without dealers only a list already shown is updated, since the other branches of
			// updateView dereference them.
			if (dealers != null || (listFragment != null && viewModel.isShowingListView())) {
				updateView(dealers, moreDealers);
			}
		}
		// Cleared whatever the outcome, so once any result arrives the first search is not
		// repeated.
		needsInitialSearch = false;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getActivity().getIntent();
		if (intent != null) {
			// The route comes from the "NavigationRouteKey" intent extra; if it is missing, the
			// default route stays.
			NavigationRoute route = (NavigationRoute)intent.getSerializableExtra("NavigationRouteKey");
			if (route != null) {
				navigationRoute = route;
			}
		}
		needsInitialSearch = savedInstanceState == null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Restore the view model from the saved state
		if (savedInstanceState != null && savedInstanceState.containsKey("nearMeViewModel")) {
			// Restores the model saved in onSaveInstanceState; Play services availability is read
			// again afterwards on every view creation.
			viewModel = (NearMeViewModel)savedInstanceState.getSerializable("nearMeViewModel");
		}
		if (viewModel == null) {
            viewModel = new NearMeViewModel();
        }
        viewModel.setGooglePlayAvailable(getApplication().isGooglePlayAvailable());

		Bundle args = getArguments();
		if (args != null) {
			make = args.getString("keyMake");
		}
		View rootView = inflater.inflate(R.layout.fragment_nearme, container, false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped with the view; onCreateView restores or creates a new one.
		viewModel = null;
	}

	@Override
	public void onEvent(SystemEvent event, Map<EventKey, Object> eventParams) {
		switch(event) {
	        case DEALERS_RETRIEVED :
		        handleDealersRetrieved(eventParams);
                break;
	        case MORE_DEALERS_RETRIEVED:
		        handleMoreDealers(eventParams);
                break;
	        case LOCATION_RETRIEVED :
	        	// Location events this fragment did not ask for are ignored, but the flag below is
	        	// still cleared.
	        	if (awaitingLocation && eventParams != null) {
		            SearchLocation location = (SearchLocation) eventParams.get(EventKey.LOCATION);
			        if (location != null && location.hasCurrentLocation()) {
				        NavigationRoute navigationRoute = getNavigationRoute();
				        // Falls back to the cars channel when no route is set.
				        Channel channel = navigationRoute != null ? navigationRoute.getChannel() : Channel.CARS;
					    SearchCriteria searchCriteria = getApplication().getSearchManager().getSearchCriteria(getNavigationRoute());
				        //Unless deep linked, search only by the retrieved location and channel
				        if (SearchOriginKt.from(searchCriteria.getSearchOrigin()) != SearchOrigin.DEEP_LINK) {
					        searchCriteria = SearchCriteria.createNearMeSearchCriteria(location, channel);
				        }
		                viewModel.setSearchCriteria(searchCriteria);
	                    fireEvent(SystemEvent.REQUEST_NEW_DEALERS_SEARCH, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
	                } else {
		                // Without a usable current location the screen cannot search, so the
		                // activity is closed.
		                getActivity().finish();
	                }
                }
	        	awaitingLocation = false;
                break;
           case TOGGLE_NEAR_ME_VIEW :
                // Records the toggle with the target view (true when switching to the list), then
                // swaps the child.
                Channel channel = viewModel.getSearchCriteria().getChannel();
               if (viewModel.isShowingListView()) {
                   LinkTracker.trackToggleNearMeView(channel, getEventBus(), false);
                   showMapView();
               } else {
                   LinkTracker.trackToggleNearMeView(channel, getEventBus(), true);
                   showListView();
               }
               break;
            default:
                break;
		}
	}

	@Override
	public void onSaveInstanceState(@Nullable final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saving the view model lets onCreateView restore dealers, criteria and list or map
			// mode after recreation.
			outState.putSerializable("nearMeViewModel", viewModel);
		}
	}

	@Override public void onStart() {
		super.onStart();
		// App indexing is connected only between onStart and onStop.
		IndexableFragmentKt.connectAppIndexingApi(this);
	}

	@Override public void onStop() {
		IndexableFragmentKt.disconnectIndexingApi(this);
		super.onStop();
	}

	@Override
	public void postNavResume() {
		//update view origin
	    TrackingUtil.updateViewOrigin(ViewOrigin.NEAR_ME);

	    TrackingUtil.updateJourneyContext(KnownJourneyContexts.USED_DEALER_DIRECTORY_JOURNEY);

		//update search criteria and perform a dealer search
	    SearchCriteria searchCriteria = getApplication().getSearchManager().getSearchCriteria(getNavigationRoute());
		if (StringUtils.isNotBlank(make)) {
			searchCriteria.addRefinement(
                    SearchRefinement.MAKE,
                    SearchCriteriaUtil.getSearchParameter(
                            SearchRefinement.MAKE.getSearchFormType(), make));
		}

		// The model's criteria are updated before the location check, so a later location or
		// search works from them.
		viewModel.setSearchCriteria(searchCriteria);
		
		// Without a valid location a pop-up is shown and the location is requested; the search
		// then runs from the LOCATION_RETRIEVED branch of onEvent.
		if (!searchCriteria.getLocation().isValid()) {
            AndroidUtils.displayPopUpMessage(getActivity(), R.string.finding_location, false);
            awaitingLocation = true;
            fireEvent(SystemEvent.REQUEST_LOCATION);
		} else {
			// Cached dealers, such as after a restore, are shown at once in the remembered mode,
			// with the map only if Play services are available.
			if (!viewModel.getDealerContactDetailsList().isEmpty()) {
                if (!viewModel.isShowingListView() && viewModel.isGooglePlayAvailable()) {
                    showMapView();
                } else {
                    showListView();
                }
            }
			// The first search runs only on fresh creation; later resumes rely on cached results.
			if (needsInitialSearch) {
				viewModel.setSearchCriteria(searchCriteria);
				final Map<EventKey, Object> params = EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria);
				fireEvent(SystemEvent.RUN_SEARCH, params);
			}
		}
	}
	
	@Nullable @Override public Context provideContext() {
		return getContext();
	}
}
