/*
 * Fetches vehicle check data through the event bus: a request publishes an advert id, and the
 * answer comes back as a separate response event that a delegate registered on the owning fragment
 * picks up. The response is turned into a Result and handed to whatever listener is set at that
 * moment. Callers should set the listener before requesting, since a response that arrives with no
 * listener set is dropped.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate

/**
 * The fragment's bus is used only when no bus is passed in; if neither is available, construction
 * throws.
 */
class VehicleCheckRepository(
    fragment: BaseFragment,
    val eventBus: EventBus = fragment.eventBus
        ?: throw Exception("Event bus must not be null")
) {

    var responseListener: ((Result<VehicleCheck>) -> Unit)? = null

    init {
        fragment.registerFragmentDelegateWithoutLoad(
            object : FragmentDelegate {
                override fun getEventsToListenFor(): List<SystemEvent> {
                    return listOf(SystemEvent.VEHICLE_CHECK_RESPONSE)
                }

                override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
                    dispatchEvent(event, eventParams)
                }
            }
        )
    }

    private val unknownErrorMessage =
        "An unknown error occurred whilst trying to retrieve this data"

    private fun resolveErrorMessage(params: Map<EventKey, Any?>?): String {
        // A network error key whose value is null yields an empty message rather than the generic
        // one.
        return if (params?.containsKey(EventKey.NETWORK_ERROR) == true) {
            EventBus.getParameter(EventKey.NETWORK_ERROR, params) ?: ""
        } else {
            unknownErrorMessage
        }
    }

    private fun dispatchEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.VEHICLE_CHECK_RESPONSE -> handleVehicleCheckResponse(eventParams)
            else -> {
                LogFactory.e("VehicleCheckDetailsFragmentDelegate has received an unexpected event")
            }
        }
    }

    private fun handleVehicleCheckResponse(params: Map<EventKey, Any?>?) {
        val result: Any? = params?.get(EventKey.NETWORK_RESULT)
        // Any value that is not a VehicleCheck, including a missing result, is reported as a
        // failure.
        if (result is VehicleCheck) {
            responseListener?.invoke(Result.success(result))
        } else {
            val errorMessage = resolveErrorMessage(params)
            responseListener?.invoke(Result.failure(Exception(errorMessage)))
        }
    }

    fun requestVehicleCheckData(advertId: String) {
        val eventParams = mapOf(EventKey.ADVERT_ID to advertId)
        eventBus.activateSystemEvent(SystemEvent.REQUEST_VEHICLE_CHECK, eventParams)
    }
}
