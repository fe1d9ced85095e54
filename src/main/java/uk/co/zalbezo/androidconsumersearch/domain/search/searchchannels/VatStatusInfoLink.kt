/*
 * Opens the VAT status explanation page when clicked.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class VatStatusInfoLink : SearchInfoLink {
    override fun onClick(eventBus: EventBus) {
        // The URL is a relative path, passed under EventKey.URL with the LAUNCH_COMPOSABLE_PAGE
        // system event.
        val params = mapOf(
            EventKey.URL to "search/learn-about-vat-status"
        )
        eventBus.activateSystemEvent(SystemEvent.LAUNCH_COMPOSABLE_PAGE, params)
    }
}
