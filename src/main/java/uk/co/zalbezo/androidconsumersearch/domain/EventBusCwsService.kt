/*
 * Carries network requests over the event bus. Each request is posted as a GENERIC_CWS_REQUEST
 * event, and its callback is stored under the request event's id. When a response event arrives,
 * the callback whose key equals the response's request code is run once and then removed. The
 * suspend variant wraps this callback form in a cancellable coroutine on the main dispatcher.
 */
package uk.co.zalbezo.androidconsumersearch.domain

import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsResponseEvent
import uk.co.zalbezo.network.ClosableCwsService
import uk.co.zalbezo.network.data.RequestData

open class EventBusCwsService(
    private val eventBus: EventBus,
    private val dispatcherProvider: DispatcherProvider,
) : ClosableCwsService, SystemEventListener {

    /**
     * Keys are request event ids; the suspend path switches to the main dispatcher before adding
     * entries.
     */
    private val pendingActions: MutableMap<Any, ResponseAction> = mutableMapOf()

    init {
        open()
    }

    override fun getEventsToListenFor(): List<SystemEvent>
        = listOf(SystemEvent.GENERIC_CWS_RESPONSE, SystemEvent.NETWORK_OFFLINE)

    override fun allowMultipleListeners(): Boolean = true

    override fun close() {
        eventBus.removeEventListener(this)
    }

    override fun onEvent(
        event: SystemEvent,
        eventParams: Map<EventKey, Any>?,
    ) {
        // A null params map is treated as empty; events that give no response, or whose request
        // code has no entry, are ignored.
        val response = CwsResponseEvent.fromEventParams(eventParams ?: mapOf())
        response?.let {
            pendingActions[it.requestCode]?.let { action ->
                action.handleServerResponse(it)
                // Because the entry is removed after use, a repeated response with the same code
                // is dropped.
                pendingActions.remove(response.requestCode)
            }
        }
    }

    fun open() {
        eventBus.registerEventListener(this)
    }

    fun sendRequest(request: RequestData, responseListener: (Result<String>) -> Unit) {
        val requestEvent = CwsRequestEvent(request)
        pendingActions[requestEvent.id] =
            ResponseAction(
                responseListener
            )
        eventBus.activateSystemEvent(SystemEvent.GENERIC_CWS_REQUEST, requestEvent.toEventParams())
    }

    override suspend fun sendRequest(request: RequestData): Result<String> = withContext(dispatcherProvider.mainDispatcher()) {
        suspendCancellableCoroutine { continuation ->
            sendRequest(
                request,
                responseListener = {
                    continuation.resume(it) { Result.failure<String>(Exception("Operation cancelled")) }
                },
            )
        }
    }

    class ResponseAction(
        private val responseCallback: (Result<String>) -> Unit,
    ) {
        fun handleServerResponse(
            response: CwsResponseEvent,
        ) {
            responseCallback(
                response.error?.let {
                    Result.failure(it)
                } ?: run {
                    // For example, 204 with a null body gives success with an empty string, and
                    // 404 gives a CwsResponseException holding the response.
                    if (response.statusCode in 200..299) {
                        Result.success(response.body.orEmpty())
                    } else {
                        Result.failure(CwsResponseException("Call failed with a code of ${response.statusCode}", response))
                    }
                },
            )
        }
    }
}
