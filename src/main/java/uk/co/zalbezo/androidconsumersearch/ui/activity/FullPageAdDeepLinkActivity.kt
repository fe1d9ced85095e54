/*
 * Extends the full page advert screen opened from outside the app so that an advert reported as
 * expired is replaced by a search or main screen. doOnEvent watches FPA_RETRIEVED, which
 * extraEventsToListenFor requests, and sends it to handleExpiredAdvert only when the network error
 * parameter equals the expired-advert message; anything else goes to the parent handler.
 * handleExpiredAdvert reads channel, make and model from the launching intent and prepares search
 * criteria when a make is present. It then tracks the deep link, shows a toast, fires a launch
 * event and finishes.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.os.Build
import android.widget.Toast
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException.NetworkCommunicationExceptionType
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.seo.SeoSearchHelper
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

/**
 *
 * Custom activity which deals with FPA being deep linked. This is used when clicking from a
 * destination other than the app, e.g. a web page.
 *
 */
class FullPageAdDeepLinkActivity : FullPageAdvertActivity() {

    override fun doOnEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {

        // Both the null check and the string comparison must pass; an FPA_RETRIEVED event without
        // the expired message falls through to the parent handler.
        if (event == SystemEvent.FPA_RETRIEVED && eventParams != null && NetworkCommunicationExceptionType.ADVERT_EXPIRED.message == eventParams[EventKey.NETWORK_ERROR]) {
            handleExpiredAdvert()
        } else {
            super.doOnEvent(event, eventParams)
        }
    }

    /**
     * Requests FPA_RETRIEVED in addition to the events the activity already listens for, so
     * expired adverts can be detected here.
     */
    override val extraEventsToListenFor: List<SystemEvent>
        get() = listOf(SystemEvent.FPA_RETRIEVED)

    /**
     * If the advert retrieved couldn't be shown to the consumer, launch search results (or the
     * main screen) and show an error.
     */
    fun handleExpiredAdvert() {
        intent?.let { intent ->
            val channel: Channel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed getSerializable overload is used, and older versions use
                // the deprecated untyped call; both results are cast to a nullable Channel.
                intent.extras?.getSerializable(StorageKey.CHANNEL.name, Channel::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.extras?.getSerializable(StorageKey.CHANNEL.name)
            } as Channel?

            val make = intent.getStringExtra("keyMake")
            val model = intent.getStringExtra("keyModel")

            // A blank or missing make means no make/model was chosen, so the later branch falls
            // back to the main screen.
            val hasSelectedMakeModel = StringUtils.isNotBlank(make)
            val csaApplication = getCSAApplication()
            // The route is taken from the channel even when no make exists, because its channel is
            // still needed for tracking below.
            var route = NavigationRoute.getSearchRouteForChannel(channel)
            if(hasSelectedMakeModel){
                val seoSearchCriteria = SeoSearchHelper.getSeoSearchCriteria(csaApplication, make, model)
                // When the intent carried no channel, the criteria keep the channel they were
                // built with.
                channel?.let { seoSearchCriteria.channel = it }
                // Criteria are injected and the route saved before the launch event below is
                // fired.
                csaApplication.searchManager.injectNewCriteriaForRoute(route, seoSearchCriteria)
                csaApplication.applicationPreferences.saveNavigationRoute(route)
            }

            LinkTracker.trackDeepLinkingExpiredAdvert(eventBus, route.channel)

            val errorMessage = NetworkCommunicationExceptionType.ADVERT_EXPIRED
            Toast.makeText(this, errorMessage.message, Toast.LENGTH_LONG).show()

            if(hasSelectedMakeModel){
                eventBus.activateSystemEvent(
                    SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
                    EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, route))

            } else {
                // Launch main activity
                eventBus.activateSystemEvent(SystemEvent.LAUNCH_MAIN_ACTIVITY)
            }
            // The activity finishes in both branches, so it leaves the back stack once the
            // replacement screen is requested.
            finish()
        }
    }
}
