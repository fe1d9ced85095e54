/*
 * Click action for a search info link, publishing through the given event bus.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

interface SearchInfoLink {
    fun onClick(eventBus: EventBus)
}
