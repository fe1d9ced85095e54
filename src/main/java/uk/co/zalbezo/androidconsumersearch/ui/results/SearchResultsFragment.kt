/*
 * Shows search results as a paged grid with a sort bar, a filter button and a no-results state,
 * driven by events on the shared event bus. onCreate reads the route from the activity intent and
 * restores the startingSearch and searchRunning flags. postNavResume then binds the page manager
 * to the search service and, through runSearchIfNeeded, fires RUN_SEARCH. Each retrieved page
 * arrives as RESULTS_PAGE_RETRIEVED in onEvent, and populateSearchResults decides between the
 * results view and the no-results view. Polling of the last visible item is started in onResume,
 * on sort changes and when the back stack empties, and is stopped on pause.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentLargeSearchResultsBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo
import uk.co.zalbezo.androidconsumersearch.domain.search.from
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackSearchResultsFilterClick
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel
import uk.co.zalbezo.androidconsumersearch.ui.ATSnackbar
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSortListener
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.invalidateHomeScreenData
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withSaveAndTitle
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.LargeSearchResultBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.SearchFormHelper
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFormCampaigns
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.widgets.InfoDialogFragment
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle

class SearchResultsFragment : BaseNavigationFragment() {

    /**
     * Defaults to SEARCH_CARS and is replaced in onCreate when the activity intent carries
     * "NavigationRouteKey". It selects which criteria and sort orders are read from the search
     * manager, and it is broadcast again in onDestroy.
     */
    private var navigationRoute: NavigationRoute = NavigationRoute.SEARCH_CARS

    override fun getNavigationRoute() = navigationRoute

    val viewmodel by viewModel<SearchResultsFragmentViewModel>()

    /**
     * True on a fresh creation, and restored with a default of true. It is cleared once a search
     * is fired, the first page arrives or a fetch fails. While it is true, showNoResults keeps the
     * spinner up instead of the message.
     */
    private var startingSearch = false
    /**
     * Set by resetSearch and cleared when the first page arrives or a fetch fails; if it is still
     * true in runSearchIfNeeded, for example after recreation, the search is fired again.
     */
    private var searchRunning = false
    /**
     * Restored from saved state and applied to the grid in onViewCreated when existing results are
     * repopulated.
     */
    private var listViewState: ListViewState? = null
    private var sortOptionModel: SortOptionModel? = null
    private var channel = Channel.CARS
    /**
     * Re-read from the search manager at several points and nulled in onDestroyView, so it is only
     * reliable after postNavResume.
     */
    var searchCriteria: SearchCriteria? = null
    private lateinit var viewBinding: FragmentLargeSearchResultsBinding
    private lateinit var pageAdapter: SearchResultsPageAdapter
    private lateinit var pageManager: SearchResultsPageManager
    private lateinit var composableDependencyFactory: ComposableDependencyFactory
    private lateinit var defaultActionExecutor: ActionExecutor
    private lateinit var floatingHeaderTouchListener: FloatingHeaderTouchListener
    /**
     * Held in a field so the same instance can be removed in onDestroy.
     */
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }

    override fun getNavigationConfiguration(): NavigationConfiguration {
            // Saving is offered only when criteria exist and the page manager allows it;
            // pageManager is lateinit, so this must not run before onCreate.
            val saveEnabled = (searchCriteria != null) && pageManager.isSavedSearchEnabled
            return withSaveAndTitle(pageTitle, saveEnabled)
        }

    /**
     * Bundle keys used by onSaveInstanceState and onCreate.
     */
    private val searchRunningKey: String = "searchRunningKey"
    private val startingSearchKey: String = "startingSearchKey"
    private val sortOptionModelKey = "keySortOptionModel"
    private val scrollViewStateKey = "keyScrollViewState"

    private val csaApplication: ConsumerSearchApplication by inject()

    private val searchManager: SearchManager
        get() = csaApplication.searchManager

    /**
     * Re-reads the route's criteria and ignores a tap on the option that is already selected. The
     * view model callback restarts polling with browse-history updates, updates the bar and the
     * model, then fires RUN_SEARCH with the parameters it supplies.
     */
    private val sortListener: SpinnerSyncListener = object : SpinnerSortListener() {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, rowId: Long) {
            searchCriteria = searchManager.getSearchCriteria(navigationRoute)
            if (searchCriteria != null) {
                if (viewBinding.searchResultsHeader.viewSortOptionBar.isNotSelected(position)) {
                    val order = adapterView.getItemAtPosition(position) as SortOrderInfo.SortOrder
                    viewmodel.handleSortOrderChange(order, searchCriteria) { params ->
                        startPolling(true)
                        viewBinding.searchResultsHeader.viewSortOptionBar.onSortOptionClicked(order)
                        sortOptionModel?.selectedSortOption = order
                        // The callback's parameters are cast to the event map type without a
                        // runtime check.
                        @Suppress("UNCHECKED_CAST")
                        fireEvent(SystemEvent.RUN_SEARCH, params as Map<EventKey, Any>)
                    }
                }
            }
        }
    }

    private val filterClickListener = View.OnClickListener {
        onFilterClick(it)
    }

    private fun onFilterClick(view: View?) {
        // Opens the search filters as a modal for this fragment's route.
        SearchFormHelper.launchSearchFiltersAsModal(
            eventBus,
            parentFragmentManager,
            this.navigationRoute,
            true,
            false
        )
        trackSearchResultsFilterClick(eventBus, channel)
    }

    /**
     * Every event in this list is dispatched in onEvent; events missing here are never delivered
     * to it.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>
        = mutableListOf(
                SystemEvent.UPDATE_SEARCH_COMPONENTS, SystemEvent.SAVE_ADVERT_COMPLETE, SystemEvent.REMOVE_ADVERT_COMPLETE, SystemEvent.CANCEL_SEARCH,
                SystemEvent.RESULTS_PAGE_RETRIEVED, SystemEvent.ERROR_FETCHING_RESULTS_PAGE, SystemEvent.SIGN_OUT_COMPLETE, SystemEvent.NEGATIVE_BUTTON_CLICKED,
                SystemEvent.PROMPT_DIALOG_DISMISSED, SystemEvent.RELOAD_FETCHING_RESULTS_PAGE, SystemEvent.RESULT_SCROLL_TO_POSITION
        )

    private fun showSortInfoTooltip(sortOptionModel: SortOptionModel, view: View) {

        val fragment = InfoDialogFragment()

        val bundle = Bundle()
        // The dialog reads its message and title resource from these argument keys.
        bundle.putString("keyDialogMessage", sortOptionModel.sortOrderInfoTooltip)
        bundle.putInt("keyDialogTitle", R.string.sorting)

        fragment.arguments = bundle

        // Shown through the activity's fragment manager, not the parent one.
        FragmentHelper.launchFragmentFullScreen(requireActivity().supportFragmentManager, fragment, true)
    }

    private fun trackVisibleItem(index: Int) {
        pageManager.onTrackVisibleItem(index)
    }

    private fun finishWithSavedAdverts() {
        // The SAVED_ADVERTS route is returned as the activity result so the caller can move to
        // saved adverts after this activity finishes.
        val intent = Intent()
        intent.putExtra("NavigationRouteKey", NavigationRoute.SAVED_ADVERTS)

        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun populateSearchResults() {
        // The existing adapter is refreshed for every page, including later pages that need no
        // rebuild.
        pageAdapter.setDisplayFooter()
        pageAdapter.notifyDataSetChanged()

        // Only the first page rebuilds the adapter, picks between the results and no-results views
        // and clears both search flags; later pages stop after the refresh above.
        if (pageManager.isFirstPage) {

            // Recreate the adapter for the first page of results.
            if (searchCriteria != null) {
                pageAdapter = createPageAdapter().apply {
                    this.searchCriteria = this@SearchResultsFragment.searchCriteria
                    setDisplayFooter()
                }
                viewBinding.list.adapter = pageAdapter
            }
            // A count of zero or less shows no results, except for a new-condition search. With a
            // count of 0 and isNewConditionSearch true, for example, the results view is still
            // shown.
            if (pageManager.totalResultCount <= 0) {
                val criteria = searchCriteria
                if (criteria == null || !criteria.isNewConditionSearch) {
                    showNoResults()
                } else {
                    showResultsView()
                }
            } else {
                showResultsView()
            }

            // Save availability depends on criteria, so the navigation configuration is refreshed
            // now that a search has finished.
            updateNavConfig()
            startingSearch = false
            searchRunning = false
        }

        // Posted so the grid has laid out its rows before scrollability is checked.
        viewBinding.list.post { updateListTouchListener(viewBinding.list) }

        invalidateHomeScreenData()

        sendSearchResultsFeedback()
    }

    private fun executeUri(uri: String) {
        defaultActionExecutor.executeUri(uri, null)
    }

    /**
     * Zero entries means nothing is stacked above this fragment, so polling resumes without
     * updating browse history; otherwise another screen covers it and polling stops.
     */
    private fun onBackStackChanged() {
        if (parentFragmentManager.backStackEntryCount == 0) {
            startPolling(false)
        } else {
            viewmodel.stopPollingLastViewed()
        }
    }

    private fun scrollToPosition(gridView: GridView, position: Int) {
        gridView.requestFocusFromTouch()
        gridView.setSelection(position)
        gridView.requestFocus()
    }

    private fun onBackToSearchClick(view: View) {
        requireActivity().finish()
    }

    private fun updateListTouchListener(gridView: GridView) {
        // A grid that cannot scroll gets no touch listener, so the floating header only reacts
        // when scrolling is possible.
        val touchListener = when {
            SearchResultsViewHelper.listNotScrollable(gridView) -> null
            else -> floatingHeaderTouchListener
        }
        gridView.setOnTouchListener(touchListener)
    }

    private fun showResultsView() {
        // Re-read so that the sort parameter below matches the route's current criteria.
        searchCriteria = searchManager.getSearchCriteria(navigationRoute)

        // This may replace sortOptionModel. When it returns null and no model was restored, the
        // block below is skipped and the bar and list keep their previous visibility.
        val sortOrderInfo = loadSortOrders()

        sortOptionModel?.apply {
            val viewSortOptionBar = viewBinding.searchResultsHeader.viewSortOptionBar
            viewSortOptionBar.init(this, sortListener, navigationRoute)
            viewSortOptionBar.setSortOptionsAdapter(sortAdapter)
            viewSortOptionBar.setTotalCount(pageManager.totalResultCount)
            viewSortOptionBar.setFilterClickListener(filterClickListener)

            // A sort parameter already in the criteria takes precedence over the default selection
            // from the loaded sort orders.
            val searchParameter = searchCriteria?.getSearchParameter<SearchParameter>(SearchRefinement.SORT)
            if (searchParameter != null) {
                viewSortOptionBar.setSelectedSortOption(SortOrderInfo.SortOrder(searchParameter.getValue()))
            } else if (sortOrderInfo != null) {
                viewSortOptionBar.setSelectedSortOption(sortOrderInfo.selectedSortOrder)
            }

            bindSortTooltip(this)

            viewSortOptionBar.onResume(searchCriteria)
            viewSortOptionBar.visibility = View.VISIBLE
            viewBinding.list.visibility = View.VISIBLE
        }
        // The spinner and the no-results message are hidden even when no sort model exists.
        viewBinding.searchPerformSpinner.visibility = View.GONE
        setNoResultsVisibility(View.GONE)
    }

    private fun setNoResultsVisibility(visiblity: Int) {
        // The channel in the message comes from the search manager's criteria and falls back to
        // CARS when there are none.
        val criteria = searchCriteriaFromSearchManager
        val channel = if (criteria != null) criteria.channel else Channel.CARS
        viewBinding.noResultsMessage.text = resources.getString(R.string.no_results, channel?.pluralisedName)
        viewBinding.noResultsMessage.visibility = visiblity
        viewBinding.backToSearch.visibility = visiblity
    }

    private fun sendSearchResultsFeedback() {
        csaApplication.userFeedbackProvider
            .getUserFeedbackWrapper(requireActivity().supportFragmentManager, requireContext())
            .sendUserFeedbackEvent(UserFormCampaigns.SEARCH_RESULTS_VIEW.eventId)
    }

    private fun bindSortTooltip(sortOptionModel: SortOptionModel) {
        val tooltip = sortOptionModel.sortOrderInfoTooltip
        val sortTooltipIcon = viewBinding.searchResultsHeader.viewSortOptionBar.getSortOrderTooltipInfoIcon()
                ?: viewBinding.searchResultsHeader.sortInfoTooltipIcon
        sortTooltipIcon?.visibility = if (tooltip != null) View.VISIBLE else View.GONE
        if (tooltip != null) {
            sortTooltipIcon?.setOnClickListener { showSortInfoTooltip(sortOptionModel, it) }
        }
    }

    private fun startPolling(shouldUpdateBrowseHistory: Boolean) {
        // The poller reports the index of the last visible item, which is converted to Int and
        // passed to the page manager for tracking.
        viewmodel.startPollingLastVisible(viewBinding.list, lifecycleScope, shouldUpdateBrowseHistory) {
            trackVisibleItem(it.toInt())
        }
    }

    private fun refreshSearchCriteria() {
        // Unlike the other reads, this one passes no route.
        searchCriteria = searchManager.getSearchCriteria()
        resetSearch()
    }

    /**
     * With null criteria the page manager and adapter are left alone, but the view still switches
     * to the loading state and searchRunning is set.
     */
    private fun resetSearch() {
        searchCriteria?.let {
            pageManager.searchCriteria = it
            pageManager.reset()
            pageAdapter.setDisplayFooter()
            pageAdapter.searchCriteria = searchCriteria
            pageAdapter.notifyDataSetChanged()
        }

        floatingHeaderTouchListener.reset()

        // Tablets keep the sort bar's space with INVISIBLE, while phones collapse it with GONE.
        viewBinding.searchResultsHeader.viewSortOptionBar.visibility = if (isTablet()) View.INVISIBLE else View.GONE
        viewBinding.list.visibility = View.GONE
        viewBinding.searchPerformSpinner.visibility = View.VISIBLE
        setNoResultsVisibility(View.GONE)

        // Search started!
        searchRunning = true
    }

    override fun doPause() {
        super.doPause()
        // The poller is stopped on pause and restarted in onResume.
        viewmodel.lastFullyVisiblePoller.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and above the typed getSerializable is used; older versions cast the result. A
        // null extra falls back to SEARCH_CARS, and the channel only changes when the extra is
        // present.
        requireActivity()
            .intent
            ?.apply {
                if (hasExtra("NavigationRouteKey")) {
                    navigationRoute = extras?.let {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            it.getSerializable("NavigationRouteKey", NavigationRoute::class.java)
                        } else {
                            it.getSerializable("NavigationRouteKey") as NavigationRoute?
                        }
                    } ?: NavigationRoute.SEARCH_CARS
                    channel = navigationRoute.channel
                }
            }

        // Must be assigned before createPageAdapter, which needs the page manager, and before any
        // navigation configuration is requested.
        pageManager = searchManager.getSearchResultsPageManager()

        // The factory and the executor are built before the adapter, because the adapter takes the
        // factory and sends URIs through executeUri.
        composableDependencyFactory = ComposableDependencyFactory.forFragment(this, tag)
        defaultActionExecutor = composableDependencyFactory.buildActionExecutor(
            ComponentTrackingBundle.withChannel(channel),
            null
        )

        if (savedInstanceState != null) {
            sortOptionModel = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(sortOptionModelKey, SortOptionModel::class.java)
            } else {
                savedInstanceState.getSerializable(sortOptionModelKey) as SortOptionModel?
            }
            listViewState = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(scrollViewStateKey, ListViewState::class.java)
            } else {
                savedInstanceState.getSerializable(scrollViewStateKey) as ListViewState?
            }
            searchRunning = savedInstanceState.getBoolean(searchRunningKey)
            // A missing key defaults to true, so a restored state without the flag still starts a
            // search.
            startingSearch = savedInstanceState.getBoolean(startingSearchKey, true)
        } else {
            startingSearch = true
        }

        pageAdapter = createPageAdapter()
        searchCriteria = searchCriteriaFromSearchManager

        parentFragmentManager.addOnBackStackChangedListener(backStackChangedListener)

        viewmodel.refreshSearchId()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentLargeSearchResultsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        // Ensure the top nav bar is set to the correct nav route
        fireEvent(SystemEvent.UPDATE_TOP_NAV, EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navigationRoute))
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroy()
        // The in-search ads are released after super; pageAdapter is always set in onCreate, so it
        // is available here.
        destroyInSearchAds()
        sortOptionModel = null
        listViewState = null

        pageManager.unbindService()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The criteria are cleared along with the view and reloaded in postNavResume.
        searchCriteria = null

        // The image size caches shared by the row binders are reset so that the next view measures
        // them again.
        SearchResultsRowBinder.resetImageSize()
        LargeSearchResultBinder.clearImageDimensions()
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.UPDATE_SEARCH_COMPONENTS -> refreshSearchCriteria()
            SystemEvent.REMOVE_ADVERT_COMPLETE -> showStorageStatusSnackbar(StorageStatus.REMOVED)
            SystemEvent.CANCEL_SEARCH, SystemEvent.ERROR_FETCHING_RESULTS_PAGE -> handleFetchError(eventParams)
            SystemEvent.RESULTS_PAGE_RETRIEVED -> populateSearchResults()
            // Rows are redrawn after sign-out or a dismissed dialog, since their saved state may
            // have changed.
            SystemEvent.SIGN_OUT_COMPLETE, SystemEvent.NEGATIVE_BUTTON_CLICKED, SystemEvent.PROMPT_DIALOG_DISMISSED -> pageAdapter.notifyDataSetChanged()
            SystemEvent.RELOAD_FETCHING_RESULTS_PAGE -> {
                viewBinding.searchPerformSpinner.visibility = View.VISIBLE
                setNoResultsVisibility(View.GONE)
            }
            SystemEvent.SAVE_ADVERT_COMPLETE -> {
                // An ADVERT_ID parameter marks a successful save; otherwise the NETWORK_ERROR
                // text, which may be absent, is shown as a pop-up.
                if (eventParams?.containsKey(EventKey.ADVERT_ID) == true) {
                    showStorageStatusSnackbar(StorageStatus.SAVED)
                } else {
                    AndroidUtils.displayPopUpMessage(
                            requireActivity(),
                            eventParams?.get(EventKey.NETWORK_ERROR) as? String,
                            true
                    )
                }
            }
            SystemEvent.RESULT_SCROLL_TO_POSITION -> {
                // A missing index scrolls to 0. Focus is cleared first and the scroll is posted so
                // that it runs after the current layout pass.
                val index = (eventParams?.get(EventKey.SCROLL_TO_INDEX) as Int?) ?: 0
                viewBinding.list.clearFocus()
                val list = viewBinding.list
                list.post { scrollToPosition(list, index) }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        startPolling(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(scrollViewStateKey, AndroidUtils.getListViewState(viewBinding.list))
        outState.putBoolean(searchRunningKey, searchRunning)
        outState.putBoolean(startingSearchKey, startingSearch)
        sortOptionModel?.apply {
            outState.putSerializable(sortOptionModelKey, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        floatingHeaderTouchListener = FloatingHeaderTouchListener(
            activity,
                viewBinding.searchResultsHeader.root,
                viewBinding.list
        )
        viewBinding.list.adapter = pageAdapter
        viewBinding.backToSearch.setOnClickListener { onBackToSearchClick(it) }

        // When the page manager already holds results and no new search is pending, the grid is
        // filled and the scroll position restored straight away instead of waiting for an event.
        if (pageManager.hasResults() && !startingSearch) {
            populateSearchResults()
            listViewState?.restore(viewBinding.list)
        }
    }

    /**
     * Destroys the ad objects held for the in-search ad slots.
     */
    private fun destroyInSearchAds() {
        val existingAds = pageAdapter.previousInSearchAds
        existingAds.forEach { entry ->
            entry.value.nativeCustomTemplateAd.destroy()
        }
    }

    override fun postNavResume() {
        // The journey context follows the search origin: deep links map to SEO, home screen action
        // searches to the home screen journey, and anything else, including null, to natural
        // search.
        TrackingUtil.updateViewOrigin(ViewOrigin.SEARCH)
        searchCriteria = searchManager.getSearchCriteria(navigationRoute)
        when (from(searchCriteria?.searchOrigin)) {
            SearchOrigin.DEEP_LINK -> TrackingUtil.updateJourneyContext(KnownJourneyContexts.SEO_JOURNEY)
            SearchOrigin.HOME_SCREEN_ACTION_SEARCH -> TrackingUtil.updateJourneyContext(KnownJourneyContexts.HOME_SCREEN_JOURNEY)
            else -> TrackingUtil.updateJourneyContext(KnownJourneyContexts.NATURAL_SEARCH_JOURNEY)
        }
        // A new search always restarts from page 1.
        if (startingSearch) {
            searchCriteria?.pageNumber = 1
        }

        searchCriteria?.apply {
            pageManager.searchCriteria = this
        }
        // The page manager is bound before runSearchIfNeeded, which fires RUN_SEARCH through it.
        pageManager.bindService(csaApplication.searchService)

        pageAdapter.searchCriteria = searchCriteria
        runSearchIfNeeded()

        // Shown for saved-search origins while the preference allows it, and the preference is
        // updated right after the pop-up appears.
        if (from(searchCriteria?.searchOrigin) == SearchOrigin.SAVED_SEARCH &&
                csaApplication.applicationPreferences.shouldShowRecentlyListedTooltip()) {
            AndroidUtils.displayPopUpMessage(
                requireActivity(),
                "Most recently listed vehicles appear at the top",
                false,
            )
            csaApplication.applicationPreferences.saveMostRecentlyListedTooltipStatus()
        }
    }

    private fun createPageAdapter(): SearchResultsPageAdapter {
        // The adapter gets a callback that runs tapped URIs through the fragment's action
        // executor.
        return SearchResultsPageAdapter(
            csaApplication,
            pageManager,
            channel,
            composableDependencyFactory,
            context
        ) { uri ->
            executeUri(uri)
        }
    }

    private fun handleFetchError(eventParams: Map<EventKey, Any?>?) {
        // The ERROR parameter may be missing, in which case the pop-up receives null.
        val errorMessage = EventBus.getParameter(EventKey.ERROR, eventParams) as String?

        AndroidUtils.displayPopUpMessage(requireActivity(), errorMessage, false)

        // The no-results view appears only for an exact count of 0. Both flags are cleared so that
        // runSearchIfNeeded does not restart the failed search.
        if (pageManager.totalResultCount == 0) {
            showNoResults()
        }
        searchRunning = false
        startingSearch = false
    }

    private fun runSearchIfNeeded() {
        // The parameters are computed once and used by whichever branch fires RUN_SEARCH.
        val params = viewmodel.getAdditionalSearchParameters(searchCriteria, pageManager.searchId)

        // There are three cases: a new search with valid criteria resets and fires, a search
        // interrupted while running is reset and fired again, and anything else shows the existing
        // results or the no-results view.
        if (startingSearch && searchCriteria?.isValid() == true) {
            // This will prevent trying to kick off the search again when coming back from viewing a result
            resetSearch()

            startingSearch = false
            pageManager.fireEventOnServiceConnected(SystemEvent.RUN_SEARCH, params)
        } else if (searchRunning) {
            resetSearch()
            pageManager.fireEventOnServiceConnected(SystemEvent.RUN_SEARCH, params)
        } else
            if (pageManager.hasResults()) {
                showResultsView()
            } else {
                showNoResults()
            }

        // After the first branch startingSearch is already false, so this cancels only an invalid
        // starting search. Null criteria compare as null rather than false and do not cancel.
        if (startingSearch && searchCriteria?.isValid() == false) {
            fireEvent(SystemEvent.CANCEL_SEARCH)
        }

        // The adapter is refreshed only when the grid already shows rows.
        if (viewBinding.list.childCount != 0) {
            pageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Loads the sort orders and creates the sort option model required to display the sort options list.
     */
    private fun loadSortOrders(): SortOrderInfo? {
        // When there are no sort orders, the existing sortOptionModel is kept and null is
        // returned.
        val sortOrderInfo = searchManager.getSortOrders(navigationRoute)
        if (sortOrderInfo != null) {
            val sortOptions = sortOrderInfo.allSortOrders.toTypedArray<SortOption>()
            sortOptionModel = SortOptionModel(channel, sortOptions, R.plurals.resultsCount,
                    sortOrderInfo.sortOrderInfoTooltip)
        }
        return sortOrderInfo
    }

    /**
     * Shows the No Results View and hides the Search Progress Bar Spinner.
     */
    private fun showNoResults() {
        viewBinding.searchResultsHeader.viewSortOptionBar.visibility = if (isTablet()) View.INVISIBLE else View.GONE
        viewBinding.list.visibility = View.GONE

        // While a search is starting, the spinner stays and the no-results message is held back.
        if (!startingSearch) {
            viewBinding.searchPerformSpinner.visibility = View.GONE
            setNoResultsVisibility(View.VISIBLE)
        }
    }

    /**
     * Shows a snackbar, either for when an advert has been saved or an advert has been removed
     */
    private fun showStorageStatusSnackbar(storageStatus: StorageStatus) {
        // Rows are redrawn first so their saved or removed state matches the event.
        pageAdapter.notifyDataSetChanged()

        // A removal shows a short snackbar. A save shows a long snackbar whose "view and compare"
        // action finishes with saved adverts, and nothing is shown for deep-link origins.
        if (storageStatus == StorageStatus.REMOVED) {
            val message = resources.getString(R.string.placeholder_removed, channel.capitalisedSingular)
            val snackbar = ATSnackbar()
            snackbar.showSnackbar(viewBinding.root, message, Snackbar.LENGTH_SHORT)
            return
        }

        from(searchCriteria?.searchOrigin).apply {
            if (this != SearchOrigin.DEEP_LINK) {
                val snackbar = ATSnackbar()
                snackbar.showSnackbar(
                    viewBinding.root,
                    resources.getString(R.string.placeholder_saved, channel.capitalisedSingular),
                    Snackbar.LENGTH_LONG,
                    resources.getString(R.string.view_and_compare)
                ) {
                    finishWithSavedAdverts()
                }
            }
        }
    }

    private enum class StorageStatus {
        SAVED, REMOVED
    }
}
