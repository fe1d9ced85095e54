/*
 * JvmStatic lets Java call SystemEventLists.of directly. Each call returns a new mutable list.
 */
package unnamed

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent

/**
 * Builds the mutable event lists that listeners return from getEventsToListenFor.
 */
object SystemEventLists {
    @JvmStatic
    fun of(vararg events: SystemEvent): MutableList<SystemEvent> = events.toMutableList()
}
