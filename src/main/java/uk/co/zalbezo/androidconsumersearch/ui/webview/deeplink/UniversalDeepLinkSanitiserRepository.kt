/*
 * Requests sanitising of a URL over the event bus and rebroadcasts the result as a URI_SANITISED
 * event carrying a parsed Uri under EventKey.URL. Unlike DeepLinkSanitiserRepository it does not
 * choose a launch action; whatever listens for URI_SANITISED decides what to do. The instance
 * registers itself when built so it hears the completion event.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

/**
 * Implementation of [SystemEventListener] responsible for sanitising intercepted deep links.
 *
 * @param eventBus EventBus needed to interact with the deep link sanitiser
 *
 **/
class UniversalDeepLinkSanitiserRepository(private val eventBus: EventBus?) : SystemEventListener {

    init {
        eventBus?.registerEventListener(this)
    }

    private fun onUniversalSanitiserComplete(eventParams: Map<EventKey, Any?>?) {
        // An error message stops processing: it is logged and no URI_SANITISED event is sent, even
        // if a result is also present.
        val errorMessage = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String?
        if (errorMessage != null) {
            LogFactory.crashlyticsLog("Universal sanitiser error", errorMessage)
            return
        }
        val stringUrl = EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams) as String?
        if (stringUrl != null) {
            // The outgoing event carries a Uri, while the request in sanitiseUrl carried a plain
            // String under the same key.
            val uri = Uri.parse(stringUrl)
            eventBus?.activateSystemEvent(
                SystemEvent.URI_SANITISED,
                EventBus.createEventParam(EventKey.URL, uri)
            )
        } else {
            LogFactory.crashlyticsLog(
                UniversalDeepLinkSanitiserRepository::class.simpleName,
                "Universal sanitised url returned from NAS is null"
            )
        }
    }

    override fun getEventsToListenFor(): Collection<SystemEvent> = mutableListOf(
        SystemEvent.UNIVERSAL_SANITISER_REQUEST_COMPLETE
    )

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.UNIVERSAL_SANITISER_REQUEST_COMPLETE -> onUniversalSanitiserComplete(eventParams)
            else -> LogFactory.d("UniversalDeepLinkSanitiserRepository received an unexpected event")
        }
    }

    /**
     * Nothing is sent when the bus is null.
     */
    fun sanitiseUrl(url: String) {
        eventBus?.activateSystemEvent(
            SystemEvent.REQUEST_UNIVERSAL_SANITISER,
            EventBus.createEventParam(
                EventKey.URL, url
            )
        )
    }
}
