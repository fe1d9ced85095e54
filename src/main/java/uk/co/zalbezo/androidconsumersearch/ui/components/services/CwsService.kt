/*
 * Turns request/response traffic on the event bus into per-request callbacks. sendRequest stores a
 * handler keyed by the new CwsRequestEvent's id and then raises GENERIC_CWS_REQUEST. onEvent
 * decodes a response from the bus parameters, finds the handler by requestCode, delivers the
 * response to it and removes it. ResponseHandler.deliver turns the response into a Result, and its
 * subclasses either pass the body string through or parse it with AppGson. Construction registers
 * the service with the bus, so close must be called to stop listening.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsResponseEvent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.ui.components.mvvm.DispatcherProvider

@StabilityInferred(parameters = 0)
open class CwsService(
    private val eventBus: EventBus,
    val dispatcherProvider: DispatcherProvider,
) : SystemEventListener {
    /**
     * Maps each request id to its handler. An entry lives from sendRequest until a response with a
     * matching requestCode arrives; nothing else removes it.
     */
    private val pendingRequests = mutableMapOf<String, ResponseHandler>()

    init {
        // Registering during construction makes the service receive events as soon as it exists.
        open()
    }

    fun <T : Any> sendRequest(
        request: RequestData,
        clazz: Class<T>,
        responseListener: (Result<T>) -> Unit,
    ) {
        val requestEvent = CwsRequestEvent(request)
        // The handler is stored before the event is raised, so a response that arrives during
        // activateSystemEvent can still be matched.
        pendingRequests[requestEvent.id] = TypedResponseHandler(clazz, responseListener)

        eventBus.activateSystemEvent(
            SystemEvent.GENERIC_CWS_REQUEST,
            requestEvent.toEventParams()
        )
    }

    // Return true to allow multiple listeners.
    override fun allowMultipleListeners(): Boolean {
        return true
    }

    // Let the Service choose which SystemEvents it's Listening for.
    override fun getEventsToListenFor(): List<SystemEvent> {
        return listOf(
            SystemEvent.GENERIC_CWS_RESPONSE,
            SystemEvent.NETWORK_OFFLINE
        )
    }

    override fun onEvent(
        event: SystemEvent,
        eventParams: Map<EventKey, Any>?,
    ) {
        // The event type is not checked. Parameters that fromEventParams cannot decode give null
        // and are dropped, so pending handlers are not notified.
        val response = CwsResponseEvent.fromEventParams(eventParams ?: emptyMap())
        if (response != null) {
            val requestHandler = pendingRequests[response.requestCode]
            // An unknown or already answered requestCode finds no handler, so a duplicate response
            // reaches its listener at most once.
            requestHandler?.let {
                it.deliver(response)
                pendingRequests.remove(response.requestCode)
            }
        }

    }

    // A variant where we don't bother parsing the Response.
    //   Response will be a json string - up to consumer to deal with that
    fun sendRequest(
        request: RequestData,
        responseListener: (Result<String>) -> Unit,
    ) {
        val requestEvent = CwsRequestEvent(request)
        pendingRequests[requestEvent.id] = StringResponseHandler(responseListener)

        eventBus.activateSystemEvent(
            SystemEvent.GENERIC_CWS_REQUEST,
            requestEvent.toEventParams()
        )
    }

    /**
     * Gives the callback the response body without parsing it. Failures pass through map
     * unchanged.
     */
    class StringResponseHandler(
        private val responseCallback: (Result<String>) -> Unit
    ) : ResponseHandler() {

        @Suppress("UNCHECKED_CAST")
        override fun onResult(result: Result<CwsResponseEvent>) {
            responseCallback.invoke(result.map { it.body } as Result<String>)
        }
    }

    class TypedResponseHandler<T : Any>(
        val responseType: Class<T>,
        val responseHandler: (Result<T>) -> Unit
    ) : ResponseHandler() {
        @Suppress("UNCHECKED_CAST")
        override fun onResult(result: Result<CwsResponseEvent>) {
            // mapCatching turns anything thrown here, including Gson parse errors, into a failure
            // Result instead of letting it reach onEvent.
            val parsed = result.mapCatching { event ->
                val json = event.body
                // A successful status with a null or blank body still fails, using the event's
                // error or a generic exception. For example, a 204 with an empty body fails here.
                if (json == null || json.isBlank()) {
                    throw event.error ?: Exception("Unable to parse $event")
                } else if (String::class.java == responseType) {
                    json as T
                } else {
                    AppGson.instance.fromJson(json, responseType)
                }
            }
            responseHandler.invoke(parsed)
        }
    }

    // Turns a raw response into a success or failure before handing it to the subclass.
    abstract class ResponseHandler {
        abstract fun onResult(result: Result<CwsResponseEvent>)
        fun deliver(response: CwsResponseEvent) {
            // A carried error wins even with a 2xx status. Otherwise 200–299 succeeds, so 201
            // succeeds and 404 becomes a CwsResponseException wrapping the response.
            onResult(
                response.error?.let {
                    Result.failure(it)
                } ?: if (response.statusCode in 200..299) {
                    Result.success(response)
                } else {
                    Result.failure(
                        CwsResponseException(
                            message = "Call failed with a code of ${response.statusCode}",
                            response = response
                        )
                    )
                }
            )
        }
    }

    fun close() {
        // Handlers still waiting stay in pendingRequests; calling open again later lets their
        // responses be matched.
        eventBus.removeEventListener(this)
    }

    fun open() {
        eventBus.registerEventListener(this)
    }
}
