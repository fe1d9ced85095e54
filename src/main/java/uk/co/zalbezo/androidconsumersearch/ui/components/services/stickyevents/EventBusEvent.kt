package uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

/**
 * A [SystemEvent] activated on the event bus together with the parameters it was activated with.
 */
data class EventBusEvent(
    val event: SystemEvent,
    val params: Map<EventKey, Any?>?
)
