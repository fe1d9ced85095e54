/*
 * Loads the list of new-car makes. refresh fires REQUEST_NEW_CAR_MAKES with no parameters. onEvent
 * turns NEW_CAR_MAKES_RESPONSE into a status in networkState and, on success, a value in
 * makesLiveData.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigMakes

class MakesRepository(val eventBus : EventBus?) : BaseRepository(), SystemEventListener {

    val makesLiveData = MutableLiveData<GsonNewCarConfigMakes>()

    init {
        eventBus?.registerEventListener(this)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.NEW_CAR_MAKES_RESPONSE -> handleMakesResponse(eventParams)
            else -> print("not handling event: $event")
        }
    }

    private fun handleMakesResponse(eventParams: Map<EventKey, Any?>?) {
        if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
            networkState.value = ResponseStatus.RESPONSE_FAILURE
        } else {
            (eventParams?.get(EventKey.NETWORK_RESULT) as? GsonNewCarConfigMakes)?.let {
                // Because setValue notifies observers at once, a networkState observer reacting to
                // success still reads the old makesLiveData value.
                networkState.value = ResponseStatus.RESPONSE_SUCCESS
                makesLiveData.value = it
            }
        }
    }

    override fun clear() {
        super.clear()
        // After clear(), makesLiveData holds null, so observers must accept a null value.
        makesLiveData.value = null
    }

    fun refresh() {
        if (networkState.value != null) {
            networkState.value = null
        }
        // With a null eventBus nothing is sent, and networkState stays null.
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_MAKES)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? = listOf(SystemEvent.NEW_CAR_MAKES_RESPONSE)
}
