/*
 * Loads the extras for one derivative by firing REQUEST_NEW_CAR_EXTRAS with its DERIVATIVE_ID and
 * handling NEW_CAR_EXTRAS_RESPONSE in onEvent. The status goes to networkState, and a successful
 * GsonNewCarConfigExtras goes to extrasLiveData; clear() empties both.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtras

class ExtrasRepository(val eventBus : EventBus?) : BaseRepository(), SystemEventListener {

    val extrasLiveData = MutableLiveData<GsonNewCarConfigExtras>()

    init {
        // Registers at construction, and getEventsToListenFor returns the single response event
        // this class handles.
        eventBus?.registerEventListener(this)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.NEW_CAR_EXTRAS_RESPONSE -> handleExtrasResponse(eventParams)
            else -> print("not handling event: $event")
        }
    }

    private fun handleExtrasResponse(eventParams: Map<EventKey, Any?>?) {
        // LiveData's setValue must run on the main thread, so the bus has to deliver onEvent
        // there.
        if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
            networkState.value = ResponseStatus.RESPONSE_FAILURE
        } else {
            (eventParams?.get(EventKey.NETWORK_RESULT) as? GsonNewCarConfigExtras)?.let {
                networkState.value = ResponseStatus.RESPONSE_SUCCESS
                extrasLiveData.value = it
            }
        }
    }

    override fun clear() {
        super.clear()
        extrasLiveData.value = null
    }

    fun fetchExtras(derivativeId: String) {
        // Clearing the previous status first means observers see null, then success or failure
        // once the response comes back.
        if (networkState.value != null) {
            networkState.value = null
        }

        val eventParams = EventBus.createEventParam(EventKey.DERIVATIVE_ID, derivativeId)
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_EXTRAS, eventParams)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? = listOf(SystemEvent.NEW_CAR_EXTRAS_RESPONSE)
}
