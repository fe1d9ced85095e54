/*
 * Runs the home screen: onCreateView inflates the binding, and onViewCreated builds the callback,
 * then the presenter, sets up the channel switcher and only then creates the delegate from the
 * switcher's selected route. Each time navigation resumes, postNavResume reloads the home screen
 * data and search options unless the delegate is already requesting. Presenter and delegate both
 * receive the inner callback, which runs user actions such as searches, adverts, filters, tab
 * switches and location prompts. Each action is paired with a tracking or event-bus call.
 * isLoadedInBackground survives recreation through the saved-state bundle.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentHomeScreenBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackLaunchAdvertActionClick
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackLaunchSearchActionClick
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackLaunchSearchFormActionClick
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackMoreFiltersClick
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackResetFiltersClick
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.trackHomescreenPage
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withNoActionBar
import uk.co.zalbezo.androidconsumersearch.ui.search.ModalSearchFormFragment
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.SearchFormHelper
import uk.co.zalbezo.androidconsumersearch.ui.search.delegate.SearchFormDelegate
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Bundle key used to write isLoadedInBackground in onSaveInstanceState and read it back in
 * onViewCreated.
 */
private const val KEY_IS_LOADED_IN_BACKGROUND = "keyIsLoadedInBackground"

class HomeScreenFragment : BaseNavigationFragment() {

    private lateinit var binding: FragmentHomeScreenBinding
    private lateinit var presenter: HomeScreenPresenter
    private lateinit var delegate: HomeScreenDelegate

    /**
     * The same instance is passed to both presenter and delegate, so it must be created before
     * either of them.
     */
    private lateinit var callback: HomeScreenFragmentCallback

    /**
     * Restored at the end of onViewCreated; it is false when there is no saved state or the key is
     * absent.
     */
    var isLoadedInBackground: Boolean = false

    @Deprecated("Deprecated override onActivityResult, use newer api instead", ReplaceWith("ActivityResultLauncher"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FragmentHelper.popStackToFragment(fragmentManager(), HomeScreenFragment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Persists only the background-load flag; all other screen state is rebuilt from presenter and
     * delegate on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_IS_LOADED_IN_BACKGROUND, isLoadedInBackground)
    }

    /**
     * Order matters: the presenter needs the callback, and the delegate needs the route that the
     * channel switcher selects during initialisation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        callback = HomeScreenFragmentCallbackImpl()
        presenter = HomeScreenPresenter(view, callback)

        // Initialise Channel - this is needed prior to delegate setup to ensure route is correct
        presenter.initialiseChannelSwitcher(binding.homeFragmentChannelSwitcherTabLayout, searchCriteriaFromSearchManager)

        // Local copies of the just-initialised values for the delegate constructor; searchManager
        // and objectFactory are null when application is null.
        val presenter = presenter
        val channel = binding.homeFragmentChannelSwitcherTabLayout.selectedNavigationRoute
        val searchManager: SearchManager? = application?.searchManager
        val objectFactory = application?.applicationObjectFactory
        val ourCallback = callback
            delegate = HomeScreenDelegate(presenter, channel, searchManager, objectFactory, ourCallback)

        registerFragmentDelegate(delegate, view, savedInstanceState)

        // savedInstanceState is null on first creation, which gives false.
        isLoadedInBackground = savedInstanceState?.getBoolean(KEY_IS_LOADED_IN_BACKGROUND) ?: false
    }

    override fun getNavigationConfiguration(): NavigationConfiguration = withNoActionBar()

    override fun getNavigationRoute(): NavigationRoute = NavigationRoute.HOME

    /**
     * The refresh icon is always reset and the journey context always updated, but data is
     * reloaded only when no request is already in flight.
     */
    override fun postNavResume() {
        presenter.resetRefreshIcon()

        if (!delegate.isRequesting) {
            val switchedChannel = delegate.switcherChannel
            delegate.getHomeScreenData(switchedChannel)
            delegate.requestSearchOptions()
        }

        TrackingUtil.updateJourneyContext(KnownJourneyContexts.HOME_SCREEN_JOURNEY)
    }

    /**
     * Inner class so the actions can reach the fragment's binding, delegate, event bus and
     * fragment managers.
     */
    inner class HomeScreenFragmentCallbackImpl : HomeScreenFragmentCallback {

        /**
         * The navigation route is null when the search manager holds no criteria;
         * shouldUpdateNavRoute = false keeps the current route while the modal opens.
         */
        override fun launchSearchFilters(filterCountText: String) {
            val eventbus = eventBus
            val fragmentManager = fragmentManager()
            val criteria = searchCriteriaFromSearchManager

            val navigationRoute = criteria?.navigationRoute
            SearchFormHelper.launchSearchFiltersAsModal(eventbus, fragmentManager, navigationRoute, shouldUpdateNavRoute = false, fromHomeScreen = true)

            trackMoreFiltersClick(eventBus, filterCountText)
        }

        /**
         * Tracking depends on the source: a search-form launch is always tracked, while other
         * launches are tracked only when collectionTrackingIdentifier is non-null.
         */
        override fun launchSearchAction(searchCriteria: SearchCriteria, navigationRoute: NavigationRoute, fromSearchForm: Boolean, collectionTrackingIdentifier: String?) {
            delegate.launchSearchAction(navigationRoute, searchCriteria, application?.applicationPreferences?.searchLocation, fromSearchForm)

            val previousSearchCriteria = application?.applicationPreferences?.getSearchCriteria(navigationRoute)
            if (fromSearchForm) {
                trackLaunchSearchFormActionClick(eventBus, searchCriteria, previousSearchCriteria)
            } else {
                collectionTrackingIdentifier?.apply {
                    trackLaunchSearchActionClick(eventBus, this, searchCriteria, previousSearchCriteria)
                }
            }
        }

        /**
         * The click is tracked even when advertId or the identifier is null; the delegate decides
         * what to open.
         */
        override fun launchAdvertAction(advertId: String?, channel: Channel?, collectionTrackingIdentifier: String?, homeScreenVehicles: List<HomeScreenVehicle>?) {
            delegate.launchAdvertAction(advertId, channel, homeScreenVehicles)

            trackLaunchAdvertActionClick(eventBus, collectionTrackingIdentifier)
        }

        /**
         * With no event bus, nothing is broadcast and the tracking call also receives null.
         */
        override fun resetForm() {
            eventBus?.activateSystemEvent(SystemEvent.RESET_SEARCH_FORM)
            trackResetFiltersClick(eventBus)
        }

        /**
         * The !! asserts that createEventParam returned a map. The route update fires before the
         * channel-switcher update, which carries FROM_HOME_SCREEN = true. The data is then fetched
         * with true as the second argument, and the page is tracked under the new route's channel.
         */
        override fun onTabSelected(switcherChannel: SwitcherChannel) {
            val paramsOrganicErrored = EventBus.createEventParam(EventKey.SWITCHER_CHANNEL, switcherChannel)!!
            paramsOrganicErrored[EventKey.FROM_HOME_SCREEN] = true
            fireEvent(SystemEvent.UPDATE_ROUTE_FOR_SWITCHER, EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, switcherChannel.navRoute))
            fireEvent(SystemEvent.UPDATE_SEARCH_CHANNEL_SWITCHER, paramsOrganicErrored)
            delegate.getHomeScreenData(switcherChannel, true)
            eventBus?.let { trackHomescreenPage(it, switcherChannel.navRoute.channel) }
        }

        /**
         * The positive button maps to RUN_SEARCH_FOR_LOCATION_DIALOG and the negative to
         * LAUNCH_SEARCH_FILTERS; the flag lets the delegate know that a later result came from
         * this dialog.
         */
        override fun requestLocationPermission() {
            ATDialogFactory.showPromptDialog(R.string.location_access_title, getStringResource(R.string.location_access_message),
                    getStringResource(R.string.use_my_current_location), getStringResource(R.string.enter_postcode),
                    SystemEvent.RUN_SEARCH_FOR_LOCATION_DIALOG, SystemEvent.LAUNCH_SEARCH_FILTERS, null, fragmentManager())
            delegate.fromLocationDialog = true
        }

        override fun displayPopUpMessage(error: String?) {
            AndroidUtils.displayPopUpMessage(activity, error, true)
        }

        /**
         * Adds the search options fragment only when the child manager's back stack does not
         * already hold the modal search form, which stops stacked duplicates.
         */
        override fun setupSearchOptionsFragment() {
            val fragmentManager = childFragmentManager
            val modalFragment = FragmentHelper.findFragment(fragmentManager, ModalSearchFormFragment::class.java)
            if (FragmentHelper.isNotInBackStack(fragmentManager, modalFragment)) {
                SearchFormDelegate().addSearchOptionsFragment(childFragmentManager, true)
            }
        }

        /**
         * The switcher's route is read each time the returned lambda runs, so a retry fetches data
         * for the tab selected at that moment.
         */
        override fun retryRequestAction(): () -> Unit = {
            val channel = binding.homeFragmentChannelSwitcherTabLayout.let {
                SwitcherChannel.findByNavRoute(it.selectedNavigationRoute)
            }
            delegate.getHomeScreenData(channel)
        }

        /**
         * Returns a lambda that forwards each refinement and its originating parameter to the
         * delegate.
         */
        override fun getSearchRefinementAction(): (SearchRefinement, SearchFormParameter?) -> Unit = { refinement, originatingParameter ->
            delegate.launchSearchOptionsFragment(refinement, originatingParameter)
        }

        private fun getStringResource(stringRId: Int): String {
            return resources.getString(stringRId)
        }
    }

}
