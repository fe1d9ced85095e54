package uk.co.zalbezo.androidconsumersearch.service.nas

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

/**
 * A packaged up set of data to be sent on the event bus
 * Warning, the type is not checked, when we have sealed interfaces, we should consider this for type
 * safety
 */
interface EventBundle<T> {
    val systemEvent: SystemEvent

    /**
     * Posts this bundle under its own systemEvent, wrapped by toEventParams.
     */
    fun sendEvent(eventBus: EventBus): Unit = eventBus.activateSystemEvent(systemEvent, toEventParams())

    /**
     * The whole bundle travels as one value, so receivers must cast it back via a Factory.
     */
    fun toEventParams(): Map<EventKey, EventBundle<T>> = mapOf(EventKey.COMPOSABLE_DATA to this)

    interface Factory<T> {
        fun fromEventParams(params: Map<EventKey, Any>): T?
    }
}
