/*
 * Requests a single new-car advert over the event bus and republishes the reply through LiveData.
 * fetchAdvert resets the inherited networkState and fires REQUEST_NEW_CAR_ADVERT. The matching
 * NEW_CAR_ADVERT_RECEIVED event later reaches onEvent, which marks networkState as success or
 * failure and, on success, pushes the advert into advertLiveData.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.newcar.NewCarAdvert
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

class AdvertRepository(val eventBus: EventBus?) : BaseRepository(), SystemEventListener {

    val advertLiveData = MutableLiveData<NewCarAdvert>()

    init {
        // Registration happens only in the constructor, so with a null bus no reply can arrive and
        // every fetch sends nothing.
        eventBus?.registerEventListener(this)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.NEW_CAR_ADVERT_RECEIVED -> handleAdvertResponse(eventParams)
            else -> print("not handling event: $event")
        }
    }

    private fun handleAdvertResponse(eventParams: Map<EventKey, Any?>?) {
        // An error entry wins over any result. If the params are null, or hold neither an error
        // nor a NewCarAdvert under NEW_CAR_ADVERT, neither LiveData changes.
        if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
            networkState.value = ResponseStatus.RESPONSE_FAILURE
        } else {
            (eventParams?.get(EventKey.NEW_CAR_ADVERT) as? NewCarAdvert)?.let {
                networkState.value = ResponseStatus.RESPONSE_SUCCESS
                advertLiveData.value = it
            }
        }
    }

    override fun clear() {
        super.clear()
        advertLiveData.value = null
    }

    fun fetchAdvert(derivativeId: String, searchCriteria: SearchCriteria) {
        if (networkState.value != null) {
            networkState.value = null
        }

        val eventParams = EventBus.createEventParam(EventKey.DERIVATIVE_ID, derivativeId)
            .apply {
                put(EventKey.SEARCH_CRITERIA, searchCriteria)
            }
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_ADVERT, eventParams)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? = listOf(SystemEvent.NEW_CAR_ADVERT_RECEIVED)
}
