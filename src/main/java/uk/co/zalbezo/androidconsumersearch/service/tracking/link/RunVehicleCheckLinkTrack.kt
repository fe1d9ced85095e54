/*
 * Supplies the tracking item for the vehicle check launch event by returning the one built by
 * vehicleCheck().
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem

/**
 * Event tracker for [SystemEvent.LAUNCH_VPC_ACTIVITY].
 */
class RunVehicleCheckLinkTrack : SnowplowEventTrack() {

    override val eventToTrack = SystemEvent.LAUNCH_VPC_ACTIVITY

    /**
     * eventParams is never read, so null and non-null maps give the same item.
     */
    override fun trackEvent(eventParams: Map<EventKey, Any>?): TrackingItem {
        return vehicleCheck().trackingItem
    }
}
