/*
 * Defines the actions that the home screen presenter and delegate hand back to the hosting
 * fragment. These are navigation, tracking, dialogs, pop-up messages and event-bus broadcasts, so
 * those classes never touch fragment managers directly.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel

/**
 * Most members act at once. retryRequestAction and getSearchRefinementAction instead return
 * functions that callers can hold and invoke later, and the fragment's implementation reads
 * current state at invocation time.
 */
interface HomeScreenFragmentCallback {
    fun launchSearchFilters(filterCountText: String)
    fun launchSearchAction(searchCriteria: SearchCriteria, navigationRoute: NavigationRoute, fromSearchForm: Boolean, collectionTrackingIdentifier: String?)
    fun launchAdvertAction(advertId: String?, channel: Channel?, collectionTrackingIdentifier: String?, homeScreenVehicles: List<HomeScreenVehicle>?)
    fun resetForm()
    fun onTabSelected(switcherChannel: SwitcherChannel)
    fun requestLocationPermission()
    fun displayPopUpMessage(error: String?)
    fun setupSearchOptionsFragment()
    fun retryRequestAction(): (() -> Unit)
    fun getSearchRefinementAction(): (searchRefinement: SearchRefinement, SearchFormParameter?) -> Unit
}
