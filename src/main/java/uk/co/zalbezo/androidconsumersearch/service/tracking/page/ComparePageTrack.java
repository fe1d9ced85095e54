/*
 * Turns a compare-screen launch event into a tracking item. It reads the vehicle list passed with
 * the event and, when the list has at least one vehicle, builds compare page data from the first
 * vehicle's channel and the list size. In every other case it yields null.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page;

import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class ComparePageTrack extends SnowplowEventTrack {

    @Override
    public SystemEvent getEventToTrack() {
        return SystemEvent.LAUNCH_COMPARE_ACTIVITY;
    }

    @Override
    @SuppressWarnings("unchecked")
    public TrackingItem trackEvent(Map<EventKey, Object> data) {
        TrackingItem trackingItem = null;
        List<ComparableVehicle> vehicles =
                (List<ComparableVehicle>) EventBus.getParameter(EventKey.COMPARE_VEHICLES, data);

        if (vehicles != null && !vehicles.isEmpty()) {
            // Only the first vehicle's channel is used, so a list that mixes channels is reported
            // under that one channel. With three vehicles, the data gets an item count of three.
            ComparableVehicle vehicle = vehicles.get(0);
            PageTrackData pageTrackData = PageTracker.compare(vehicle.getChannel(), vehicles.size());
            trackingItem = pageTrackData.getTrackingItem();
        }

        return trackingItem;
    }
}
