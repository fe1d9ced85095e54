/*
 * Event track for the ODS tracking type. For its system event it pulls the ODSTrackBuilder out of
 * the event parameters, where ODSTracking.track stores it under ODS_TRACK_DATA.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrack
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingType

/**
 * Reads the [ODSTrackBuilder] carried in the event parameters for ODS tracking
 */
class ODSTrack(override val eventToTrack: SystemEvent) : EventTrack<ODSTrackBuilder> {

    override val trackingType: TrackingType
        get() = TrackingType.ODS

    override fun trackEvent(eventParams: Map<EventKey, Any>?) : ODSTrackBuilder? {
        // Returns what getParameter yields for the ODS_TRACK_DATA key, typed as a nullable
        // ODSTrackBuilder.
        return EventBus.getParameter(EventKey.ODS_TRACK_DATA, eventParams)
    }
}
