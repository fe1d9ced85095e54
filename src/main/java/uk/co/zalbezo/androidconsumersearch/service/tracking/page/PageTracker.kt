/*
 * Builds page-view tracking records for app screens and raises each one on the event bus as a
 * TRACK_PAGE system event. Each helper fills a PageTrackData with a page name, a channel and a
 * page type, then passes it to track, which is the only place the event is raised. trackSearchForm
 * alone picks its values from the navigation route and its filter and homescreen flags.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.getChannelName
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

fun track(
    eventBus: EventBus?,
    pageTrackData: PageTrackData
) {
    // With a null bus the safe call skips the whole call, so no event is raised and nothing fails.
    eventBus?.activateSystemEvent(
        SystemEvent.TRACK_PAGE
        , EventBus.createEventParam(EventKey.PAGE_TRACK_DATA, pageTrackData)
    )
}

fun trackFinanceQuotePage(eventBus: EventBus?, channelName: String) {
    val trackData = PageTrackData(
        "business-finance-funding-options",
        channelName,
        "search"
    )

    track(eventBus, trackData)
}

/**
 * The page name starts with the resolved channel name: a channel name "vans" gives
 * "vans:search:known:form:homescreen". Unlike the other helpers, this one takes a non-null bus.
 */
fun trackHomescreenPage(eventBus: EventBus, channel: Channel) {
    val channelName = getChannelName(channel)
    val pageName = "$channelName:search:known:form:homescreen"
    val trackData = PageTrackData(pageName, channelName, "homescreen")
    track(eventBus, trackData)
}

//Dialog views for notifications
fun trackLocalNotificationDialogView(eventBus: EventBus?) {
    val trackData = PageTrackData("notifications-allow-dialog", "general", "notifications")
    track(eventBus, trackData)
}

fun trackOSNotificationDialogView(eventBus: EventBus?) {
    val trackData = PageTrackData("systems-settings-notifications-allow-dialog", "general", "notifications")
    track(eventBus, trackData)
}

fun trackSearchForm(eventBus: EventBus?, navigationRoute: NavigationRoute?, fromHomescreen: Boolean, fromFilter: Boolean){
    val channel =  navigationRoute?.channel?.pluralisedName

    // fromFilter decides the name and fromHomescreen decides the type, each on its own. With
    // channel "cars" and fromFilter true, the name is "cars:filter-search" whatever fromHomescreen
    // is.
    val pageName = when{
        fromFilter -> "$channel:filter-search"
        else -> "$channel:search:known:form"
    }

    val pageType = when{
        fromHomescreen -> "homescreen"
        else -> "search"
    }

    // Both values are built before the route is checked, but only the standard and dealer-stock
    // branch uses them. A null route or any other search type falls back to the fixed cars form
    // record.
    val trackData : PageTrackData = when {
        navigationRoute != null -> {
            when {
                //covers only 'dealer search near me' type
                navigationRoute.isDealersNearMeSearch() -> PageTrackData(
                    "$channel:near-me:search-form",
                    channel,
                    "near-me"
                )
                //covers only 'standard search' & 'dealer stock based search'
                navigationRoute.isStandardSearch() || navigationRoute.isDealerStockSearch() ->{
                    PageTrackData(pageName, channel, pageType)
                }
                else -> PageTrackData(
                    "cars:search:known:form",
                    "cars",
                    "search"
                )
            }
        }
        else -> {
            PageTrackData(
                "cars:search:known:form",
                "cars",
                "search"
            )
        }
    }
    trackData.setVehicleType(channel)
    track(eventBus, trackData)
}

fun trackThemeSelectionPage(eventBus: EventBus?) {
    val trackData = PageTrackData(
        "my-at:app-theme",
        "my-at",
        "my-account"
    )
    track(eventBus, trackData)
}
