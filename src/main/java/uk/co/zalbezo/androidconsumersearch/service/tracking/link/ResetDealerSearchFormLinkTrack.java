/*
 * Reports RESET_DEALER_SEARCH_FORM as a reset-form link whose path depends on the channel in the
 * event.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;

public class ResetDealerSearchFormLinkTrack extends SnowplowEventTrack {
    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> eventKeyObjectMap) {
        // Without a CHANNEL parameter nothing is tracked.
        if (eventKeyObjectMap.containsKey(EventKey.CHANNEL)) {
            Channel channel = (Channel) EventBus.getParameter(EventKey.CHANNEL, eventKeyObjectMap);
            // Channel.VANS gives "vans:search:dealer-stock". Any other value, including a null
            // stored under CHANNEL, falls through to "cars:search:dealer-stock".
            String channelPath = channel == Channel.VANS ? "vans:search:dealer-stock" : "cars:search:dealer-stock";
            return LinkTracker.resetSearchForm(channelPath).getTrackingItem();
        }

        return null;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return SystemEvent.RESET_DEALER_SEARCH_FORM;
    }
}
