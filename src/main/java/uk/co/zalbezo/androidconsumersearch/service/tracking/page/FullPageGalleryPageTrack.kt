/*
 * Turns the full page gallery launch event into a tracking item by reading the channel, video data
 * and advert attributes from the event parameters and handing them to PageTracker.fpaGallery.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem

class FullPageGalleryPageTrack : SnowplowEventTrack() {
    override val eventToTrack: SystemEvent
        get() = SystemEvent.LAUNCH_FULL_PAGE_GALLERY

    override fun trackEvent(eventParams: Map<EventKey, Any>?): TrackingItem? {
        val channel: Channel? =
            EventBus.getParameter(EventKey.CHANNEL, eventParams) as Channel?
        val videoData: VideoData? =
            EventBus.getParameter(EventKey.VEHICLE_VIDEO_DATA, eventParams) as VideoData?
        val attributes: String? =
            EventBus.getParameter(EventKey.ADVERT_ATTRIBUTES, eventParams) as String?
        return channel?.let { PageTracker.fpaGallery(it.pluralisedName, videoData, attributes ?: "").trackingItem }
    }
}
