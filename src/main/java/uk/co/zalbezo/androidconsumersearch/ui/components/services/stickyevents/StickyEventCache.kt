package uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

/**
 * Allows to cache [EventBusEvent] instances that are activated whilst no [SystemEventListener] is
 * active. This stores a single value against each key so only the most recent event activated event
 * remains!
 *
 * We have multiple listeners to allow multiple components to request caching on one EventBus simultaneously
 */
object StickyEventCache {
    /**
     * Keyed by tag, so each tag has at most one registered listener. Two owners sharing a tag
     * replace each other's caching.
     */
    private val activeListeners: MutableMap<String, StickyEventListener> = mutableMapOf()

    /**
     * Stops all caching of all listeners and clears any cached data
     */
    fun clear(eventBus: EventBus) = synchronized(this) {
        activeListeners.forEach { eventBus.removeEventListener(it.value) }
        activeListeners.clear()
    }

    /**
     * Caches any events on the given event bus so long as it is fired whilst this listener is
     * active, and will cache events based on only the latest event activation
     */
    fun startCaching(eventBus: EventBus, tag: String, events: List<SystemEvent>) = synchronized(this) {
        // Any listener left under this tag is unregistered first, so a repeated start never leaves
        // an orphan listener on the bus that keeps caching.
        activeListeners.remove(tag)?.let(eventBus::removeEventListener)
        val newListener = StickyEventListener(events)
        eventBus.registerEventListener(newListener)
        activeListeners[tag] = newListener
    }

    /**
     * Stops caching for the given tag on the given EventBus and returns the events cached for it
     */
    fun stopCaching(eventBus: EventBus, tag: String): List<EventBusEvent> = synchronized(this) {
        // An unknown tag, or a second stop, returns nothing and leaves the bus untouched.
        val listener = activeListeners.remove(tag) ?: return@synchronized emptyList()

        eventBus.removeEventListener(listener)
        // The map is read after removal, so no later event can land in this result.
        return listener.cachedEvents.map { EventBusEvent(it.key, it.value) }
    }

    class StickyEventListener(val events: List<SystemEvent>) : SystemEventListener {

        /**
         * One entry per event type: a second activation overwrites the first, so if A fires with
         * p1 and then p2, only p2 is replayed.
         */
        val cachedEvents: MutableMap<SystemEvent, Map<EventKey, Any?>?> = mutableMapOf()

        override fun getEventsToListenFor(): List<SystemEvent> {
            return events
        }

        /**
         * Caches the given data against the given key
         */
        override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
            // This guards against events the bus delivers outside the requested list.
            if (event in events) {
                cachedEvents[event] = eventParams
            }
        }
    }
}
