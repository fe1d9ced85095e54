/*
 * Builds click listeners for home-screen items that carry an advert action or a search action. The
 * public getters cast the item's action data to the expected type, which gives null when the data
 * is absent or of another type. They pass that data and the item's tracking identifier to a create
 * function. Each listener built this way calls a handle function on click, and that function
 * forwards the data to the fragment callback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.view.View
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.AdvertActionData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenAction
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenVehicle
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchActionData
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

internal fun createAdvertActionClickListener(
    advertActionData: AdvertActionData?,
    fragmentCallback: HomeScreenFragmentCallback,
    tracking: String?,
    vehicles: List<HomeScreenVehicle>?,
): View.OnClickListener {
    // The arguments are captured when the listener is built, and each click reuses them together
    // with the clicked view.
    return View.OnClickListener {
        handleAdvertActionClick(
            fragmentCallback = fragmentCallback,
            data = advertActionData,
            tracking = tracking,
            homeScreenVehicles = vehicles,
            view = it,
        )
    }
}

internal fun handleAdvertActionClick(
    fragmentCallback: HomeScreenFragmentCallback,
    data: AdvertActionData?,
    tracking: String?,
    homeScreenVehicles: List<HomeScreenVehicle>?,
    view: View,
) {
    // Null data still launches the action, with a null advert id and a null channel.
    fragmentCallback.launchAdvertAction(
        data?.advertId,
        data?.channel,
        tracking,
        homeScreenVehicles,
    )
}

internal fun createSearchActionClickListener(
    searchActionData: SearchActionData?,
    fragmentCallback: HomeScreenFragmentCallback,
    navigationRoute: NavigationRoute,
    fromSearchForm: Boolean,
    tracking: String?,
): View.OnClickListener {
    return View.OnClickListener {
        handleSearchActionClick(
            data = searchActionData,
            fragmentCallback = fragmentCallback,
            navigationRoute = navigationRoute,
            fromSearchForm = fromSearchForm,
            tracking = tracking,
            view = it,
        )
    }
}

internal fun handleSearchActionClick(
    data: SearchActionData?,
    fragmentCallback: HomeScreenFragmentCallback,
    navigationRoute: NavigationRoute,
    fromSearchForm: Boolean,
    tracking: String?,
    view: View,
) {
    // Without a criteria map nothing is launched, so a click on such an item has no effect.
    val criteriaMap = data?.criteria
    val searchCriteria = SearchCriteria()
    criteriaMap?.let {
        // The map's entries are applied to a fresh SearchCriteria, and the populated criteria that
        // come back are what gets launched.
        val criteria = SearchCriteriaUtil.populateSearchCriteriaFromMap(it, searchCriteria, false)
        fragmentCallback.launchSearchAction(
            criteria,
            navigationRoute,
            fromSearchForm,
            tracking,
        )
    }
}

/**
 * Vehicles default to null for callers that have none to pass.
 */
fun getClickListenerForAdvertAction(
    itemAction: HomeScreenAction<*>?,
    cellActionCallback: HomeScreenFragmentCallback,
    homeScreenVehicles: List<HomeScreenVehicle>? = null,
): View.OnClickListener {
    return createAdvertActionClickListener(
        advertActionData = itemAction?.actionData as? AdvertActionData,
        fragmentCallback = cellActionCallback,
        tracking = itemAction?.trackingIdentifier,
        vehicles = homeScreenVehicles,
    )
}

/**
 * navigationRoute and fromSearchForm are fixed when the listener is created and are passed
 * unchanged on every click.
 */
fun getClickListenerForSearchAction(
    itemAction: HomeScreenAction<*>?,
    cellActionCallback: HomeScreenFragmentCallback,
    navigationRoute: NavigationRoute,
    fromSearchForm: Boolean,
): View.OnClickListener {
    return createSearchActionClickListener(
        searchActionData = itemAction?.actionData as? SearchActionData,
        fragmentCallback = cellActionCallback,
        navigationRoute = navigationRoute,
        fromSearchForm = fromSearchForm,
        tracking = itemAction?.trackingIdentifier,
    )
}
