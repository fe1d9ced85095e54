/*
 * Builds a composable request for the fpa-request uri and runs it in a coroutine on the dispatcher
 * given at construction, which is the main dispatcher by default. It then raises
 * SystemEvent.REQUEST_FPA on the given event bus. When the response carries a post body, that body
 * is added to the event parameters. tryExecute wraps execute for callers whose bus may be null and
 * logs instead of requesting.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.composable.ComposableConstants
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.uri.ComposableRequestFactory

class FpaRequest(mainDispatcher: CoroutineDispatcher = Dispatchers.Main) {

    /**
     * Each launch from this instance runs on this dispatcher, so tests can pass their own
     * dispatcher to control when the request runs.
     */
    private val scope = CoroutineScope(mainDispatcher)

    fun execute(eventBus: EventBus, eventParams: Map<EventKey, Any?>) {
        val requestDescriptor = ComposableRequestDescriptor(
            uri = uri,
            stores = listOf("deal-builder-deal"),
            contexts = listOf(
                ComposableConstants.Contexts.DEVICE_HAS_PHONE,
                ComposableConstants.Contexts.DEVICE_HAS_SMS,
                ComposableConstants.Contexts.TRACKING_CHANNEL
            )
        )
        // The factory is looked up from Koin's global context on every call, so Koin must be
        // started before execute runs.
        val request = KoinJavaComponent.get<ComposableRequestFactory>(ComposableRequestFactory::class.java).compileRequest(requestDescriptor)
        scope.launch {
            // The compiled request is invoked inside the coroutine, so execute returns before any
            // response arrives.
            val apiResponse = request()
            val fpaBodyString = apiResponse.postBody

            // With a body, the map plus puts EventKey.BODY on top of eventParams, so a BODY
            // already in eventParams is replaced. Without a body the event still fires with the
            // parameters unchanged.
            if (fpaBodyString != null) {
                eventBus.activateSystemEvent(
                    SystemEvent.REQUEST_FPA,
                    eventParams + mapOf(EventKey.BODY to fpaBodyString)
                )
            } else {
                eventBus.activateSystemEvent(
                    SystemEvent.REQUEST_FPA,
                    eventParams
                )
            }
        }
    }

    fun tryExecute(eventBus: EventBus?, eventParams: Map<EventKey, Any?>) {
        if (eventBus != null) {
            execute(eventBus, eventParams)
        } else {
            // With no bus nothing is requested and no event is raised; only this log entry is
            // written.
            LogFactory.crashlyticsLog("Full page ad", "EventBus is null for FPA request")
        }
    }

    companion object {

        fun create(mainDispatcher: CoroutineDispatcher = Dispatchers.Main) =
            FpaRequest(mainDispatcher)

        const val uri = "fpa-request"
    }
}
