package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

/**
 * Launches retailer stores web view.
 *
 * @param uri a composable URI with required query params: url
 */
class RetailerStoresAction(val uri: String, private val eventBus: EventBus): ComposableAction() {

    override fun execute() {
        // The url is taken from the first url parameter only.
        val url: String? = ParamBundle.fromUri(uri).first("url")
        // Without a url the web view is not launched and a parse error is logged instead.
        if (url != null) {
            FullPageAdvertHelper.launchRetailerStoresWebView(eventBus, url)
        } else {
            logParseError("Missing url", uri)
        }
    }
}
