/*
 * Reports an event with tracking data fixed at construction, ignoring the event parameters.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class LinkTrack extends SnowplowEventTrack {

    public final SystemEvent event;
    /**
     * The same object is reused for every firing. Subclasses such as SaveSearchLinkTrack mutate it
     * before calling trackEvent.
     */
    protected final LinkTrackData linkTrackData;

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> eventKeyObjectMap) {
        return linkTrackData.getTrackingItem();
    }

    public LinkTrack(SystemEvent event, LinkTrackData linkTrackData) {
        this.event = event;
        this.linkTrackData = linkTrackData;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return event;
    }
}
