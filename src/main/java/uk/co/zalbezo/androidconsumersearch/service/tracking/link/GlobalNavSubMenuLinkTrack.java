/*
 * Turns a NAV_CHANGE event into a Tealium link tracking item for a global navigation sub menu tap,
 * built from the navigation route carried in the event data.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumTrackingItem;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;

/**
 * Tracks a 'Global Nav' sub menu link tap.
 */
public class GlobalNavSubMenuLinkTrack extends TealiumEventTrack {

  @Override
  public SystemEvent getEventToTrack() {
    return SystemEvent.NAV_CHANGE;
  }

  @Override
  public TealiumTrackingItem trackEvent(Map<EventKey, Object> data) {
    NavigationRoute route = (NavigationRoute) EventBus.getParameter(EventKey.NAVIGATION_ROUTE, data);
    // When the data holds no route, null is returned and no tracking item is produced for this
    // event.
    return route != null ? LinkTrackerKt.globalNavSubMenu(route).getTrackingItem() : null;
  }
}
