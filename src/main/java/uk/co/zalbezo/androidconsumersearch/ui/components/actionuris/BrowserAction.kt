/*
 * Takes the value under the "link" key of the query parameters parsed from its URL and, when one
 * exists, raises an OPEN_URI_EXTERNAL system event carrying that value under EventKey.URL.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.composable.ComposableLink

@StabilityInferred(parameters = 0)
class BrowserAction(
    private val url: String,
    private val eventBus: EventBus
) : ComposableAction() {

    override fun execute() {
        val params = ComposableLink.getQueryParams(url)
        // If the URL has no "link" parameter, nothing is raised and execute has no effect.
        params["link"]?.let {
            eventBus.activateSystemEvent(
                SystemEvent.OPEN_URI_EXTERNAL,
                EventBus.createEventParam(EventKey.URL, it)
            )
        }
    }
}
