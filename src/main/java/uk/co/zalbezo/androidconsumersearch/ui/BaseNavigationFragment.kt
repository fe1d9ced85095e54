/*
 * Adds route bookkeeping to BaseFragment's resume path: doResume saves the subclass's route in the
 * application preferences and broadcasts it on the event bus, then hands over to postNavResume.
 */
package uk.co.zalbezo.androidconsumersearch.ui

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

abstract class BaseNavigationFragment : BaseFragment() {

    /**
     * When false, resume skips saving and broadcasting the route but still runs postNavResume.
     */
    var shouldUpdateNavRoute = true

    final override fun doResume() {
        if (shouldUpdateNavRoute) {
            saveNavRouteAndNotify()
        }
        postNavResume()
    }

    open protected fun postNavResume() {

        // empty implementation for inheriting subclasses to override
    }

    protected fun saveNavRouteAndNotify() {
        application?.getApplicationPreferences()?.saveCurrentRoute(getNavigationRoute())
        // fireEvent reaches the bus only while the fragment is attached to an activity.
        fireEvent(SystemEvent.UPDATE_NAV_ROUTE, EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, getNavigationRoute()))
    }

    abstract fun getNavigationRoute(): NavigationRoute

}
