/*
 * Drives the vehicle check details screen. When the view is created, it restores a saved check or
 * asks the event bus for one, and it loads each successful response into the presenter. The last
 * check received is kept in a field so it can be written to the instance state bundle and read
 * back. As a result, recreating the view reuses that check instead of sending a new request.
 * Network errors go to the callbacks rather than the presenter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import android.os.Bundle
import android.view.View

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate

class VehicleCheckDetailsFragmentDelegate(
    private val presenter: VehicleCheckDetailsPresenter,
    private val delegateCallbacks: VehicleCheckDelegateCallbacks,
    private val eventParams: HashMap<EventKey, Any>
) : FragmentDelegate {

    /**
     * Set in onViewCreated before any request is made, because requestVehicleCheck sends its event
     * through it.
     */
    private var eventBus: EventBus? = null
    private var vehicleCheck: VehicleCheck? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) {
        this.eventBus = eventBus
        // On first creation there is no bundle, so vehicleCheck stays null and the else branch
        // sends a fresh request.
        if (savedInstanceState != null) {
            vehicleCheck = savedInstanceState.getSerializable(StorageKey.VEHICLE_CHECK_DATA.name) as VehicleCheck?
        }
        vehicleCheck?.let {
            presenter.load(it)
        } ?: run {
            requestVehicleCheck()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes null when no response has arrived yet, so the next onViewCreated requests the
        // check again.
        outState.putSerializable(StorageKey.VEHICLE_CHECK_DATA, vehicleCheck as Serializable?)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? {
        return listOf(SystemEvent.VEHICLE_CHECK_RESPONSE)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            SystemEvent.VEHICLE_CHECK_RESPONSE -> processEventParams(eventParams)
            else -> LogFactory.e("VehicleCheckDetailsFragmentDelegate has received an unexpected event")
        }
    }

    private fun processEventParams(map: Map<EventKey, Any>?) {
        map?.run {
            // The result key is tested first, so a map holding both keys is treated as a success.
            // A map with neither key, or a null map, does nothing.
            when {
                containsKey(EventKey.NETWORK_RESULT) -> {
                    val response = map[EventKey.NETWORK_RESULT] as VehicleCheck
                    // Stored so that onSaveInstanceState can save it and a recreated view can load
                    // it without a new request.
                    vehicleCheck = response
                    presenter.load(response)
                }
                containsKey(EventKey.NETWORK_ERROR) -> {
                    val errorResponse = EventBus.getParameter(EventKey.NETWORK_ERROR, map) as String?
                    delegateCallbacks.handleNetworkError(errorResponse)
                }
            }
        }
    }

    private fun requestVehicleCheck() {
        presenter.showLoadingState()
        // Sends the parameters given to the constructor as the payload of the request event.
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_VEHICLE_CHECK, eventParams as Map<EventKey, Any>)
    }
}
