/*
 * Handles any event whose tracking item is supplied at runtime inside the event parameters. One
 * class can therefore serve many events, each instance bound to a single event given at
 * construction.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class DynamicLinkTrack extends SnowplowEventTrack {

    public final SystemEvent event;

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> eventKeyObjectMap) {
        // The item comes entirely from the LINK_TRACK_DATA parameter. If that parameter is absent
        // the result is null, so nothing is tracked.
        LinkTrackData trackData = (LinkTrackData) EventBus.getParameter(EventKey.LINK_TRACK_DATA, eventKeyObjectMap);
        return trackData != null ? trackData.getTrackingItem() : null;
    }

    public DynamicLinkTrack(SystemEvent event) {
        this.event = event;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return event;
    }
}
