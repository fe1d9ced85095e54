/*
 * Reports NAV_CHANGE events as a bottom navigation click built from the NAVIGATION_ROUTE
 * parameter.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.SnowplowEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

public class BottomNavMenuLinkTrack extends SnowplowEventTrack {

    @Override
    public TrackingItem trackEvent(Map<EventKey, Object> eventKeyObjectMap) {
        NavigationRoute route = ((NavigationRoute) EventBus.getParameter(EventKey.NAVIGATION_ROUTE, eventKeyObjectMap));
        // With no route in the parameters this returns null, and the tracking service then sends
        // nothing to the delegate.
        return route != null ? LinkTrackerKt.trackBottomNavMenuClick(route).getTrackingItem() : null;
    }

    @Override
    public SystemEvent getEventToTrack() {
        return SystemEvent.NAV_CHANGE;
    }
}
