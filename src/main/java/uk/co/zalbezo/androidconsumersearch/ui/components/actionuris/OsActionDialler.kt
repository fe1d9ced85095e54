package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction

/**
 * Launches native dialler with requested number.
 *
 * @param uri a composable URI with required query params: number
 * @param eventBus EventBus to launch dialler
 */
class OsActionDialler(val uri: String, private val eventBus: EventBus) : ComposableAction() {

    override fun execute() {
        // Only a missing number counts as malformed; an empty value is still passed to the dialler
        // unchanged.
        val number = ComposableLink.getQueryParams(uri)["number"]
        if (number != null) {
            eventBus.activateSystemEvent(
                    SystemEvent.LAUNCH_DIALER,
                    EventBus.createEventParam(EventKey.PHONE_NUMBER, number)
            )
        } else {
            // With no number the dialler is never launched and only the parse error is logged.
            logParseError("Malformed dialler URI", uri)
        }
    }
}
