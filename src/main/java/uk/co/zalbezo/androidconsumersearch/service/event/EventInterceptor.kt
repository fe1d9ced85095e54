package uk.co.zalbezo.androidconsumersearch.service.event

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent

/**
 * Lets an event be checked and handled before it is delivered, with the bus passed in for
 * follow-up events.
 */
interface EventInterceptor {
    fun shouldIntercept(eventType: SystemEvent, eventParams: Map<EventKey, Any?>?): Boolean

    fun eventIntercept(
        eventBus: EventBus,
        eventType: SystemEvent,
        eventParams: Map<EventKey, Any?>?
    )
}
