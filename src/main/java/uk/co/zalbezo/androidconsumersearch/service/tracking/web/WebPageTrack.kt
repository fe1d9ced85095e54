/*
 * Turns a TRACK_WEB_PAGE system event into a page tracking item that carries the event's URL
 * parameter.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.web

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey

class WebPageTrack : SnowplowEventTrack() {
    /**
     * Returns null when the URL parameter is absent, so no item is produced; otherwise the item is
     * of type PAGE and holds only the URL.
     */
    override fun trackEvent(eventParams: Map<EventKey, Any>?): TrackingItem? {
        val url =  EventBus.getParameter(EventKey.URL, eventParams) as String?
        if (url != null) {
            return TrackingItem(TrackType.PAGE).apply {
                put(TrackingKey.URL, url)
            }
        }
        return null
    }

    override val eventToTrack: SystemEvent get() {
        return SystemEvent.TRACK_WEB_PAGE
    }
}
