/*
 * Fetches the generations for a make, optionally for one model, through
 * REQUEST_NEW_CAR_GENERATIONS, and handles NEW_CAR_GENERATIONS_RESPONSE in onEvent. Success writes
 * both networkState and generationsLiveData. Failure writes only networkState, so the last
 * generations stay visible.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigGenerations

class GenerationsRepository(val eventBus : EventBus?) : BaseRepository(), SystemEventListener {

    val generationsLiveData = MutableLiveData<GsonNewCarConfigGenerations>()

    init {
        eventBus?.registerEventListener(this)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        // Any event other than the response is only printed to standard output, and the repository
        // state does not change.
        when (event) {
            SystemEvent.NEW_CAR_GENERATIONS_RESPONSE -> handleGenerationsResponse(eventParams)
            else -> print("not handling event: $event")
        }
    }

    private fun handleGenerationsResponse(eventParams: Map<EventKey, Any?>?) {
        // If eventParams is null, or the result is not a GsonNewCarConfigGenerations, no branch
        // sets a value, and networkState stays at the null that refresh set.
        if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
            networkState.value = ResponseStatus.RESPONSE_FAILURE
        } else {
            (eventParams?.get(EventKey.NETWORK_RESULT) as? GsonNewCarConfigGenerations)?.let {
                networkState.value = ResponseStatus.RESPONSE_SUCCESS
                generationsLiveData.value = it
            }
        }
    }

    override fun clear() {
        super.clear()
        generationsLiveData.value = null
    }

    fun refresh(make: String, model: String?) {
        if (networkState.value != null) {
            networkState.value = null
        }

        val eventParams = EventBus.createEventParam(EventKey.MAKE, make)
            .apply {
                // MODEL is sent only when given; a null model leaves the request with MAKE alone.
                model?.let { put(EventKey.MODEL, it) }
            }
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_GENERATIONS, eventParams)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? = listOf(SystemEvent.NEW_CAR_GENERATIONS_RESPONSE)
}
