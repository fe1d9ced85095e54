/*
 * Requests new-car configuration options over the event bus and publishes the reply through
 * LiveData. fetchOptions fires a request event with the chosen filters. The bus later calls
 * onEvent with the response, which sets the shared networkState and, on success, optionsLiveData.
 * Registration happens once, in init, so with a null bus nothing is requested or received.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptionsRequestParams
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigOptions

class OptionsRepository(val eventBus: EventBus?) : BaseRepository(), SystemEventListener {

    /**
     * Holds the last successfully parsed options; clear() nulls it, and failed or unparsable
     * replies leave it untouched.
     */
    val optionsLiveData = MutableLiveData<GsonNewCarConfigOptions>()

    init {
        eventBus?.registerEventListener(this)
    }

    override fun clear() {
        super.clear()
        optionsLiveData.value = null
    }

    override fun getEventsToListenFor(): Collection<SystemEvent>? {
        return listOf(SystemEvent.NEW_CAR_OPTIONS_RESPONSE)
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.NEW_CAR_OPTIONS_RESPONSE -> handleOptionsResponse(eventParams)
            else -> System.out.print("not handling event: $event")
        }
    }

    private fun handleOptionsResponse(eventParams: Map<EventKey, Any?>?) {
        when {
            // An error entry wins over any result: if both keys are present, only failure is
            // reported.
            eventParams?.get(EventKey.NETWORK_ERROR) != null -> {
                networkState.value = ResponseStatus.RESPONSE_FAILURE
            }
            else -> {
                val optionsObject = eventParams?.get(EventKey.NETWORK_RESULT)
                // A missing result, or one of another type, casts to null, and then neither state
                // nor data changes.
                val options = optionsObject as? GsonNewCarConfigOptions
                options?.let {
                    // Status is set before the data, so networkState observers run before
                    // optionsLiveData observers see the new options.
                    networkState.value = ResponseStatus.RESPONSE_SUCCESS
                    this.optionsLiveData.value = it
                }
            }
        }
    }

    fun fetchOptions(requestOptions: NewCarConfigOptionsRequestParams) {
        // A status left from an earlier reply is reset to null so it is not taken for the outcome
        // of this request.
        val requiringNewOptions = networkState.value != null
        when {
            requiringNewOptions -> {
                networkState.value = null
            }
        }

        // Only the generation id is always sent; each other filter is added only when it is
        // non-null.
        val params = EventBus.createEventParam(EventKey.GENERATION_ID, requestOptions.generationId)
        requestOptions.transmission?.let { params.put(EventKey.TRANSMISSION, it) }
        requestOptions.fuelType?.let { params.put(EventKey.FUEL_TYPE, it) }
        requestOptions.doorsValue?.let { params.put(EventKey.DOORS_VALUE, it) }
        requestOptions.driveTrain?.let { params.put(EventKey.DRIVE_TRAIN, it) }
        requestOptions.trim?.let { params.put(EventKey.TRIM, it) }
        eventBus?.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_OPTIONS, params)
    }
}
