/*
 * Relays navigation changes as more specific screen-opening events. On NAV_CHANGE it reads the
 * route from the event parameters and publishes a matching OPEN_* event on the EventBus it was
 * built with. Routes passing isStandardSearch open the search form before any single-route match
 * is tried, while HOME, SAVED_ADVERTS, SELL and ACCOUNT each get their own event.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

// Navigation manager for conducting global navigation, primarily via events
class GlobalNavManager(private val eventBus: EventBus) : SystemEventListener {

    override fun getEventsToListenFor()
        = listOf(
                SystemEvent.NAV_CHANGE
        )

    /**
     * NAV_CHANGE is the only event listed by getEventsToListenFor, so any other event reaching
     * here is logged as a warning and dropped.
     */
    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            SystemEvent.NAV_CHANGE -> {
                handleNavigationRoute(
                        EventBus.getParameter(EventKey.NAVIGATION_ROUTE, eventParams)
                )
            }
            else -> {
                LogFactory.w("GlobalNavManager received an event it was not expecting : $event")
            }
        }
    }

    private fun handleNavigationRoute(newNavigationRoute: NavigationRoute?) {
        when {
            // A NAV_CHANGE without a route parameter ends here silently, with no event and no log.
            newNavigationRoute == null -> {
                return
            }

            newNavigationRoute.isStandardSearch() -> {
                eventBus.activateSystemEvent(SystemEvent.OPEN_SEARCH_FORM)
            }

            else -> {
                // A route that is neither a standard search nor one of these four is only logged.
                when (newNavigationRoute) {
                    NavigationRoute.HOME -> eventBus.activateSystemEvent(SystemEvent.OPEN_HOME_SCREEN)
                    NavigationRoute.SAVED_ADVERTS -> eventBus.activateSystemEvent(SystemEvent.OPEN_SAVED_PAGE)
                    NavigationRoute.SELL -> eventBus.activateSystemEvent(SystemEvent.OPEN_SELL_PAGE)
                    NavigationRoute.ACCOUNT -> eventBus.activateSystemEvent(SystemEvent.OPEN_ACCOUNT_PAGE)
                    else -> LogFactory.w("GlobalNavManager received a navigation route it was not expecting : $newNavigationRoute")
                }
            }
        }
    }
}
