/*
 * Builds analytics link-tracking records for screens across the app and sends them on the event
 * bus. Some functions only build and return a LinkTrackData for the caller to send later. The rest
 * build one and pass it straight to track. Shared helpers turn navigation routes, channels and
 * vehicles into tracking strings, falling back to empty labels or the "cars" channel when input is
 * missing. Several builders call setLinkPosition after the factory has already set it, so the link
 * position can end up different from the page name.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute.*
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType

/**
 * Both the page name (set by the factory) and the link position come out as "bottom-nav". The
 * label is whatever menu label the caller passes.
 */
fun bottomNavTrackData(label: String): LinkTrackData {
    return LinkTrackData("navigation", linkTracking = label, linkPosition = "bottom-nav").apply {
        setLinkPosition("bottom-nav")
    }
}

/**
 * Maps a route to the My AT label used as a link position. Search and dealer-stock routes share
 * one branch built from the route's channel: a channel whose plural name is "vans" gives
 * "my-at:saved-vans". Any route not listed yields an empty string, which callers pass on as it is.
 */
fun routeTrackingLabel(navigationRoute: NavigationRoute): String {
    return when (navigationRoute) {
        SEARCH_CARS,
        SEARCH_BIKES,
        SEARCH_VANS,
        SEARCH_CARAVANS,
        SEARCH_MOTORHOMES,
        DEALER_STOCK_CARS,
        DEALER_STOCK_BIKES,
        DEALER_STOCK_VANS,
        DEALER_STOCK_CARAVANS,
        DEALER_STOCK_MOTORHOMES -> {
            "my-at:saved-${navigationRoute.channel.pluralisedName}"
        }

        SAVED_ADVERTS -> {
            "my-at:saved-adverts"
        }

        SAVED_SEARCHES -> {
            "my-at:saved-searches"
        }

        MY_CAR -> {
            "my-at:my-car:list"
        }

        MANAGE_ALERTS -> {
            "my-at:alerts:manage-alerts"
        }

        else -> {
            ""
        }
    }
}

/**
 * Returns an empty string when either the vehicle or its advert id is null, so callers never
 * receive null.
 */
fun getAdvertId(nextAndPrevVehicle: NextAndPreviousVehicle?): String {
    return nextAndPrevVehicle?.advertId ?: ""
}

fun getChannel(nextAndPrevVehicle: NextAndPreviousVehicle?): String {
    return getChannelName(nextAndPrevVehicle?.channel)
}

/**
 * A null channel falls back to "cars", so positions built from it always start with a channel
 * name.
 */
fun getChannelName(channel: Channel?): String {
    val channelName = channel?.pluralisedName ?: "cars"
    return channelName
}

/**
 * The position joins the channel's plural name with a screen part. For channel "vans", isFPA true
 * gives "vans:search:ad-view" and false gives "vans:search". The string uses the "cars" fallback,
 * but setChannel below receives the vehicle's channel unchanged.
 */
fun linkTrackDataForRemoveAdvert(nextAndPrevVehicle: NextAndPreviousVehicle, isFPA: Boolean): LinkTrackData {
    val search = if (isFPA) "search:ad-view" else "search"
    val channel = getChannel(nextAndPrevVehicle)
    // Four positional arguments select the LinkTrackData class constructor rather than the
    // three-parameter factory in this file. The same holds for every four-argument call below.
    return LinkTrackData(
        "standard-link",
        "click",
        "remove-saved-vehicle",
        "$channel:$search"
    ).apply {
        setLinkPosition("toolbar")
        setAdvertId(getAdvertId(nextAndPrevVehicle))
        setChannel(nextAndPrevVehicle.channel)
    }
}

/**
 * The route label becomes both position and page name, so an unlisted route gives an empty
 * position.
 */
fun myATManualRefresh(navigationRoute: NavigationRoute): LinkTrackData {
    return LinkTrackData(
        linkName = "pull-down",
        linkTracking = "my-at-manual-sync",
        linkPosition = routeTrackingLabel(navigationRoute)
    )
}

/**
 * A null sign-in type leaves the tracking label empty, and the link name defaults to
 * "standard-link".
 */
fun signInOrRegisterFromMyAT(navigationRoute: NavigationRoute, signInType: SignInType?): LinkTrackData {
    return LinkTrackData(linkTracking = signInType?.trackingLabel ?: "", linkPosition = routeTrackingLabel(navigationRoute))
}

/**
 * Does nothing when the bus is null. Otherwise it wraps the data under LINK_TRACK_DATA and fires a
 * TRACK_LINK system event. Every sending function here goes through this one.
 */
fun track(eventBus: EventBus?, linkTrackData: LinkTrackData) {
    eventBus?.activateSystemEvent(SystemEvent.TRACK_LINK, EventBus.createEventParam(EventKey.LINK_TRACK_DATA, linkTrackData))
}

/**
 * On the JVM this extension and track above would have the same signature, so Java sees this one
 * as trackOn.
 */
@JvmName("trackOn")
fun EventBus?.track(linkTrackData: LinkTrackData) = track(this, linkTrackData)

/**
 * A link given by its name, tracking label and position; the position is also the page name.
 */
fun LinkTrackData(linkName: String? = "standard-link", linkTracking: String?, linkPosition: String): LinkTrackData =
    LinkTrackData(category = linkName, label = linkTracking, pageName = linkPosition).setLinkPosition(linkPosition)

/**
 * Only builds the data, so the caller must send it. For example, channel "bikes" gives the
 * position "bikes:search:known:results".
 */
fun trackAdminFeesSearchResultsClick(channel: Channel): LinkTrackData {
    val channelName = getChannelName(channel)
    return LinkTrackData(
        "standard-link",
        "click",
        "sl-no-admin-fees",
        "$channelName:search:known:results"
    )
}

/**
 * Only builds the data. All five search routes collapse to "search" and both saved routes to
 * "saved". Any route without its own branch is labelled by its title.
 */
fun trackBottomNavMenuClick(navigationRoute: NavigationRoute): LinkTrackData =
    bottomNavTrackData(
        when (navigationRoute) {
            SEARCH_CARS,
            SEARCH_BIKES,
            SEARCH_VANS,
            SEARCH_CARAVANS,
            SEARCH_MOTORHOMES -> "search"
            SAVED_ADVERTS,
            SAVED_SEARCHES -> "saved"
            SELL -> "sell"
            ACCOUNT -> "account"
            HOME -> "homescreen"
            else -> navigationRoute.title
        }
    )

/**
 * The vehicle count is set on the data after the factory has filled in the label and position.
 */
fun trackCompare(eventBus: EventBus?, navRoute: NavigationRoute, numberOfVehiclesToCompare: Int) {
    track(
        eventBus,
        LinkTrackData(
            linkTracking = "my-at-run-compare",
            linkPosition = routeTrackingLabel(navRoute)
        ).apply {
            setNumberOfItems(numberOfVehiclesToCompare)
        }
    )
}

/**
 * The url may be null. It is stored together with whether the deep link was handled.
 */
fun trackDeepLinkRunSearch(eventBus: EventBus?, wasHandled: Boolean, url: String?) {
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        "deeplink",
        "search:deeplinked-searches"
    ).apply {
        setDeeplinkContext(url, wasHandled)
    })
}

fun trackDeleteIncompleteAd(eventBus: EventBus?) {
    track(
        eventBus,
        LinkTrackData(
            linkTracking = "delete-incomplete-ad",
            linkPosition = routeTrackingLabel(NavigationRoute.MANAGE_MY_AD)
        )
    )
}

/**
 * The factory already sets page name and position to "notifications", and the later
 * setLinkPosition call repeats that value.
 */
fun trackEnableLocalNotificationsPermissions(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "auto-link",
        linkTracking = "notifications-allow",
        linkPosition = "notifications"
    ).apply {
        setLinkPosition("notifications")
    })
}

/**
 * The page name stays "system-settings-notifications" while the link position is last set to
 * "notifications", so the two differ here.
 */
fun trackEnableOSNotificationsPermissions(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "auto-link",
        linkTracking = "system-settings-notifications-enable",
        linkPosition = "system-settings-notifications"
    ).apply {
        setLinkPosition("notifications")
    })
}

/**
 * The channel name is used as given, with no "cars" fallback: "vans" gives "vans:search:ad-view".
 */
fun trackFinanceQuoteAction(eventBus: EventBus?, channelName: String) {
    track(
        eventBus,
        LinkTrackData(
            "motoring-products",
            linkTracking = "business-finance-funding-options",
            linkPosition = "$channelName:search:ad-view"
        )
    )
}

fun trackGarageSignIn(eventBus: EventBus?, navigationRoute: NavigationRoute, signInType: SignInType?) {
    track(eventBus, signInOrRegisterFromMyAT(navigationRoute, signInType))
}

/**
 * The tracking string is passed through unchecked and may be null.
 */
fun trackLaunchAdvertActionClick(eventBus: EventBus?, tracking: String?) {
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        tracking,
        "homescreen"
    ))
}

/**
 * Attaches the current and previous search criteria, and the previous one may be null.
 */
fun trackLaunchSearchActionClick(eventBus: EventBus?, tracking: String?, searchCriteria: SearchCriteria, prevSearchCriteria: SearchCriteria?) {
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        tracking,
        "homescreen"
    ).apply {
        setSearchCriteria(searchCriteria, prevSearchCriteria, true)
    })
}

/**
 * Unlike trackLaunchSearchActionClick, this sets the link position to "search-form" before
 * attaching the criteria.
 */
fun trackLaunchSearchFormActionClick(eventBus: EventBus?, searchCriteria: SearchCriteria, prevSearchCriteria: SearchCriteria?) {
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        "search",
        "homescreen"
    ).apply {
        setLinkPosition("search-form")
        setSearchCriteria(searchCriteria, prevSearchCriteria, true)
    })
}

/**
 * The filters text is appended to the label, so "price" gives "homescreen-price".
 */
fun trackMoreFiltersClick(eventBus: EventBus?, filters: String) {
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        "homescreen-$filters",
        "homescreen"
    ))
}

fun trackNotNowLocalNotificationsPermissions(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "auto-link",
        linkTracking = "notifications-notnow",
        linkPosition = "notifications"
    ).apply {
        setLinkPosition("notifications")
    })
}

fun trackNotNowOSNotificationsPermissions(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "auto-link",
        linkTracking = "system-settings-notifications-notnow",
        linkPosition = "system-settings-notifications"
    ).apply {
        setLinkPosition("notifications")
    })
}

/**
 * The page name is "onboarding-notifyme" and the link position is last set to "onboarding".
 * trackNotificationPermissionNotifyMe differs only in its label.
 */
fun trackNotificationPermissionNotNow(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "auto-link",
        linkTracking = "onboarding-notnow-click",
        linkPosition = "onboarding-notifyme"
    ).apply {
        setLinkPosition("onboarding")
    })
}

fun trackNotificationPermissionNotifyMe(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "auto-link",
        linkTracking = "onboarding-notifyme-click",
        linkPosition = "onboarding-notifyme"
    ).apply {
        setLinkPosition("onboarding")
    })
}

fun trackResetFiltersClick(eventBus: EventBus?) {
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        "homescreen-reset",
        "homescreen"
    ))
}

/**
 * A null channel gives "cars:search:known:results".
 */
fun trackSearchResultsFilterClick(eventBus: EventBus?, channel: Channel?) {
    val channelName = getChannelName(channel)
    track(eventBus, LinkTrackData(
        "standard-link",
        "click",
        "refine-filters",
        "$channelName:search:known:results"
    ))
}

/**
 * Takes a non-null bus, unlike the other senders, and returns track's Unit result.
 */
fun trackSignInFromAccount(eventBus: EventBus) =
    track(eventBus,
        LinkTrackData(
            "standard-link",
            "click",
            "sign-in-or-register",
            "my-at:my-account"
        )
    )

/**
 * The label comes from the sign-in type. The Google variant below differs only in that type.
 */
fun trackSignInWithFacebook(eventBus: EventBus?) {
    track(
        eventBus,
        LinkTrackData(linkTracking = SignInType.FACEBOOK.trackingLabel, linkPosition = "my-at:sign-in")
    )
}

fun trackSignInWithGoogle(eventBus: EventBus?) {
    track(
        eventBus,
        LinkTrackData(linkTracking = SignInType.GOOGLE.trackingLabel, linkPosition = "my-at:sign-in")
    )
}

/**
 * Records the start of a compare selection; trackCompare later sends the run along with the item
 * count.
 */
fun trackStartCompareButton(eventBus: EventBus?, navRoute: NavigationRoute) {
    track(
        eventBus,
        LinkTrackData(linkTracking = "my-at-select-compare", linkPosition = routeTrackingLabel(navRoute))
    )
}

/**
 * Only builds the data, and nothing is sent until the caller passes it to track.
 */
fun vehicleCheck() =
    LinkTrackData(
        "standard-link",
        "click",
        "vehicle-check",
        "my-at:my-account"
    )
