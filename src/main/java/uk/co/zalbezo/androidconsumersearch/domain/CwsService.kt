/*
 * Turns request/response traffic on the event bus into callbacks and suspend calls. sendRequest
 * stores a ResponseAction under the new request event's id, then fires GENERIC_CWS_REQUEST.
 * onEvent parses each incoming event, finds the action whose id matches the response's
 * requestCode, runs it and drops it. Construction registers the service with the bus, and close()
 * unregisters it.
 */
package uk.co.zalbezo.androidconsumersearch.domain

import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsResponseEvent

open class CwsService(private val eventBus: EventBus, private val dispatcherProvider: DispatcherProvider) : SystemEventListener {
    /**
     * Pending callbacks keyed by request event id; an entry leaves only when a matching response
     * arrives.
     */
    private val responseActions: MutableMap<String, ResponseAction>

    override fun getEventsToListenFor(): List<SystemEvent>
        = listOf(SystemEvent.GENERIC_CWS_RESPONSE, SystemEvent.NETWORK_OFFLINE)

    override fun allowMultipleListeners(): Boolean {
        return true
    }

    fun open() {
        eventBus.registerEventListener(this)
    }

    fun close() {
        eventBus.removeEventListener(this)
    }

    @JvmName("sendRawRequest")
    suspend fun sendRawRequest(request: RequestData): Result<String> {
        // Moves to the main dispatcher, then suspends until sendRequest's callback resumes the
        // continuation with the result.
        return withContext(dispatcherProvider.mainDispatcher()) {
            suspendCancellableCoroutine<Result<String>> { continuation ->
                sendRequest(request) {
                    // The failure built on cancellation is not delivered anywhere
                    continuation.resume(it) { Result.failure<String>(Exception("Operation cancelled")) }
                }
            }
        }
    }

    fun sendRequest(request: RequestData, responseListener: (Result<String>) -> Unit) {
        val event = CwsRequestEvent(request)
        // The action is stored before the event fires, so a response delivered during
        // activateSystemEvent still finds it.
        responseActions.put(event.id, ResponseAction(responseListener))
        eventBus.activateSystemEvent(SystemEvent.GENERIC_CWS_REQUEST, event.toEventParams())
    }

    override fun onEvent(event: SystemEvent, eventParams: kotlin.collections.Map<EventKey, Any>?) {
        // Null params count as an empty map; events that do not parse, or carry an unknown
        // requestCode, are ignored.
        val requestEvent: CwsResponseEvent? = CwsResponseEvent.fromEventParams(eventParams ?: emptyMap())
        if (requestEvent != null) {
            val action = responseActions[requestEvent.requestCode]
            if (action != null) {
                action.handleServerResponse(requestEvent)
                // Removed after handling, so a second response with the same code finds nothing
                // and is dropped.
                responseActions.remove(requestEvent.requestCode)
            }
        }
    }

    class ResponseAction(private val responseCallback: (Result<String>) -> Unit) {

        fun handleServerResponse(response: CwsResponseEvent) {
            val error = response.error
            val result = if (error != null) {
                Result.failure<CwsResponseEvent>(error)
            } else if (response.statusCode !in 200 until 300) {
                Result.failure<CwsResponseEvent>(
                    CwsResponseException(
                        "Call failed with a code of " + response.statusCode,
                        response
                    )
                )
            } else {
                Result.success(response)
            }
            responseCallback.invoke(
                result.map {
                    return@map it.body ?: ""
                }
            )
        }
    }

    /**
     * The map is assigned before open(), so it exists before any event can arrive.
     */
    init {
        responseActions = LinkedHashMap()
        open()
    }
}
