package uk.co.zalbezo.androidconsumersearch.service.event

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent

/**
 * A handler that says which events it should be sent.
 */
interface SystemEventListener : SystemEventHandler {
    /**
     * May return null or an empty collection.
     */
    fun getEventsToListenFor(): Collection<SystemEvent>?
}
