/*
 * Turns vehicle check screen actions into navigation: link and purchase actions are published on
 * the event bus as system events carrying a URL parameter for some listener to open, while closing
 * pops the fragment back stack directly.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain

import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class VehicleCheckNavigator(
    val fragmentManager: FragmentManager,
    val eventBus: EventBus
) {

    fun openBrowser(uri: String) {
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_URI_EXTERNAL,
            EventBus.createEventParam(EventKey.URL, uri)
        )
    }

    fun openBuyVehicleCheck(vehicleCheck: VehicleCheck) {
        // A missing details, action or url leaves this null, and the event is still sent with that
        // null value.
        val uri: String? = vehicleCheck.details?.action?.url
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            EventBus.createEventParam(EventKey.URL, uri)
        )
    }

    fun openWebView(url: String) {
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            EventBus.createEventParam(EventKey.URL, url)
        )
    }

    fun closeScreen() {
        fragmentManager.popBackStack()
    }
}
