/*
 * Holds the system event to fire at launch and a mutable map of its parameters, empty by default.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

data class LaunchAction(
    val systemEvent: SystemEvent,
    var eventParams: MutableMap<EventKey, Any?> = mutableMapOf()
)
