/*
 * Supplies the impression URL for a promoted-listing event as a one-element list under the
 * PROMOTED_LISTING tracking type.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.promoted;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingType;

public class PromotedListingImpressionTrack implements EventTrack<List<String>> {
    private final SystemEvent event;

    public PromotedListingImpressionTrack(SystemEvent event) {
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
        // Unlike the click track, an absent key returns null instead of a list. A key that is
        // present with a null value still gives a one-element list holding null.
        if (eventParams.containsKey(EventKey.PROMOTED_LISTING_IMPRESSION_URL)) {
            return Collections.singletonList((String) eventParams.get(EventKey.PROMOTED_LISTING_IMPRESSION_URL));
        }
        return null;
    }
}
