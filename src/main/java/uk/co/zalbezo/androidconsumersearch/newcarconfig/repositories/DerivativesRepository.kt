/*
 * Fetches new-car derivatives for a generation, optionally narrowed by option filters, through a
 * request event and a response event. fetchDerivatives resets networkState and sends
 * REQUEST_NEW_CAR_DERIVATIVES. onEvent handles NEW_CAR_DERIVATIVES_RESPONSE, setting networkState
 * and, on success, derivativesLiveData.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptionsRequestParams
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivatives

class DerivativesRepository(val eventBus: EventBus?) : BaseRepository(), SystemEventListener {

    val derivativesLiveData = MutableLiveData<GsonNewCarConfigDerivatives>()

    init {
        eventBus?.registerEventListener(this)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.NEW_CAR_DERIVATIVES_RESPONSE -> handleDerivativesResponse(eventParams)
            else -> print("not handling event: $event")
        }
    }

    private fun handleDerivativesResponse(eventParams: Map<EventKey, Any?>?) {
        // On a NETWORK_ERROR entry only networkState changes, so derivativesLiveData keeps the
        // previous result. A missing or wrongly typed NETWORK_RESULT changes nothing.
        if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
            networkState.value = ResponseStatus.RESPONSE_FAILURE
        } else {
            (eventParams?.get(EventKey.NETWORK_RESULT) as? GsonNewCarConfigDerivatives)?.let {
                networkState.value = ResponseStatus.RESPONSE_SUCCESS
                derivativesLiveData.value = it
            }
        }
    }

    override fun clear() {
        // super.clear() resets networkState before the data, so observers see the status cleared
        // first.
        super.clear()
        derivativesLiveData.value = null
    }

    fun fetchDerivatives(requestOptions: NewCarConfigOptionsRequestParams, derivativeId: String? = null) {
        // The null check avoids setting null when the status is already null, since LiveData's
        // setValue notifies observers even when the value is unchanged.
        if (networkState.value != null) {
            networkState.value = null
        }

        val eventParams = EventBus.createEventParam(EventKey.GENERATION_ID, requestOptions.generationId)
            .apply {
                // Each filter is added only when non-null, so an unset option leaves its key out.
                // With only transmission set and derivativeId left at its null default, the params
                // hold GENERATION_ID and TRANSMISSION alone.
                requestOptions.transmission?.let { put(EventKey.TRANSMISSION, it) }
                requestOptions.fuelType?.let { put(EventKey.FUEL_TYPE, it) }
                requestOptions.doorsValue?.let { put(EventKey.DOORS_VALUE, it) }
                requestOptions.driveTrain?.let { put(EventKey.DRIVE_TRAIN, it) }
                requestOptions.trim?.let { put(EventKey.TRIM, it) }
                derivativeId?.let { put(EventKey.DERIVATIVE_ID, it) }
            }
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_DERIVATIVES, eventParams)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? = listOf(SystemEvent.NEW_CAR_DERIVATIVES_RESPONSE)
}
