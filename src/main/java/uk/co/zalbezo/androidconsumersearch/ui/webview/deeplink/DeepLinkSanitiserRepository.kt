/*
 * Sends an intercepted URL to the sanitiser over the event bus and, when the completion event
 * arrives, turns the sanitised URL into a launch action for its LaunchIntentUri and fires that
 * action's system event. The instance registers itself as a listener on construction, so
 * sanitiseUrl can be called right away. Results come back through onEvent, not as a return value.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.util.launch.LaunchIntentUri

/**
 * Implementation of [SystemEventListener] responsible for dealing with intercepted deep links.
 *
 * @param eventBus EventBus needed to interact with the deep link sanitiser
 *
 * @param application Application needed for launch action data
 **/
class DeepLinkSanitiserRepository(
    private val eventBus: EventBus?,
    private val application: ConsumerSearchApplication,
    private val launchIntentUri: LaunchIntentUri
) : SystemEventListener {

    /**
     * Registering here puts the completion listener in place before sanitiseUrl sends the request;
     * with a null bus nothing is registered and nothing is sent.
     */
    init {
        eventBus?.registerEventListener(this)
    }

    private fun addJourneyContext(url: String): Uri {
        val parsedUrl = Uri.parse(url)
        // Only FPA links gain journeyContext=DEALER_STOCK_LIST_JOURNEY, appended after any
        // existing query parameters; for example a sanitised ...?id=1 becomes
        // ...?id=1&journeyContext=DEALER_STOCK_LIST_JOURNEY. Other types are returned as parsed.
        return when (launchIntentUri) {
            LaunchIntentUri.FPA -> {
                Uri.parse(
                    parsedUrl
                        .buildUpon()
                        .appendQueryParameter(
                            "journeyContext",
                            "DEALER_STOCK_LIST_JOURNEY"
                        )
                        .toString()
                )
            }
            else -> parsedUrl
        }
    }

    override fun getEventsToListenFor(): Collection<SystemEvent> = mutableListOf(
        SystemEvent.DEEP_LINK_SANITISER_COMPLETE
    )

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.DEEP_LINK_SANITISER_COMPLETE -> onSanitiserComplete(eventParams)
            else -> LogFactory.d("DeepLinkSanitiserRepository received an unexpected event")
        }
    }

    private fun onSanitiserComplete(eventParams: Map<EventKey, Any?>?) {
        // A network error takes precedence over any result: it is logged and no launch happens.
        val errorMessage = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String?
        if (errorMessage != null) {
            LogFactory.crashlyticsLog("Deeplink sanitiser error", errorMessage)
            return
        }
        val stringUrl = EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams) as String?
        if (stringUrl == null) {
            LogFactory.crashlyticsLog(
                DeepLinkSanitiserRepository::class.simpleName,
                "Sanitised url returned from NAS is null"
            )
            return
        }
        val uri = addJourneyContext(stringUrl)
        // getLaunchAction can return null when the URI does not fit this type; that case is
        // reported as a non-fatal instead of launching anything.
        val launchAction = launchIntentUri.getLaunchAction(application, uri)
        if (launchAction != null) {
            eventBus?.activateSystemEvent(
                launchAction.systemEvent,
                launchAction.eventParams
            )
        } else {
            LogFactory.crashlyticsNonFatal(
                IllegalArgumentException(
                    "Unable to derive launch action of [${launchIntentUri.name}] from sanitised URI: [$uri]"
                )
            )
        }
    }

    /**
     * The request is sent without waiting; the sanitised URL arrives later through onEvent.
     */
    fun sanitiseUrl(url: String) {
        eventBus?.activateSystemEvent(
            SystemEvent.REQUEST_DEEP_LINK_SANITISER,
            EventBus.createEventParam(
                EventKey.URL,
                url
            )
        )
    }
}
