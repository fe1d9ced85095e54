/*
 * Raises an OPEN_WEB_PAGE system event with the whole URL under EventKey.URL, without parsing it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

@StabilityInferred(parameters = 0)
class WebAction(
    private val url: String,
    private val eventBus: EventBus
) : ComposableAction() {

    override fun execute() {
        // Unconditional, so each execute call raises exactly one event, even for an empty URL.
        eventBus.activateSystemEvent(
            SystemEvent.OPEN_WEB_PAGE,
            EventBus.createEventParam(EventKey.URL, url)
        )
    }
}
