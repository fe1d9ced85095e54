/*
 * Handles a click on the boot-space info link by asking the EventBus to launch a composable page
 * for a relative path.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class BootSpaceInfoLink : SearchInfoLink {
    override fun onClick(eventBus: EventBus) {
        val eventData = mapOf(
            EventKey.URL to "search/learn-about-boot-space",
        )

        // The map carries only EventKey.URL.
        eventBus.activateSystemEvent(SystemEvent.LAUNCH_COMPOSABLE_PAGE, eventData)
    }
}
