/*
 * Pairs a fixed event with page data chosen at construction. trackEvent ignores the event map and
 * returns that data's tracking item.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class PageTrack extends SnowplowEventTrack {

    public final SystemEvent event;
    public final PageTrackData data;

    public PageTrack(SystemEvent event, PageTrackData data) {
        this.event = event;
        this.data = data;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return event;
    }

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> data) {
        // this.data is needed because the parameter shadows the field. A null field here would
        // throw a NullPointerException.
        return this.data.getTrackingItem();
    }
}
