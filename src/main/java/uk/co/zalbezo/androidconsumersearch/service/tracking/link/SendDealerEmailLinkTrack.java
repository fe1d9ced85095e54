/*
 * Produces a Tealium link tracking item when a seller email is sent, built from the getDid and
 * getAdvertID values of the email request found in the event data.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumTrackingItem;

/**
 * Tracks the User sending an email on a Dealer Listing.
 */
public class SendDealerEmailLinkTrack extends TealiumEventTrack {

  @Override
  public SystemEvent getEventToTrack() {
    return SystemEvent.SEND_SELLER_EMAIL;
  }

  @Override
  public TealiumTrackingItem trackEvent(Map<EventKey, Object> data) {
    TealiumTrackingItem tealiumTrackingItem = null;

    // The key check guards the cast below. Without an EMAIL_REQUEST entry the method returns null
    // and nothing is tracked.
    if (data.containsKey(EventKey.EMAIL_REQUEST)) {
      EmailRequest emailToSend = (EmailRequest) EventBus.getParameter(EventKey.EMAIL_REQUEST, data);
      tealiumTrackingItem = LinkTracker.sendDealerEmail(emailToSend.getDid(), emailToSend.getAdvertID()).getTrackingItem();
    }

    return tealiumTrackingItem;
  }
}
