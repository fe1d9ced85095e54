/*
 * Lets one class serve any event. The constructor fixes the event that getEventToTrack reports,
 * and trackEvent takes whatever page data the caller attached to that event's map.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

/**
 * Tracks the {@link PageTrackData} passed with the event under {@link EventKey#PAGE_TRACK_DATA}.
 */
public class DynamicPageTrack extends SnowplowEventTrack {

    public final SystemEvent event;

    public DynamicPageTrack(SystemEvent event) {
        this.event = event;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return event;
    }

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> data) {
        // A value of another type under this key fails the cast with a ClassCastException. When no
        // page data is present, the result is null rather than a tracking item.
        PageTrackData pageTrackData = (PageTrackData) EventBus.getParameter(EventKey.PAGE_TRACK_DATA, data);
        return pageTrackData != null ? pageTrackData.getTrackingItem() : null;
    }
}
