/*
 * Runs the home screen for one fragment. It restores the switcher channel and data from saved
 * state, and on resume either reloads that data or asks the EventBus for fresh home data and
 * search options. Requests go out as REQUEST_HOME_SCREEN_DATA and REQUEST_SEARCH_OPTIONS, and
 * onEvent feeds the presenter from the replies. A top-level map shared by every instance keeps
 * each channel's last data with its fetch time. Recent data is reused, and any cached data serves
 * as a fallback after a network error. onViewCreated must run first because it sets the lateinit
 * switcherChannel and channel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject
import uk.co.zalbezo.androidconsumersearch.ApplicationObjectFactory
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenVehicle
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.json.HomeScreenRequestData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.persistence.RecentAdvertStore
import uk.co.zalbezo.androidconsumersearch.persistence.RecentSearchStore
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.trackHomescreenPage
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate
import uk.co.zalbezo.androidconsumersearch.ui.fpa.nextprevious.DataProviderType
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil
import uk.co.zalbezo.androidconsumersearch.util.isMoreThanSpecifiedMinutesFromGivenTime
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.uri.ComposableRequestFactory

/**
 * Holds, per Channel, the Calendar time in millis at which data was retrieved, paired with that
 * data. It is written only when a HOME_SCREEN_DATA_RETRIEVED event succeeds.
 */
var lastRequestInfo: MutableMap<Channel, Pair<Long, HomeScreenData>> = mutableMapOf()

/**
 * An empty map makes the next getHomeScreenData request from the network for every channel, and
 * leaves nothing for the error fallback.
 */
fun invalidateHomeScreenData() {
    lastRequestInfo.clear()
}

class HomeScreenDelegate(val presenter: HomeScreenPresenter,
                         private val selectedNavRoute: NavigationRoute,
                         private val searchManager: SearchManager?,
                         applicationObjectFactory: ApplicationObjectFactory?,
                         private val fragmentCallback: HomeScreenFragmentCallback): FragmentDelegate,
    SwipeRefreshLayout.OnRefreshListener {

    private var eventBus: EventBus? = null

    /**
     * Holds the data this instance last received from the event bus, and is saved to the Bundle.
     * Non-null data makes onResume reload it instead of requesting.
     */
    private var homeScreenData: HomeScreenData? = null
    var fromLocationDialog: Boolean = false
    /**
     * Set true when a request coroutine is launched. Set false once a result event is handled or
     * cached data is loaded.
     */
    var isRequesting: Boolean = false
    /**
     * True only when the view was created without saved state. It gates page tracking in onResume.
     */
    private var firstLaunch: Boolean = false
    lateinit var switcherChannel: SwitcherChannel
        private set
    private lateinit var channel: Channel

    /**
     * Main dispatches instead of running inline, so the coroutine body in getHomeScreenData runs
     * after isRequesting is set to true.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var searchFormRequested: Boolean = false

    /**
     * With no factory both stores are null. getRecentAdvertIds then returns null and
     * getHomeScreenData sends no request.
     */
    private val recentAdvertStore = applicationObjectFactory?.recentAdvertStore
    private val recentSearchStore = applicationObjectFactory?.recentSearchStore

    /**
     * Koin resolves both by lazy delegation, on first access.
     */
    private val composableRequestFactory: ComposableRequestFactory by inject(ComposableRequestFactory::class.java)
    private val onboardingPreferences: OnboardingPreferences by inject(OnboardingPreferences::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) {
        this.eventBus = eventBus

        val savedSwitcherChannel: SwitcherChannel? =
            savedInstanceState?.getSerializable(StorageKey.SWITCHER_CHANNEL)

        // A restored channel wins and is pushed back into the presenter. Otherwise the channel
        // comes from the route the fragment was opened with.
        switcherChannel = if (savedSwitcherChannel != null) {
            presenter.switcherChannel = savedSwitcherChannel
            savedSwitcherChannel
        } else {
            SwitcherChannel.findByNavRoute(selectedNavRoute)
        }

        channel = switcherChannel.navRoute.channel

        searchManager?.updateNavRoute(selectedNavRoute)
        homeScreenData = savedInstanceState?.getSerializable(StorageKey.HOME_SCREEN_DATA)
        firstLaunch = savedInstanceState == null
    }

    override fun onResume() {
        super.onResume()

        /*
         * If we've navigated away and back to the home screen, load the cached home screen data,
         * otherwise request new data from the server
         */
        val cachedData = homeScreenData
        // Reloaded data passes false as the third load argument, while freshly retrieved data
        // passes true.
        if (cachedData != null) {
            val searchCriteria = searchManager?.getSearchCriteria(switcherChannel.navRoute)
            presenter.load(cachedData, searchCriteria, false)
            presenter.attachRefreshListener(::onRefresh)
        }
        else {
            // TODO:
            // Use presenter delegate to set refresh listener
            presenter.attachRefreshListener(::onRefresh)
            requestSearchOptions()
            getHomeScreenData(switcherChannel)

            // Track the page on first launch once onboarding has been seen
            if (onboardingPreferences.hasSeenOnboarding() && firstLaunch) {
                eventBus?.let { trackHomescreenPage(it, channel) }
            }
        }
    }

    override fun getEventsToListenFor(): ArrayList<SystemEvent> {
        return arrayListOf(
            SystemEvent.HOME_SCREEN_DATA_RETRIEVED,
            SystemEvent.UPDATE_SEARCH_OPTIONS,
            SystemEvent.CLOSE_SEARCH_OPTIONS,
            SystemEvent.LAUNCH_SEARCH_FILTERS
        )
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.HOME_SCREEN_DATA_RETRIEVED -> {
                // Three branches follow. Success needs a blank or missing error and no RELOAD key.
                // The mere presence of RELOAD, whatever its value, re-requests. Anything else is
                // treated as an error.
                var networkError = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String?
                val reloadHomeScreen = eventParams?.containsKey(EventKey.RELOAD) ?: false

                if (networkError.isNullOrBlank() && !reloadHomeScreen) {
                    val retrievedData = EventBus.getParameter(EventKey.HOME_SCREEN_DATA, eventParams) as HomeScreenData?
                    homeScreenData = retrievedData
                    val searchCriteria = searchManager?.getSearchCriteria(switcherChannel.navRoute)
                    // The non-null assertion throws if the event reports no error but carries no
                    // HOME_SCREEN_DATA.
                    presenter.load(retrievedData!!, searchCriteria, true)
                    // Cached under channel, as last set by getHomeScreenData.
                    lastRequestInfo[channel] = Calendar.getInstance().timeInMillis to retrievedData
                }
                else if (reloadHomeScreen) {
                    requestSearchOptions()
                    getHomeScreenData(switcherChannel)
                }
                else {
                    fragmentCallback.displayPopUpMessage(networkError)

                    // The fallback uses the channel's cached data whatever its age. The staleness
                    // check is not applied here.
                    val cachedHomeScreenData = lastRequestInfo[switcherChannel.navRoute.channel]?.second
                    if (cachedHomeScreenData != null) {
                        val searchCriteria = searchManager?.getSearchCriteria()
                        presenter.load(cachedHomeScreenData, searchCriteria, false)
                    }
                    else {
                        presenter.toggleErrorState(true)
                    }
                }

                isRequesting = false
            }
            SystemEvent.UPDATE_SEARCH_OPTIONS -> {
                // A null criteria re-applies the manager's current criteria and leaves the loading
                // flag unchanged. A non-null criteria also clears the flag set by
                // requestSearchOptions or CLOSE_SEARCH_OPTIONS.
                val searchCriteria = EventBus.getParameter(EventKey.SEARCH_CRITERIA,
                    eventParams) as SearchCriteria?

                if (searchCriteria == null) {
                    val existingCriteria = searchManager?.getSearchCriteria()
                    presenter.updateSearchForm(existingCriteria)
                }
                else {
                    presenter.updateSearchForm(searchCriteria)
                    presenter.setSearchFormLoading(false)
                }
            }
            SystemEvent.CLOSE_SEARCH_OPTIONS -> {
                // Only a close that carries a SEARCH_OPTION key, with any value, shows the form as
                // loading.
                if (eventParams?.containsKey(EventKey.SEARCH_OPTION) == true) {
                    presenter.setSearchFormLoading(true)
                }
            }
            SystemEvent.LAUNCH_SEARCH_FILTERS -> {
                presenter.launchSearchFilters()
            }
            else -> {
                LogFactory.e("Unexpected event received in HomeScreenDelegate")
            }
        }
    }

    override fun onRefresh() {
        // Passing isRefreshing as true bypasses the cache and skips the presenter's loading state.
        getHomeScreenData(switcherChannel, false, true)
    }

    /**
     * A channel with no cache entry counts as not stale. The stored time is checked with
     * isMoreThanSpecifiedMinutesFromGivenTime(60).
     */
    private fun isLastRequestStale(): Boolean {
        return lastRequestInfo[channel]?.first
            ?.isMoreThanSpecifiedMinutesFromGivenTime(60) ?: false
    }

    fun getHomeScreenData(
        switcherChannel: SwitcherChannel,
        updateSearchForm: Boolean = false,
        isRefreshing: Boolean = false
    ) {
        // These fields change before any guard, so a channel switch takes effect even when no
        // request is sent.
        this.switcherChannel = switcherChannel
        this.searchFormRequested = updateSearchForm
        this.channel = switcherChannel.navRoute.channel

        val searchCriteria = getCriteriaMaps(switcherChannel.navRoute.channel)
        val recentAdvertIds = getRecentAdvertIds()

        // getCriteriaMaps always yields a list, possibly empty. Whether a request is made
        // therefore depends on the recent advert ids, which are null when there is no
        // recentAdvertStore.
        if (recentAdvertIds != null && searchCriteria != null) {
            val cachedHomeScreenData = lastRequestInfo[channel]?.second

            // Cached data is reused only when it exists, is not stale, and this is not a refresh.
            // For example, a fresh entry with isRefreshing set to false is reused, but the same
            // entry during a pull-to-refresh is requested again.
            if (cachedHomeScreenData != null && !isLastRequestStale() && !isRefreshing) {
                val searchCriteria = searchManager?.getSearchCriteria(switcherChannel.navRoute)
                presenter.load(cachedHomeScreenData, searchCriteria, false)
                isRequesting = false
            }
            else {
                scope.launch {
                    // The request asks for composables with "condition-report" excluded.
                    val requestDescriptor = ComposableRequestDescriptor("", jsonObjects = mapOf("excludedComposables" to listOf("condition-report")))
                    val composableRequest = composableRequestFactory.compilePostBody(requestDescriptor)
                    // The search target is uppercased with Locale.UK, and becomes an empty string
                    // when absent.
                    val homeScreenRequest = HomeScreenRequestData(
                        switcherChannel.navRoute.searchTarget.orEmpty().uppercase(Locale.UK),
                        searchCriteria,
                        recentAdvertIds,
                        searchManager?.getSearchCriteria()?.location,
                        @Suppress("UNCHECKED_CAST") (composableRequest as Map<String, Any>)
                    )

                    eventBus?.activateSystemEvent(
                        SystemEvent.REQUEST_HOME_SCREEN_DATA,
                        EventBus.createEventParam(EventKey.HOME_SCREEN_REQUEST_DATA, homeScreenRequest)
                    )

                    if (!isRefreshing) presenter.toggleLoadingState(true)
                }

                isRequesting = true
            }
        }

        // This runs on both the cached and the network path. Search options are requested when the
        // caller asks for a form update and the current criteria has no totalCount.
        if (updateSearchForm && searchManager?.getSearchCriteria()?.totalCount == null) {
            requestSearchOptions()
        }
    }

    /**
     * Sends the current criteria, possibly null. The form stays loading until
     * UPDATE_SEARCH_OPTIONS arrives with criteria.
     */
    fun requestSearchOptions() {
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_SEARCH_OPTIONS,
            EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchManager?.getSearchCriteria()))

        presenter.setSearchFormLoading(true)
    }

    /**
     * Only criteria with a make are converted. Each entry maps its key's name to its value's value
     * string, and anything else gives null.
     */
    private fun criteriaToMap(searchCriteria: SearchCriteria?): Map<String, String>?
    {
        return if (searchCriteria != null && searchCriteria.hasMake()) {
            searchCriteria.criteria?.map {
                it.key.name to it.value.value
            }?.toMap()
        }
        else {
            null
        }
    }

    /**
     * runBlocking holds the calling thread until the store answers. Because takeIf runs before
     * filterNotNull, the fallback is used only when there are no recent searches at all. For
     * example, two recent searches without a make give an empty list and no fallback, while one
     * with a make among three gives one map.
     */
    private fun getCriteriaMaps(channel: Channel): List<Map<String, String>>? {
        return runBlocking {
            (recentSearchStore?.getRecentSearches(channel))
                ?.map { criteriaToMap(it.searchCriteria) }
                ?.takeIf { it.isNotEmpty() }
                ?.filterNotNull()
                ?: listOfNotNull(criteriaToMap(
                    searchManager?.getSearchCriteria(NavigationRoute.getSearchRouteForChannel(channel))
                ))
        }
    }

    private fun getRecentAdvertIds(): List<String>? {
        return runBlocking { recentAdvertStore?.getRecentAdverts()?.map { it.advertId } }
    }

    fun launchSearchAction(navigationRoute: NavigationRoute,
                           actionSearchCriteria: SearchCriteria,
                           searchLocation: SearchLocation?,
                           fromSearchForm: Boolean) {
        // Mutates the caller's criteria. It is reset first, then channel, location and search
        // origin are overwritten.
        actionSearchCriteria.reset()
        actionSearchCriteria.channel = navigationRoute.channel
        actionSearchCriteria.location = searchLocation
        actionSearchCriteria.searchOrigin = if (fromSearchForm) {
            "NATURAL_SEARCH"
        } else {
            "HOME_SCREEN_ACTION_SEARCH"
        }

        // Store a copy of the action's criteria for its route
        if (!fromSearchForm) {
            // Only criteria from home-screen actions are stored for the route. Criteria from the
            // search form are not.
            searchManager?.setSearchCriteriaForRoute(SearchCriteriaUtil.copy(actionSearchCriteria))
        }

        // Without a location or postcode, the reset and store above still happen, but location
        // permission is requested instead of opening results.
        if (searchLocation?.hasLocationOrPostcode() == true) {
            val eventParams = mutableMapOf<EventKey, Any>()

            // The sort order is cleared only on the path that opens results.
            actionSearchCriteria.clearSortOrder()

            eventParams[EventKey.NAVIGATION_ROUTE] = navigationRoute
            eventParams[EventKey.FROM_HOME_SCREEN] = true

            eventBus?.activateSystemEvent(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, eventParams)
        }
        else {
            fragmentCallback.requestLocationPermission()
        }
    }

    fun launchAdvertAction(advertId: String?, channel: Channel?, homeScreenVehicles: List<HomeScreenVehicle>?) {
        val eventParams = mutableMapOf<EventKey, Any?>()
        val searchCriteria = searchManager?.getSearchCriteria(
            NavigationRoute.getSearchRouteForChannel(channel))

        eventParams[EventKey.ADVERT_ID] = advertId
        eventParams[EventKey.SEARCH_CRITERIA] = searchCriteria
        // This is the advert's position in the vehicle list: -1 if it is absent, null if the list
        // is null.
        eventParams[EventKey.NEXT_PREV_INDEX] = homeScreenVehicles?.indexOfFirst {
            it.advertId == advertId
        }
        eventParams[EventKey.FROM_HOME_SCREEN] = true
        eventParams[EventKey.DATA_PROVIDER_TYPE] = DataProviderType.HOMESCREEN

        // The fixed advert list is set up before the full-page advert is launched, with the same
        // vehicles whose index was computed above.
        searchManager?.setupFixedAdvertListDataProvider(false, homeScreenVehicles)

        eventBus?.activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_AD, eventParams)
    }

    fun launchSearchOptionsFragment(searchRefinement: SearchRefinement,
                                    searchFormParameter: SearchFormParameter?) {
        val eventParams = mutableMapOf<EventKey, Any?>()

        eventParams[EventKey.SEARCH_OPTION] = searchFormParameter
        eventParams[EventKey.SEARCH_REFINEMENT] = searchRefinement

        eventBus?.activateSystemEvent(SystemEvent.OPEN_SEARCH_OPTIONS, eventParams)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the presenter's switcherChannel, which onViewCreated restores into both this
        // delegate and the presenter.
        outState.putSerializable(StorageKey.SWITCHER_CHANNEL, presenter.switcherChannel)
        outState.putSerializable(StorageKey.HOME_SCREEN_DATA, homeScreenData)
    }

    override fun allowMultipleListeners(): Boolean {
        return super<FragmentDelegate>.allowMultipleListeners()
    }
}
