/*
 * Produces the sign-out prompt link tracking item for PERFORM_SIGN_OUT events, unless the data
 * marks the sign-out as not coming from the dialog.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link;

import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumEventTrack;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumTrackingItem;

/**
 * Responsible for tracking the Tealium {LINK} associated with
 * {ACCOUNT SIGN-OUT}.
 */
public class SignOutLinkTrack extends TealiumEventTrack {

  @Override
  public SystemEvent getEventToTrack() {
    return SystemEvent.PERFORM_SIGN_OUT;
  }

  @Override
  public TealiumTrackingItem trackEvent(Map<EventKey, Object> data) {
    // Null data, or data without NOT_FROM_DIALOG, counts as a dialog sign-out. Only the presence
    // of the key matters; its value is never read.
    final boolean fromDialog = data == null || !data.containsKey(EventKey.NOT_FROM_DIALOG);
    return fromDialog ? LinkTracker.signOutPrompt(true).getTrackingItem() : null;
  }
}
