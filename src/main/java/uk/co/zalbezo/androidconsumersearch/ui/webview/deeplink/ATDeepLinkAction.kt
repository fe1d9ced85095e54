/*
 * Handles links to the app's own host: finds the first LaunchIntentUri whose matches accepts the
 * URL path, hands the URL to a new DeepLinkSanitiserRepository and returns true; with no match it
 * returns false.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink

import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.util.launch.LaunchIntentUri

/**
 * Implementation of an [DeepLinkAction] which deals with [DeepLinkType.AT_LINK] links.
 */
class ATDeepLinkAction(val eventBus: EventBus?, val url: String, val application: ConsumerSearchApplication?) : DeepLinkAction {
    override fun executeAction(): Boolean {
        val uri = Uri.parse(url)

        // Without an application no repository can be built, so the link is reported unhandled.
        application ?: return false

        LaunchIntentUri
            .values()
            .find { launchIntentUri ->
                launchIntentUri.matches(uri.path)
            }
            ?.let {
                val repository = DeepLinkSanitiserRepository(eventBus, application, it)
                repository.sanitiseUrl(url)
                return true
            }

        return false
    }
}
