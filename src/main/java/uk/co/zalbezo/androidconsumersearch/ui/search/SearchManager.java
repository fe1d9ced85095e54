/*
 * Coordinates the search screens over an event bus. onEvent sends each incoming SystemEvent to a
 * handler, which updates the per-route SearchCriteria in criteriaByRoute, persists criteria, route
 * and location through AppPreferences, and answers by firing events such as REQUEST_NEW_SEARCH,
 * REQUEST_SEARCH_OPTIONS, UPDATE_SEARCH_COMPONENTS or CANCEL_SEARCH. currentRoute picks the map
 * entry most handlers read and write, and it also chooses between the plain and dealers-near-me
 * forms of the search and options requests. When a location is needed, handlers set
 * awaitingLocationForSearch, runSearchAfterLocation or showResultsAfterLocation and fire
 * REQUEST_LOCATION; onLocationReceived or onLocationNotRetrieved later act on those flags and
 * clear them. The constructor restores the saved route and builds criteria for every search route,
 * which later handlers take as present.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.nextandprevious.FixedAdvertListDataProvider;
import uk.co.zalbezo.androidconsumersearch.domain.nextandprevious.NextAndPreviousDataProvider;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.RecentSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOriginKt;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOptions;
import uk.co.zalbezo.androidconsumersearch.persistence.RecentSearchStore;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;

import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.CANCEL_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.CLOSE_SEARCH_OPTIONS;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.DEALERS_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.LOCATION_FOUND;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.LOCATION_NOT_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.LOCATION_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RELOAD_SEARCH_FORM;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REQUEST_LOCATION;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REQUEST_NEW_DEALERS_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REQUEST_NEW_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REQUEST_SEARCH_DEALERS_OPTIONS;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.REQUEST_SEARCH_OPTIONS;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RESET_DEALER_SEARCH_FORM;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RESET_NEARME_SEARCH_FORM;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RESET_SEARCH_FORM;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RUN_NEAR_ME_FROM_HERE_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RUN_SAVED_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RUN_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.RUN_SEARCH_FOR_LOCATION_DIALOG;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SEARCH_FORM_ERROR;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SEARCH_OPTIONS_RESET;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.SEARCH_RESULTS_RETRIEVED;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.TRIGGER_SEARCH_OPTION_CHANGE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.UPDATE_NAV_ROUTE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.UPDATE_POSTCODE;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.UPDATE_ROUTE_FOR_SWITCHER;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.UPDATE_SEARCH_COMPONENTS;
import static uk.co.zalbezo.androidconsumersearch.domain.SystemEvent.UPDATE_SEARCH_OPTIONS;
import static uk.co.zalbezo.androidconsumersearch.domain.search.Channel.CARS;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.CHANNEL;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.CONDITION_SELECTOR;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.ERROR;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.FROM_HOME_SCREEN;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.FROM_SEO;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.LOCATION;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.LOCATION_DATA;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NAVIGATION_ROUTE;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.NETWORK_ERROR;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.PAGINATOR;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.RELOAD;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.REVERSE_GEOCODED_POSTCODE;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.RUNNING_SAVED_SEARCH;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_CRITERIA;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_ID;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_OPTION;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_OPTIONS;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_REFINEMENT;
import static uk.co.zalbezo.androidconsumersearch.service.event.EventKey.SEARCH_RESULTS;
import static uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute.DEALER_STOCK_BIKES;
import static uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute.DEALER_STOCK_CARS;
import static uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute.DEALER_STOCK_VANS;
import static uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute.SEARCH_CARS;

/**
 * Event listener that owns the search state shared between screens: the criteria for each route,
 * the current route and location, sort orders, and lazily built page managers.
 */
public class SearchManager implements SystemEventListener {

    /**
     * Routes that have an entry in criteriaByRoute. setNavRouteIfSearchRoute only accepts routes
     * from this list, and onLocationReceived and clearLocation dereference the entry of each one,
     * so every route here must be filled by initCriteriaByRoute.
     */
    public static final List<NavigationRoute> allSearchRoutes = NavigationRoute.Companion.getAllSearchRoutes();

    /**
     * Set by runSavedSearch when its criteria stay invalid without a location. While it is true,
     * cancelSearch sends no error text. It is cleared when a pending saved search is launched or
     * when the location fails.
     */
    public boolean awaitingLocationForSearch;
    /**
     * When true, onLocationReceived (with notifySearchForm) launches the saved-search results.
     * While it is set, runSearch ignores requests that carry no criteria.
     */
    public boolean runSearchAfterLocation;
    /**
     * Set by runSearchForLocationDialog so that the next notified location launches the search
     * results screen. It is cleared only after that launch.
     */
    public boolean showResultsAfterLocation;
    /**
     * Set by injectNewCriteriaForRoute. The next SEARCH_OPTIONS response then leaves the injected
     * criteria in place instead of storing its own, and resets this flag.
     */
    public boolean isFromDeeplink;
    /**
     * Starts true. The first options response that carries SEARCH_OPTIONS switches it to false.
     */
    public boolean firstLoad = true;
    /**
     * Returned as is by getEventsToListenFor and filled once by the static block below. Each event
     * listed here has a case in onEvent. An event added without a case would reach the default
     * branch and be ignored.
     */
    public static final List listenedEvents = new ArrayList<>();

    static {
        listenedEvents.add(RUN_SEARCH);
        listenedEvents.add(RUN_SAVED_SEARCH);
        listenedEvents.add(RUN_NEAR_ME_FROM_HERE_SEARCH);
        listenedEvents.add(CLOSE_SEARCH_OPTIONS);
        listenedEvents.add(RESET_NEARME_SEARCH_FORM);
        listenedEvents.add(RESET_SEARCH_FORM);
        listenedEvents.add(RESET_DEALER_SEARCH_FORM);
        listenedEvents.add(LOCATION_RETRIEVED);
        listenedEvents.add(DEALERS_RETRIEVED);
        listenedEvents.add(TRIGGER_SEARCH_OPTION_CHANGE);
        listenedEvents.add(UPDATE_NAV_ROUTE);
        listenedEvents.add(LAUNCH_DEALER_STOCK_ACTIVITY);
        listenedEvents.add(UPDATE_POSTCODE);
        listenedEvents.add(SEARCH_RESULTS_RETRIEVED);
        listenedEvents.add(DEALER_SEARCH_RESULTS_RETRIEVED);
        listenedEvents.add(UPDATE_ROUTE_FOR_SWITCHER);
        listenedEvents.add(RUN_SEARCH_FOR_LOCATION_DIALOG);
    }

    public final EventBus eventBus;
    public final AppPreferences preferences;
    public final RecentSearchStore recentSearchStore;
    /**
     * Its isTablet value is copied onto criteria in initCriteriaByRoute and again on every
     * getSearchCriteria call.
     */
    public final TabletIndicator tabletIndicator;

    /**
     * Last location accepted by onLocationReceived, which must have a current location or a
     * postcode. It stays null until then and again after clearLocation. getCurrentLocation falls
     * back to the criteria location while it is null.
     */
    public SearchLocation currentLocation;
    /**
     * One criteria per search route. setSearchCriteriaForRoute writes the current route's entry
     * only if the criteria is valid for that route. runNearMeFromHere, injectNewCriteriaForRoute
     * and resetDealerSearchForm write without that check.
     */
    public Map<NavigationRoute, SearchCriteria> criteriaByRoute;
    /**
     * Filled from options responses and keyed by whatever route was current when the response
     * arrived.
     */
    public final Map<NavigationRoute, SortOrderInfo> sortOrdersByRoute;
    /**
     * Created lazily by getSearchResultsPageManager from the criteria current at first use, then
     * reused.
     */
    public SearchResultsPageManager searchResultsPageManager;
    /**
     * Created lazily by getDealerStockPageManager. Only the criteria passed on the first call is
     * used.
     */
    public SearchResultsPageManager dealerStockPageManager;
    /**
     * Both providers stay null until setupFixedAdvertListDataProvider builds the matching one.
     */
    public NextAndPreviousDataProvider advertListDataProvider;
    public NextAndPreviousDataProvider savedAdvertsDataProvider;
    public NavigationRoute currentRoute;

    /**
     * preferences must be assigned before the two calls below, because both read from them.
     * sortOrdersByRoute is final and starts empty.
     */
    public SearchManager(final EventBus eventBus, final AppPreferences preferences,
                         final RecentSearchStore recentSearchStore, final TabletIndicator tabletIndicator) {
        this.eventBus = eventBus;
        this.preferences = preferences;
        this.recentSearchStore = recentSearchStore;
        this.tabletIndicator = tabletIndicator;
        // Sets currentRoute from the saved route, or from SEARCH_CARS when the saved one is not a
        // search type.
        restoreNavigationRoute();
        // Builds criteria for every route in allSearchRoutes, using the location saved in
        // preferences.
        initCriteriaByRoute();
        sortOrdersByRoute = new HashMap<>();
    }

    @Override
    public boolean allowMultipleListeners() {
        return false;
    }

    @Override
    public void onEvent(final SystemEvent event, final Map<EventKey, Object> eventParams) {
        switch (event) {
            case RUN_NEAR_ME_FROM_HERE_SEARCH:
                runNearMeFromHere(eventParams);
                break;
            case RUN_SAVED_SEARCH:
                runSavedSearch(eventParams);
                break;
            case RUN_SEARCH:
                runSearch(eventParams);
                break;
            case CLOSE_SEARCH_OPTIONS:
                closeSearchOptions(eventParams);
                break;
            case RESET_NEARME_SEARCH_FORM:
                resetNearMeSearchForm();
                break;
            case RESET_SEARCH_FORM:
                resetSearchForm();
                break;
            case RESET_DEALER_SEARCH_FORM:
                resetDealerSearchForm(eventParams);
                break;
            case RUN_SEARCH_FOR_LOCATION_DIALOG:
                runSearchForLocationDialog();
                break;
            case SEARCH_RESULTS_RETRIEVED:
            case DEALER_SEARCH_RESULTS_RETRIEVED:
                trackSearchResults(event, eventParams);
                // falls through to handle the search options carried with the results
            case DEALERS_RETRIEVED:
                onSearchOptionsRetrieved(eventParams);
                break;
            case LOCATION_RETRIEVED:
                // LOCATION_RETRIEVED passes notifySearchForm as true, so the location also
                // refreshes the options, fires LOCATION_FOUND and resumes pending actions. A
                // missing or unusable location leads to onLocationNotRetrieved.
                onLocationReceived(eventParams, true);
                break;
            case TRIGGER_SEARCH_OPTION_CHANGE:
                // The criteria is taken from the params as sent. Which options event is fired
                // depends on currentRoute, not on this criteria.
                requestSearchOptions((SearchCriteria) eventParams.get(SEARCH_CRITERIA));
                break;
            case UPDATE_ROUTE_FOR_SWITCHER:
            case UPDATE_NAV_ROUTE:
                // Both events share one handler. A route outside allSearchRoutes leaves
                // currentRoute as it is.
                handleNavRouteUpdate(eventParams);
                break;
            case LAUNCH_DEALER_STOCK_ACTIVITY:
                launchDealerStock(eventParams);
                break;
            case UPDATE_POSTCODE:
                // UPDATE_POSTCODE passes false, so an accepted location is only stored. No options
                // request, no LOCATION_FOUND and no pending-search launch follow, and a rejected
                // one fires nothing.
                onLocationReceived(eventParams, false);
                break;
            default:break;
        }
    }

    @Override
    public Collection<SystemEvent> getEventsToListenFor() {
        return listenedEvents;
    }

    /**
     * Resets the criteria from the event and submits it only if it is valid. The criteria is put
     * into the map before broadcastSearchComponentsUpdate because that method reads the current
     * route's entry. No reverse-geocoded postcode or search id is passed along. Invalid criteria
     * cancel the search with the criteria's own error.
     */
    public final void runNearMeFromHere(final Map<EventKey, Object> eventParams) {
        final SearchCriteria searchCriteria = EventBus.getParameter(SEARCH_CRITERIA, eventParams);
        searchCriteria.reset();

        if (searchCriteria.isValid()) {
            saveSearchCriteria(searchCriteria);
            criteriaByRoute.put(currentRoute, searchCriteria);
            broadcastSearchComponentsUpdate();
            requestSearchOptions(searchCriteria);
            submitNewSearch(searchCriteria, null, null);
        } else {
            cancelSearch(searchCriteria.getError());
        }
    }

    /**
     * Switches to the search route for the criteria's channel, stores and normalises the criteria,
     * then broadcasts it. If the criteria is invalid, it first borrows currentLocation, but only
     * when that has a current location, since a postcode alone is not enough here.
     */
    public final void runSavedSearch(final Map<EventKey, Object> eventParams) {
        final SearchCriteria searchCriteria = EventBus.getParameter(SEARCH_CRITERIA, eventParams);

        setNavRouteIfSearchRoute(NavigationRoute.Companion.getSearchRouteForChannel(searchCriteria.getChannel()));
        setSearchCriteriaForRoute(searchCriteria);
        normaliseOneSearchAdValue(searchCriteria);
        broadcastSearchComponentsUpdate();

        if (!searchCriteria.isValid()) {
            final SearchLocation currentLocation = this.currentLocation;
            if (null != currentLocation && currentLocation.hasCurrentLocation()) {
                searchCriteria.setLocation(currentLocation);
            }
        }

        final SearchLocation location = searchCriteria.getLocation();
        final Map<EventKey, Object> locationRetrievedParams = EventBus.createEventParam(LOCATION, location);
        // notifySearchForm is false, so a usable location is stored in preferences and in every
        // route's criteria, and an unusable one is ignored here. The validity check below decides
        // what happens next.
        onLocationReceived(locationRetrievedParams, false);

        // Valid criteria launch the results at once. Otherwise both flags are set and a location
        // is requested, and the saved results are launched later from onLocationReceived when
        // LOCATION_RETRIEVED arrives.
        if (searchCriteria.isValid()) {
            saveSearchCriteria(searchCriteria);
            launchSavedSearchResults();
        } else {
            runSearchAfterLocation = true;
            awaitingLocationForSearch = true;
            requestLocation();
        }
    }

    /**
     * Works on the same criteria object just stored for the route, so the stored entry changes
     * too. The ONESEARCHAD value is a pipe-separated list. "Nearly New" is rewritten to "Used" and
     * duplicates are removed. If exactly one value is left, it becomes the new value; otherwise
     * the refinement is replaced by a parameter whose value was never set. Example: "Nearly
     * New|Used" becomes "Used|Used", then {"Used"}, so the value is "Used". "New|Used" keeps two
     * values, so no value is set.
     */
    public final void normaliseOneSearchAdValue(final SearchCriteria searchCriteria) {
        final SearchRefinement oneSearchRefinement = SearchRefinement.ONESEARCHAD;
        final SearchParameter oneSearchAdParam = searchCriteria.getSearchParameter(oneSearchRefinement);

        if ((null != oneSearchAdParam) && (null != oneSearchAdParam.getValue())) {
            final String oneSearchAd = oneSearchAdParam.getValue();
            final String cleanedValue = oneSearchAd.replace("Nearly New", "Used");

            // The character class matches a literal pipe. A bare "|" would be read as an empty
            // alternation by the regex split.
            final String[] parts = cleanedValue.split("[|]");
            final Set<String> uniqueValue = new HashSet<>(Arrays.asList(parts));

            final SimpleSearchParameter simpleSearchParameter = new SimpleSearchParameter();
            if (uniqueValue.size() == 1) {
                simpleSearchParameter.setValue(uniqueValue.iterator().next());
            }

            searchCriteria.addRefinement(oneSearchRefinement, simpleSearchParameter);
        }
    }

    /**
     * Calls reset on the results page manager (creating it first from the current criteria if
     * needed) before asking for the results screen. RUNNING_SAVED_SEARCH is set to true.
     */
    public final void launchSavedSearchResults() {
        getSearchResultsPageManager().reset();

        final Map<EventKey, Object> params = new HashMap<>();
        params.put(NAVIGATION_ROUTE, currentRoute);
        params.put(RUNNING_SAVED_SEARCH, true);

        eventBus.activateSystemEvent(LAUNCH_SEARCH_RESULTS_ACTIVITY, params);
    }

    /**
     * Only one branch runs, in this order of precedence: NETWORK_ERROR shows the form error,
     * RELOAD fires RELOAD_SEARCH_FORM, and SEARCH_OPTIONS applies the response. Null params, or
     * params with none of the three keys, do nothing.
     */
    public final void onSearchOptionsRetrieved(final Map<EventKey, Object> eventParams) {
        if (eventParams != null) {

            if (eventParams.containsKey(NETWORK_ERROR)) {
                showSearchFormError(eventParams);
            } else if (eventParams.containsKey(RELOAD)) {
                eventBus.activateSystemEvent(RELOAD_SEARCH_FORM);
            } else if (eventParams.containsKey(SEARCH_OPTIONS)) {
                final SearchOptions searchOptions = EventBus.getParameter(SEARCH_OPTIONS, eventParams);
                final SearchCriteria searchCriteria = searchOptions.getSearchCriteria();

                // The response criteria replace the current route's entry unless injected criteria
                // must be kept. Either way the flag is reset, so it covers exactly one response.
                if (!isFromDeeplink) {
                    setSearchCriteriaForRoute(searchCriteria);
                }

                isFromDeeplink = false;

                if (firstLoad) {
                    firstLoad = false;
                }

                updateSearchOptions(searchCriteria);

                final SortOrderInfo sortOrderInfo = searchOptions.getSortOrderInfo();

                if (sortOrderInfo != null) {
                    // Stored under currentRoute as it is now, which may differ from the route that
                    // was current when the options were requested.
                    updateSortOrders(currentRoute, sortOrderInfo);
                }
            }
        }
    }

    /**
     * Records analytics only when the params hold SEARCH_RESULTS, PAGINATOR and SEARCH_OPTIONS and
     * the criteria has a channel. The count sent is what the matching page manager already holds
     * plus the size of this page. Example: a manager reporting 20 and a page of 10 give 30.
     */
    public final void trackSearchResults(final SystemEvent event, final Map<EventKey, Object> eventParams) {
        if (eventParams.containsKey(SEARCH_RESULTS) &&
                eventParams.containsKey(PAGINATOR) &&
                eventParams.containsKey(SEARCH_OPTIONS)) {
            final SearchOptions searchOptions = EventBus.getParameter(SEARCH_OPTIONS, eventParams);
            final SearchCriteria searchCriteria = searchOptions.getSearchCriteria();

            if(null != searchCriteria.getChannel()) {
                // Plain results use the results page manager. Dealer stock uses the dealer stock
                // manager, which is built from this criteria only if it does not exist yet.
                int currentResultsCount = SEARCH_RESULTS_RETRIEVED == event ? getSearchResultsPageManager().getCurrentResultsCount() : getDealerStockPageManager(searchCriteria).getCurrentResultsCount();
                currentResultsCount += ((SearchResultsPage) EventBus.getParameter(SEARCH_RESULTS, eventParams)).getSize();
                final Paginator paginator = EventBus.getParameter(PAGINATOR, eventParams);
                final SortOrderInfo sortOrderInfo = searchOptions.getSortOrderInfo();
                final QueryLocation queryLocation = EventBus.getParameter(LOCATION_DATA, eventParams);

                switch (event) {
                    case SEARCH_RESULTS_RETRIEVED:
                        final boolean fromSeo = EventBus.getParameter(FROM_SEO, eventParams);
                        PageTracker.trackSearchResults(eventBus, SearchCriteriaUtil.getSimpleSearchCriteria(searchCriteria),
                                paginator, currentResultsCount, sortOrderInfo, queryLocation, fromSeo);
                        break;
                    case DEALER_SEARCH_RESULTS_RETRIEVED:
                        PageTracker.trackDealerStockPage(eventBus, SearchCriteriaUtil.getSimpleSearchCriteria(searchCriteria),
                                paginator, currentResultsCount, sortOrderInfo, queryLocation);
                        break;

                }
            }
        }
    }

    /**
     * Moves to the dealer-stock route for the criteria's channel, but only if that route is in
     * allSearchRoutes. It then stores the criteria under whatever route is current, if the
     * criteria is valid for it. No event is fired here.
     */
    public final void launchDealerStock(final Map<EventKey, Object> eventParams) {
        final SearchCriteria searchCriteria = EventBus.getParameter(SEARCH_CRITERIA, eventParams);

        setNavRouteIfSearchRoute(NavigationRoute.getDealerStockRouteForChannel(searchCriteria.getChannel()));
        setSearchCriteriaForRoute(searchCriteria);
    }

    /**
     * A location is accepted only if it has a current location or a postcode. The single instance
     * is stored in the field, in preferences and in the criteria of every search route. With
     * notifySearchForm set, both pending actions can run in the same call: the saved-search
     * launch, then the results launch requested by the location dialog. Rejected or missing
     * locations call onLocationNotRetrieved only when notifying.
     */
    public final void onLocationReceived(final Map<EventKey, Object> eventParams, final boolean notifySearchForm) {
        if ((eventParams != null) && (eventParams.containsKey(LOCATION))) {

            final SearchLocation location = EventBus.getParameter(LOCATION, eventParams);

            if (location != null && (location.hasCurrentLocation() || location.usingPostcode())) {
                currentLocation = location;
                preferences.updateSearchLocation(currentLocation);
                for (final NavigationRoute route : allSearchRoutes) {
                    // Dereferences each entry without a null check, which relies on
                    // initCriteriaByRoute having filled every route in allSearchRoutes.
                    criteriaByRoute.get(route).setLocation(currentLocation);
                }
                if (notifySearchForm) {
                    requestSearchOptions(criteriaByRoute.get(currentRoute));
                    notifyLocationFound();
                    if (runSearchAfterLocation) {
                        // Broadcasts first so that the components show the criteria with the new
                        // location before the saved results are launched. Both flags are cleared
                        // afterwards so the launch happens once.
                        broadcastSearchComponentsUpdate();
                        launchSavedSearchResults();
                        runSearchAfterLocation = false;
                        awaitingLocationForSearch = false;
                    }
                    if (showResultsAfterLocation) {
                        launchSearchResults();
                        showResultsAfterLocation = false;
                    }
                }
            } else {
                if (notifySearchForm) {
                    onLocationNotRetrieved();
                }
            }
        } else {
            if (notifySearchForm) {
                onLocationNotRetrieved();
            }
        }
    }

    /**
     * Unlike launchSavedSearchResults, this leaves the page manager untouched and marks the launch
     * with FROM_HOME_SCREEN.
     */
    public final void launchSearchResults() {
        final Map<EventKey, Object> params = new HashMap<>();
        params.put(NAVIGATION_ROUTE, currentRoute);
        params.put(FROM_HOME_SCREEN, true);

        eventBus.activateSystemEvent(LAUNCH_SEARCH_RESULTS_ACTIVITY, params);
    }

    /**
     * Always drops a pending saved-search run. Only when a search was waiting does it refresh the
     * options for the current route and cancel with no error text. showResultsAfterLocation is not
     * changed here, so a later successful location still launches results.
     */
    public final void onLocationNotRetrieved() {

        eventBus.activateSystemEvent(LOCATION_NOT_RETRIEVED);

        runSearchAfterLocation = false;
        if (awaitingLocationForSearch) {
            awaitingLocationForSearch = false;
            requestSearchOptions(criteriaByRoute.get(currentRoute));
            cancelSearch(null);
        }
    }

    /**
     * Criteria from the event take the first path, and criteria already stored for the route take
     * the second. Except for DEEP_LINK origins, event criteria are reset first. Non-dealer-stock
     * criteria are stored for the current route through SearchCriteriaUtil.copy, if valid for that
     * route. BooleanUtils.isTrue treats a missing CONDITION_SELECTOR as false.
     */
    public final void runSearch(final Map<EventKey, Object> eventParams) {
        final SearchCriteria searchCriteria = EventBus.getParameter(SEARCH_CRITERIA, eventParams);
        final String reverseGeoCodedPostcode = EventBus.getParameter(REVERSE_GEOCODED_POSTCODE, eventParams);
        final String searchId = EventBus.getParameter(SEARCH_ID, eventParams);
        final boolean isUsedChecked = BooleanUtils.isTrue((Boolean)EventBus.getParameter(CONDITION_SELECTOR,eventParams));

        if (null != searchCriteria) {
            if (SearchOriginKt.from(searchCriteria.getSearchOrigin()) != SearchOrigin.DEEP_LINK) {
                searchCriteria.reset();
            }

            if(!searchCriteria.isDealerStock()) {
                setSearchCriteriaForRoute(SearchCriteriaUtil.copy(searchCriteria));
            }

            broadcastSearchComponentsUpdate();

            // NATURAL_SEARCH origins need criteria that are valid and have results, or the used
            // condition selector checked; other origins only need isValid. Example: a natural
            // search with no results is submitted only when CONDITION_SELECTOR is true.
            if (SearchOrigin.NATURAL_SEARCH.name().equals(searchCriteria.getSearchOrigin()) ? (searchCriteria.isValidAndHasResults() || isUsedChecked) : searchCriteria.isValid()) {
                if (!searchCriteria.isDealerStock()) {
                    saveSearchCriteria(searchCriteria);
                }
                submitNewSearch(searchCriteria, reverseGeoCodedPostcode, searchId);
            } else {
                cancelSearch(searchCriteria.getError());
            }
        } else if (!runSearchAfterLocation) {
            if (eventParams != null) {
                setNavRouteIfSearchRoute((NavigationRoute) eventParams.get(NAVIGATION_ROUTE));
            }

            // getSearchCriteria also fills the location, tablet flag and channel of the stored
            // entry before it is validated.
            final SearchCriteria currentSearchCriteria = getSearchCriteria();

            if (!currentRoute.isDealersNearMeSearch()) {
                broadcastSearchComponentsUpdate();
            }

            if (currentSearchCriteria.isValid()) {
                saveNavigationRoute(currentRoute);
                submitNewSearch(currentSearchCriteria, reverseGeoCodedPostcode, searchId);
            } else {
                cancelSearch(currentSearchCriteria.getError());
            }
        }
    }

    /**
     * Sets the route directly, without checking it against allSearchRoutes. It stores and persists
     * the criteria without the route validity check, and sets isFromDeeplink so the next options
     * response keeps this criteria. A non-null criteria location is saved to preferences first.
     */
    public void injectNewCriteriaForRoute(final NavigationRoute newRoute, final SearchCriteria searchCriteria) {
        if (searchCriteria.getLocation() != null) {
            preferences.updateSearchLocation(searchCriteria.getLocation());
        }
        currentRoute = newRoute;
        isFromDeeplink = true;
        criteriaByRoute.put(currentRoute, searchCriteria);
        saveSearchCriteria(searchCriteria);
    }

    /**
     * The dealers-near-me request is chosen from currentRoute, not from the criteria. A null,
     * empty or whitespace postcode is left out of the params, while any non-null searchId, even an
     * empty one, is added. Each submission is also recorded as a recent search of the criteria
     * returned by SearchCriteriaUtil.copy, stamped with the current time.
     */
    public final void submitNewSearch(final SearchCriteria searchCriteria, String geoCodeForPostCode, String searchId) {
        Map<EventKey, Object> params = EventBus.createEventParam(SEARCH_CRITERIA, searchCriteria);
        SystemEvent event = REQUEST_NEW_SEARCH;
        if(currentRoute.isDealersNearMeSearch()) {
            event = REQUEST_NEW_DEALERS_SEARCH;
        }
        if (StringUtils.isNotBlank(geoCodeForPostCode)) {
            params.put(REVERSE_GEOCODED_POSTCODE, geoCodeForPostCode);
        }
        if (null != searchId) {
            params.put(SEARCH_ID, searchId);
        }

        RecentSearch recentSearch = new RecentSearch(null, searchCriteria.getChannel(), new Date(), SearchCriteriaUtil.copy(searchCriteria));
        // The store call takes a Continuation, and NoOpContinuation discards whatever the store
        // resumes it with. The search event below is fired without waiting for the insert.
        recentSearchStore.insertRecentSearch(recentSearch, new NoOpContinuation());

        eventBus.activateSystemEvent(event, params);
    }


    public final void showSearchFormError(final Map<EventKey, Object> eventParams) {
        eventBus.activateSystemEvent(SEARCH_FORM_ERROR, eventParams);
    }

    /**
     * While a location request is pending for a search, the error is replaced by null, so
     * CANCEL_SEARCH carries no message.
     */
    public final void cancelSearch(final String error) {
        String errorMessage = error;
        if (awaitingLocationForSearch) {
            errorMessage = null;
        }
        eventBus.activateSystemEvent(CANCEL_SEARCH, EventBus.createEventParam(ERROR, errorMessage));
    }

    /**
     * Maps the channel to a dealer-stock route: VANS and BIKES to their own routes, and null or
     * any other channel to DEALER_STOCK_CARS. Fresh criteria keep only the location, the channel,
     * and the dealer id and radius refinements of the old entry. For cars, price options are set
     * up with the negated finance flag. The entry is replaced without a validity check, then
     * SEARCH_OPTIONS_RESET fires before the options request.
     */
    public final void resetDealerSearchForm(final Map<EventKey, Object> eventParams) {
        Channel searchChannel = EventBus.getParameter(CHANNEL, eventParams);
        NavigationRoute dealerSearchRoute = DEALER_STOCK_CARS;
        if(null != searchChannel) {
            switch (searchChannel) {
                case VANS:
                    dealerSearchRoute = DEALER_STOCK_VANS;
                    break;
                case BIKES:
                    dealerSearchRoute = DEALER_STOCK_BIKES;
                    break;
                default:break;
            }
        }

        // Dereferences the stored entry without a null check, so the chosen dealer-stock route
        // must be in the map.
        final SearchCriteria currentSearchCriteria = criteriaByRoute.get(dealerSearchRoute);
        final boolean isFinanceSearch = currentSearchCriteria.isFinanceSearch();
        final Channel dealerCriteriaChannel = currentSearchCriteria.getChannel();
        final SearchLocation location = currentSearchCriteria.getLocation();
        final SearchRefinement dealerIdRefinement = SearchRefinement.DEALER_ID;
        final SearchParameter dealerIdParameter = currentSearchCriteria.getSearchParameter(dealerIdRefinement);
        final SearchRefinement radiusRefinement = SearchRefinement.RADIUS;
        final SearchParameter radiusParameter = currentSearchCriteria.getSearchParameter(radiusRefinement);
        final SearchCriteria dealerSearchCriteria = new SearchCriteria(location);
        dealerSearchCriteria.setChannel(dealerCriteriaChannel);

        if(null != dealerIdParameter) {
            dealerSearchCriteria.addRefinement(dealerIdRefinement, dealerIdParameter);
        }

        if(null != radiusParameter) {
            dealerSearchCriteria.addRefinement(radiusRefinement, radiusParameter);
        }

        if(dealerCriteriaChannel == CARS) {
            dealerSearchCriteria.setupPriceOptions(dealerCriteriaChannel, !isFinanceSearch);
        }
        criteriaByRoute.put(dealerSearchRoute, dealerSearchCriteria);

        resetSearchOptions();

        // Whether the plain or the dealers options event fires depends on currentRoute, not on
        // dealerSearchRoute.
        requestSearchOptions(dealerSearchCriteria);
    }

    /**
     * Builds near-me criteria from the current route's location and channel. They are stored only
     * if valid for the route, but are sent with the options request either way.
     */
    public final void resetNearMeSearchForm() {
        final SearchLocation location = criteriaByRoute.get(currentRoute).getLocation();

        final SearchCriteria searchCriteriaToReset = SearchCriteria.createNearMeSearchCriteria(location, currentRoute.getChannel());
        setSearchCriteriaForRoute(searchCriteriaToReset);

        resetSearchOptions();

        requestSearchOptions(searchCriteriaToReset);
    }

    /**
     * Clears the refinements of the current entry through SearchCriteriaUtil, then follows the
     * same order as the other resets: store if valid, fire SEARCH_OPTIONS_RESET, request options.
     */
    public final void resetSearchForm() {
        final SearchCriteria currentSearchCriteria = SearchCriteriaUtil.buildNewCriteriaWithRefinementsCleared(criteriaByRoute.get(currentRoute));
        setSearchCriteriaForRoute(currentSearchCriteria);

        resetSearchOptions();

        requestSearchOptions(currentSearchCriteria);
    }

    /**
     * Acts only when both SEARCH_OPTION and SEARCH_REFINEMENT are present. The form parameter only
     * gates the update. The refinement is marked as modified or cleared on the current route's
     * criteria, and the options are requested again.
     */
    public final void closeSearchOptions(final Map<EventKey, Object> eventParams) {

        if (eventParams != null) {
            final SearchFormParameter currentSearchFormParameter = (SearchFormParameter) eventParams.get(SEARCH_OPTION);
            final SearchRefinement searchRefinement = (SearchRefinement) eventParams.get(SEARCH_REFINEMENT);

            if (null != currentSearchFormParameter) {
                if (null != searchRefinement) {
                    final SearchCriteria criteria = criteriaByRoute.get(currentRoute);
                    if (criteria != null) {
                        criteria.refinementHasBeenModifiedOrCleared(searchRefinement);
                        requestSearchOptions(criteria);
                    }
                }
            }
        }
    }

    public final void handleNavRouteUpdate(final Map<EventKey, Object> eventParams) {
        final NavigationRoute route = (NavigationRoute) EventBus.getParameter(NAVIGATION_ROUTE, eventParams);
        setNavRouteIfSearchRoute(route);
    }

    public final void resetSearchOptions() {
        eventBus.activateSystemEvent(SEARCH_OPTIONS_RESET);
    }

    public final void updateSearchOptions(final SearchCriteria searchCriteria) {
        final Map<EventKey, Object> params = EventBus.createEventParam(SEARCH_CRITERIA, searchCriteria);
        eventBus.activateSystemEvent(UPDATE_SEARCH_OPTIONS, params);
    }

    /**
     * Dealers-near-me routes use REQUEST_SEARCH_DEALERS_OPTIONS; every other route uses
     * REQUEST_SEARCH_OPTIONS.
     */
    public final void requestSearchOptions(final SearchCriteria searchCriteria) {
        final SystemEvent event = currentRoute.isDealersNearMeSearch() ? REQUEST_SEARCH_DEALERS_OPTIONS : REQUEST_SEARCH_OPTIONS;
        eventBus.activateSystemEvent(event, EventBus.createEventParam(SEARCH_CRITERIA, searchCriteria));
    }

    /**
     * Sends the current route and its criteria to the search components. The criteria can be null,
     * in which case the location is not persisted. Callers update the map before calling because
     * this reads from it.
     */
    private void broadcastSearchComponentsUpdate() {
        final Map<EventKey, Object> params = EventBus.createEventParam(SEARCH_CRITERIA, criteriaByRoute.get(currentRoute));
        params.put(NAVIGATION_ROUTE, currentRoute);
        if (null != criteriaByRoute.get(currentRoute)) {
            preferences.updateSearchLocation(criteriaByRoute.get(currentRoute).getLocation());
        }
        eventBus.activateSystemEvent(UPDATE_SEARCH_COMPONENTS, params);
    }

    /**
     * The results are launched later by onLocationReceived, after a LOCATION_RETRIEVED event
     * carrying a usable location.
     */
    public final void runSearchForLocationDialog() {
        showResultsAfterLocation = true;
        requestLocation();
    }

    public final void requestLocation() {
        eventBus.activateSystemEvent(REQUEST_LOCATION);
    }

    public final void notifyLocationFound() {
        eventBus.activateSystemEvent(LOCATION_FOUND);
    }

    /**
     * The criteria is persisted only when valid for the current route. The route is persisted
     * either way.
     */
    public final void saveSearchCriteria(final SearchCriteria criteria) {
        if (criteria.isSearchCriteriaValidForRoute(currentRoute)) {
            preferences.saveSearchCriteria(currentRoute, criteria);
        }
        saveNavigationRoute(currentRoute);
    }

    /**
     * A route that is not a standard search is saved as the search route for its channel, so
     * restoreNavigationRoute reopens that route.
     */
    public final void saveNavigationRoute(final NavigationRoute route) {
        if (route.isStandardSearch()) {
            preferences.saveNavigationRoute(route);
        } else {
            final Channel channel = route.getChannel();
            preferences.saveNavigationRoute(NavigationRoute.Companion.getSearchRouteForChannel(channel));
        }
    }

    /**
     * Null routes, and routes missing from allSearchRoutes, leave currentRoute unchanged.
     */
    public final void setNavRouteIfSearchRoute(final NavigationRoute newNavRoute) {
        if (allSearchRoutes.contains(newNavRoute)) {
            currentRoute = newNavRoute;
        }
    }

    /**
     * Criteria with an empty SearchLocation and the given channel only.
     */
    public final SearchCriteria createDefaultCriteria(final Channel channel) {
        final SearchCriteria result = new SearchCriteria(new SearchLocation());
        result.setChannel(channel);

        return result;
    }

    /**
     * Dealers-near-me routes load their saved criteria or get fresh near-me criteria. Other
     * routes, including null, go through getCriteriaOrDefault. addCurrentLocation overwrites the
     * location with the one saved in preferences; otherwise currentLocation only fills a criteria
     * that has no location or postcode. The total count is always cleared.
     */
    public final SearchCriteria loadCriteriaForRoute(final NavigationRoute route, final boolean addCurrentLocation) {
        SearchCriteria result;

        if(null != route && route.isDealersNearMeSearch()) {
            result = preferences.getSearchCriteria(route);

            if(null == result) {
                result = SearchCriteria.createNearMeSearchCriteria(new SearchLocation(), route.getChannel());
            }
        } else {
            result = getCriteriaOrDefault(route);
        }

        if (addCurrentLocation) {
            result.setLocation(preferences.getSearchLocation());
        } else {
            applyCurrentLocation(result);
        }

        result.setTotalCount(null);
        return result;
    }

    /**
     * A null route falls back to CARS, so callers always receive criteria.
     */
    public final SearchCriteria getCriteriaOrDefault(final NavigationRoute route) {
        SearchCriteria result = preferences.getSearchCriteria(route);

        if (result == null) {
            final Channel channel = route != null ? route.getChannel() : CARS;
            result = createDefaultCriteria(channel);
        }

        return result;
    }

    /**
     * A saved route that is any search type is kept as is. Otherwise SEARCH_CARS is set, but only
     * through the allSearchRoutes check.
     */
    public final void restoreNavigationRoute() {
        currentRoute = preferences.getNavigationRoute();

        if (null == currentRoute || !currentRoute.isAnySearchType()) {
            setNavRouteIfSearchRoute(SEARCH_CARS);
        }
    }

    /**
     * Never overwrites. Criteria get currentLocation only when it has a location or postcode and
     * the criteria has neither.
     */
    public final void applyCurrentLocation(final SearchCriteria searchCriteria) {
        final SearchLocation localCurrentLocation = currentLocation;
        if (localCurrentLocation != null && localCurrentLocation.hasLocationOrPostcode() &&
                !searchCriteria.getLocation().hasLocationOrPostcode()) {
            searchCriteria.setLocation(currentLocation);
        }
    }

    /**
     * Runs once from the constructor. Each route's criteria is loaded with the saved location,
     * reset and marked with the tablet flag.
     */
    public final void initCriteriaByRoute() {
        criteriaByRoute = new HashMap<>(allSearchRoutes.size());

        for (final NavigationRoute route : allSearchRoutes) {
            final SearchCriteria searchCriteria = loadCriteriaForRoute(route, true);
            searchCriteria.reset();
            searchCriteria.setIsTablet(tabletIndicator.isTablet());
            criteriaByRoute.put(route, searchCriteria);
        }
    }

    public void updateSortOrders(final NavigationRoute route, final SortOrderInfo sortOrders) {
        sortOrdersByRoute.put(route, sortOrders);
    }

    /**
     * Guarded by allSearchRoutes, unlike updateNavRoute below.
     */
    public void selectNavigationRoute(final NavigationRoute navigationRoute) {
        setNavRouteIfSearchRoute(navigationRoute);
    }

    public void updateNavRoute(@NotNull final NavigationRoute navigationRoute) {
        // Sets any route without checking it. A route that has no map entry makes
        // getSearchCriteria load criteria from preferences on each call.
        currentRoute = navigationRoute;
    }

    /**
     * The count is stored as a string on the current route's criteria. loadCriteriaForRoute clears
     * it back to null.
     */
    public void updateLastSearch(final int totalCount) {
        final SearchCriteria searchCriteria = criteriaByRoute.get(currentRoute);

        if (null != searchCriteria) {
            searchCriteria.setTotalCount(String.valueOf(totalCount));
        }
    }

    public SearchCriteria getSearchCriteria() {
        return getSearchCriteria(currentRoute);
    }

    /**
     * Returns the live map entry, which is mutated here. Routes without an entry get loaded
     * criteria, and these are not put into the map. The channel is always forced to the route's
     * channel.
     */
    public SearchCriteria getSearchCriteria(final NavigationRoute route) {
        SearchCriteria searchCriteria = criteriaByRoute.get(route);
        if (searchCriteria == null) {
            searchCriteria = loadCriteriaForRoute(route, false);
        }

        applyCurrentLocation(searchCriteria);
        searchCriteria.setIsTablet(tabletIndicator.isTablet());
        searchCriteria.setChannel(route.getChannel());

        return searchCriteria;
    }

    /**
     * Null criteria, or criteria invalid for the current route, are ignored and the previous entry
     * stays.
     */
    public void setSearchCriteriaForRoute(final SearchCriteria criteria) {
        if (criteria != null && criteria.isSearchCriteriaValidForRoute(currentRoute)) {
            criteriaByRoute.put(currentRoute, criteria);
        }
    }

    public SortOrderInfo getSortOrders(final NavigationRoute route) {
        return sortOrdersByRoute.get(route);
    }

    /**
     * Falls back to the current route's criteria location when no location has been accepted, and
     * returns null if that has neither a location nor a postcode.
     */
    public SearchLocation getCurrentLocation() {
        SearchLocation location = currentLocation;
        if (location == null) {
            final SearchCriteria criteria = getSearchCriteria();
            if (criteria.getLocation().hasLocationOrPostcode()) {
                location = criteria.getLocation();
            }
        }
        return location;
    }

    /**
     * Built once from the criteria current at that moment. Later route changes do not rebuild it.
     */
    public SearchResultsPageManager getSearchResultsPageManager() {
        if (searchResultsPageManager == null) {
            searchResultsPageManager = new SearchResultsPageManager(getSearchCriteria(), eventBus);

        }
        return searchResultsPageManager;
    }

    /**
     * The criteria argument matters only on the first call; later calls return the existing
     * manager.
     */
    public SearchResultsPageManager getDealerStockPageManager(SearchCriteria criteria) {
        if (dealerStockPageManager == null) {
            dealerStockPageManager = new DealerStockPageManager(criteria, eventBus);
        }
        return dealerStockPageManager;
    }

    /**
     * Drops the accepted location and the saved one. All routes then share one new empty
     * SearchLocation.
     */
    public void clearLocation() {
        currentLocation = null;
        preferences.removeSearchLocation();
        final SearchLocation location = new SearchLocation();
        for (final NavigationRoute route : allSearchRoutes) {
            criteriaByRoute.get(route).setLocation(location);
        }
    }

    /**
     * Returns null for either choice until setupFixedAdvertListDataProvider has built it.
     */
    public NextAndPreviousDataProvider getFixedAdvertListDataProvider(final boolean isFavourite) {
        return isFavourite ? savedAdvertsDataProvider : advertListDataProvider;
    }

    /**
     * Returns the same provider as getFixedAdvertListDataProvider(true).
     */
    public NextAndPreviousDataProvider getSavedAdvertsPageManager() {
        return savedAdvertsDataProvider;
    }

    /**
     * Each call replaces the matching provider with a new one over advertsOnPage. The boolean
     * passed on is the isFavourite flag.
     */
    public void setupFixedAdvertListDataProvider(final boolean isFavourite, final List<? extends NextAndPreviousVehicle> advertsOnPage) {
        if (isFavourite) {
            savedAdvertsDataProvider = new FixedAdvertListDataProvider(eventBus, advertsOnPage, true);
        } else {
            advertListDataProvider = new FixedAdvertListDataProvider(eventBus, advertsOnPage, false);
        }
    }

    /**
     * Falls back to the saved route without the search-type check that restoreNavigationRoute
     * applies.
     */
    public NavigationRoute getNavigationRoute() {
        if (currentRoute == null) {
            currentRoute = preferences.getNavigationRoute();
        }
        return currentRoute;
    }

    // Continuation that ignores the result of storing a recent search.
    public static class NoOpContinuation implements Continuation {

        @NotNull
        @Override
        public CoroutineContext getContext() {
            // EmptyCoroutineContext carries no elements, so nothing from the caller's coroutine
            // context reaches the store call.
            return EmptyCoroutineContext.INSTANCE;
        }

        /**
         * The body is empty, so both successful and failed results are dropped.
         */
        @Override
        public void resumeWith(@NotNull Object o) {

        }
    }
}
