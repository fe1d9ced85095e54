/*
 * Turns a promoted-listing click event into the single URL that a TrackerDelegate should request,
 * tagged with the PROMOTED_LISTING tracking type.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.promoted;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingType;

public class PromotedListingClickTrack implements EventTrack<List<String>> {
    private final SystemEvent event;

    public PromotedListingClickTrack(SystemEvent event) {
        this.event = event;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return event;
    }

    @Override
    public TrackingType getTrackingType() {
        return TrackingType.PROMOTED_LISTING;
    }

    @Override
    public List<String> trackEvent(Map<EventKey, Object> eventParams) {
        // If the key is missing, this returns a one-element list holding null, which
        // PromotedListingTrackerDelegate then skips as blank. A value that is not a String throws
        // ClassCastException.
        return Collections.singletonList((String) eventParams.get(EventKey.PROMOTED_LISTING_CLICK_URL));
    }
}
