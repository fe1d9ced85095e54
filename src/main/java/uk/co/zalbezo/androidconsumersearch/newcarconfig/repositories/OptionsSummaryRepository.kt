/*
 * Mirrors OptionsRepository for derivative images. fetchImages sends the derivative id, colour and
 * upholstery as a request event, and the bus's response reaches onEvent, which updates
 * networkState and derivativeImagesLiveData. Both request and reply depend on the bus given to the
 * constructor, so a null bus leaves both inert.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivativeImages

class OptionsSummaryRepository(val eventBus: EventBus?) : BaseRepository(), SystemEventListener {

    val derivativeImagesLiveData = MutableLiveData<GsonNewCarConfigDerivativeImages>()

    init {
        eventBus?.registerEventListener(this)
    }

    override fun clear() {
        super.clear()
        derivativeImagesLiveData.value = null
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? {
        return listOf(SystemEvent.NEW_CAR_DERIVATIVE_IMAGES_RESPONSE)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.NEW_CAR_DERIVATIVE_IMAGES_RESPONSE -> handleImagesResponse(eventParams)
            else -> System.out.print("not handling event: $event")
        }
    }

    private fun handleImagesResponse(eventParams: Map<EventKey, Any?>?) {
        when {
            // A NETWORK_ERROR entry marks failure and leaves the previous images in place.
            eventParams?.get(EventKey.NETWORK_ERROR) != null -> {
                networkState.value = ResponseStatus.RESPONSE_FAILURE
            }
            else -> {
                val imagesObject = eventParams?.get(EventKey.NETWORK_RESULT)
                // Anything not of the expected images type, including a missing result, is ignored
                // without changing state.
                val images = imagesObject as? GsonNewCarConfigDerivativeImages
                images?.let {
                    networkState.value = ResponseStatus.RESPONSE_SUCCESS
                    derivativeImagesLiveData.value = it
                }
            }
        }
    }

    fun fetchImages(derivativeId: String, colour: String, upholstery: String) {
        // Clearing a stale status first lets observers tell a new outcome from the previous one.
        val requiringNewImages = networkState.value != null
        if (requiringNewImages) {
            networkState.value = null
        }

        // All three values are required, so every request carries the same three keys.
        val params = EventBus.createEventParam(EventKey.DERIVATIVE_ID, derivativeId)
        params.put(EventKey.COLOUR, colour)
        params.put(EventKey.UPHOLSTERY, upholstery)
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_DERIVATIVE_IMAGES, params)
    }
}
