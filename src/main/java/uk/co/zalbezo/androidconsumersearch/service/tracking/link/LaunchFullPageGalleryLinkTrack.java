/*
 * Turns a full-page gallery launch event into a Tealium link-tracking item built from the event's
 * channel and advert id. getEventToTrack names the one event this tracker handles. trackEvent
 * builds the item from that event's parameters and returns null when there is no CHANNEL
 * parameter.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumTrackingItem;

public class LaunchFullPageGalleryLinkTrack extends TealiumEventTrack{

    @Override
    public SystemEvent getEventToTrack() {
        return SystemEvent.LAUNCH_FULL_PAGE_GALLERY;
    }

    @Override
    public TealiumTrackingItem trackEvent(Map<EventKey, Object> parameters) {
        TealiumTrackingItem item = null;
        // Without a CHANNEL key, no item is built and null is returned. The advert id is read
        // without its own key check.
        if(parameters.containsKey(EventKey.CHANNEL)){
            Channel channel = (Channel) EventBus.getParameter(EventKey.CHANNEL, parameters);
            String advertId = (String) EventBus.getParameter(EventKey.ADVERT_ID,parameters);
            // The channel's pluralised name and the advert id become the gallery link data, which
            // is then turned into the tracking item.
            item = LinkTracker.openGallery(channel.getPluralisedName(), advertId).constructTrackingItemFromData();
        }
        return item;
    }
}
