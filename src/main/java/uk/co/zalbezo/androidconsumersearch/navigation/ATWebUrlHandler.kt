/*
 * Turns a URL into a system event on the event bus, with the URL attached under EventKey.URL.
 * openBrowser raises OPEN_URI_EXTERNAL and openWebView raises OPEN_WEB_PAGE, so whichever listener
 * handles those events does the actual opening.
 */
package uk.co.zalbezo.androidconsumersearch.navigation

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

/**
 * Web URL handler to handle opening Web URL via either in-app browser or external browser
 */
class ATWebUrlHandler(val eventBus: EventBus) {
    fun openBrowser(uri: String) = eventBus.activateSystemEvent(
        SystemEvent.OPEN_URI_EXTERNAL,
        EventBus.createEventParam(EventKey.URL, uri)
    )

    fun openWebView(uri: String) = eventBus.activateSystemEvent(
        SystemEvent.OPEN_WEB_PAGE,
        EventBus.createEventParam(EventKey.URL, uri)
    )

    companion object {
        // Fetched from Koin on every read, so an ATWebUrlHandler must be registered there before
        // first use.
        val current: ATWebUrlHandler
            get() = KoinJavaComponent.get(ATWebUrlHandler::class.java)
    }
}
