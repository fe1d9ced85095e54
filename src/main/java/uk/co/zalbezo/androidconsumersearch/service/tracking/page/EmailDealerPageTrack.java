/*
 * Tracks launches of the email-dealer screen by building dealer-email page data from the channel
 * sent with the event.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class EmailDealerPageTrack extends SnowplowEventTrack {

    @Override
    public SystemEvent getEventToTrack() {
        return SystemEvent.LAUNCH_EMAIL_DEALER;
    }

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> data) {
        // Only the key's presence is checked, not its value, so a null channel stored under the
        // key still reaches PageTracker.emailDealer. A null map or a missing key gives null.
        if (data != null && data.containsKey(EventKey.CHANNEL)) {
            return PageTracker.emailDealer((Channel) EventBus.getParameter(EventKey.CHANNEL, data)).getTrackingItem();
        }

        return null;
    }
}
