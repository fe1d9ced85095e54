/*
 * Turns request and response events on an EventBus into LiveData holders of vehicle lookup data.
 * Construction registers the repo as a listener and at once requests makes, colours and specs.
 * Models, variants, trims, derivatives and derivative data are requested by getter methods that
 * take the selection so far and return a shared holder, which onEvent fills later. Each response
 * becomes a NetworkResponse marked as a failure or a success, depending on whether a NETWORK_ERROR
 * parameter is present. Each type has one holder, so a later response replaces the earlier value
 * for every observer of that type.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ColoursResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.DerivativeDataResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.DerivativesResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.MakesResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ModelsResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.NetworkResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Specs
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Trims
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Variants
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

class ManualLookupRepo(val eventBus: EventBus) : SystemEventListener {
    /**
     * Each holder is written only from onEvent. Responses to repeated requests overwrite one
     * another instead of queuing.
     */
    private val makes = MutableLiveData<NetworkResponse<MakesResponse>>()
    private val models = MutableLiveData<NetworkResponse<ModelsResponse>>()
    private val colours = MutableLiveData<NetworkResponse<ColoursResponse>>()
    private val specs = MutableLiveData<NetworkResponse<Specs>>()
    private val variants = MutableLiveData<NetworkResponse<Variants>>()
    private val trims = MutableLiveData<NetworkResponse<Trims>>()
    private val derivatives = MutableLiveData<NetworkResponse<DerivativesResponse>>()
    private val derivativeData = MutableLiveData<NetworkResponse<DerivativeDataResponse>>()

    /**
     * Registering before firing the requests means a response published right after a request
     * still finds this listener.
     */
    init {
        eventBus.registerEventListener(this)

        eventBus.activateSystemEvent(SystemEvent.REQUEST_MAKES)
        eventBus.activateSystemEvent(SystemEvent.REQUEST_COLOURS)
        eventBus.activateSystemEvent(SystemEvent.REQUEST_SPECS)
    }

    /**
     * These getters return the current holder and send no request; makes, colours and specs were
     * already requested in init.
     */
    fun getMakes(): LiveData<NetworkResponse<MakesResponse>> = makes

    fun getColours(): LiveData<NetworkResponse<ColoursResponse>> = colours

    fun getSpecs(): LiveData<NetworkResponse<Specs>> = specs

    /**
     * Unlike the four-argument overload below, this returns the derivatives holder without sending
     * REQUEST_DERIVATIVES.
     */
    fun getDerivatives(): LiveData<NetworkResponse<DerivativesResponse>> = derivatives

    /**
     * Every event listed here has a branch in onEvent; an event added here without a branch would
     * only be logged by the else case.
     */
    override fun getEventsToListenFor(): Collection<SystemEvent>?
        = listOf(
                SystemEvent.MAKES_RESPONSE,
                SystemEvent.MODELS_RESPONSE,
                SystemEvent.VARIANTS_RESPONSE,
                SystemEvent.COLOURS_RESPONSE,
                SystemEvent.SPECS_RESPONSE,
                SystemEvent.TRIMS_RESPONSE,
                SystemEvent.DERIVATIVES_RESPONSE,
                SystemEvent.DERIVATIVE_DATA_RESPONSE
        )

    /**
     * Every branch follows the same rule. A non-null NETWORK_ERROR gives RESPONSE_FAILURE;
     * otherwise the result is RESPONSE_SUCCESS. In both cases the payload is NETWORK_RESULT cast
     * to the expected type, so it may be null. For example, null eventParams gives a success with
     * a null payload. LiveData.value may only be set on the main thread, so events must reach this
     * method on that thread.
     */
    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            SystemEvent.MAKES_RESPONSE -> {
                // In the failure branch eventParams is known to be non-null, because get just
                // returned a non-null error, so no safe call is needed there.
                val response: NetworkResponse<MakesResponse> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<MakesResponse>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as MakesResponse?)
                } else {
                    NetworkResponse<MakesResponse>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as MakesResponse?)
                }

                // Replaces any earlier makes response, whether it was a success or a failure.
                makes.value = response
            }

            SystemEvent.MODELS_RESPONSE -> {
                val response: NetworkResponse<ModelsResponse> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<ModelsResponse>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as ModelsResponse?)
                } else {
                    NetworkResponse<ModelsResponse>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as ModelsResponse?)
                }

                models.value = response
            }

            SystemEvent.COLOURS_RESPONSE -> {
                val response: NetworkResponse<ColoursResponse> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<ColoursResponse>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as ColoursResponse?)
                } else {
                    NetworkResponse<ColoursResponse>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as ColoursResponse?)
                }

                colours.value = response
            }

            SystemEvent.SPECS_RESPONSE -> {
                val response: NetworkResponse<Specs> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<Specs>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as Specs?)
                } else {
                    NetworkResponse<Specs>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as Specs?)
                }

                specs.value = response
            }

            SystemEvent.VARIANTS_RESPONSE -> {
                val response: NetworkResponse<Variants> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<Variants>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as Variants?)
                } else {
                    NetworkResponse<Variants>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as Variants?)
                }

                variants.value = response
            }

            SystemEvent.TRIMS_RESPONSE -> {
                val response: NetworkResponse<Trims> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<Trims>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as Trims?)
                } else {
                    NetworkResponse<Trims>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as Trims?)
                }

                trims.value = response
            }

            SystemEvent.DERIVATIVES_RESPONSE -> {
                val response: NetworkResponse<DerivativesResponse> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<DerivativesResponse>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as DerivativesResponse?)
                } else {
                    NetworkResponse<DerivativesResponse>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as DerivativesResponse?)
                }

                derivatives.value = response
            }

            SystemEvent.DERIVATIVE_DATA_RESPONSE -> {
                val response: NetworkResponse<DerivativeDataResponse> = if (eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                    NetworkResponse<DerivativeDataResponse>(ResponseStatus.RESPONSE_FAILURE, eventParams.get(EventKey.NETWORK_RESULT) as DerivativeDataResponse?)
                } else {
                    NetworkResponse<DerivativeDataResponse>(ResponseStatus.RESPONSE_SUCCESS, eventParams?.get(EventKey.NETWORK_RESULT) as DerivativeDataResponse?)
                }

                derivativeData.value = response
            }

            else -> LogFactory.e("ManualLookupRepo received unexpected SystemEvent")
        }
    }

    /**
     * Returns the shared models holder straight away. Until the new response arrives, observers
     * may still see the response for a previously requested make.
     */
    fun getModels(make: String): LiveData<NetworkResponse<ModelsResponse>> {
        eventBus.activateSystemEvent(SystemEvent.REQUEST_MODELS, EventBus.createEventParam(EventKey.MAKE, make))
        return models
    }

    fun getVariants(make: String, model: String): LiveData<NetworkResponse<Variants>> {
        // createEventParam returns a map that can be changed, so further keys are added to it in
        // place before the request is sent.
        val params = EventBus.createEventParam(EventKey.MAKE, make)
        params[EventKey.MODEL] = model

        // The variants request carries MAKE and MODEL. Its answer arrives through
        // VARIANTS_RESPONSE in onEvent.
        eventBus.activateSystemEvent(SystemEvent.REQUEST_VARIANTS, params)
        return variants
    }

    fun getTrims(make: String, model: String, variant: String): LiveData<NetworkResponse<Trims>> {
        val params = EventBus.createEventParam(EventKey.MAKE, make)
        params[EventKey.MODEL] = model
        params[EventKey.VARIANT] = variant

        // The trims request carries MAKE, MODEL and VARIANT. A new call overwrites the value of
        // the shared trims holder once its response arrives.
        eventBus.activateSystemEvent(SystemEvent.REQUEST_TRIMS, params)
        return trims
    }

    fun getDerivatives(make: String, model: String, variant: String, trim: String?): LiveData<NetworkResponse<DerivativesResponse>> {
        val params = EventBus.createEventParam(EventKey.MAKE, make)
        params[EventKey.MODEL] = model
        params[EventKey.VARIANT] = variant

        // TRIM is sent only when trim is non-null and has a non-whitespace character. Null, "" or
        // "  " send the request without a TRIM key.
        if (trim?.isNotBlank() == true) {
            params[EventKey.TRIM] = trim
        }

        // Returns the same derivatives holder as the no-argument getter, so both kinds of caller
        // observe this request's result.
        eventBus.activateSystemEvent(SystemEvent.REQUEST_DERIVATIVES, params)
        return derivatives
    }

    fun getDerivativeData(make: String, model: String, variant: String, derivative: String): LiveData<NetworkResponse<DerivativeDataResponse>> {
        val params = EventBus.createEventParam(EventKey.MAKE, make)
        params[EventKey.MODEL] = model
        params[EventKey.VARIANT] = variant
        params[EventKey.DERIVATIVE] = derivative

        // The request carries MAKE, MODEL, VARIANT and DERIVATIVE but no trim. The response fills
        // derivativeData, which only this method returns.
        eventBus.activateSystemEvent(SystemEvent.REQUEST_DERIVATIVE_DATA, params)
        return derivativeData
    }
}
