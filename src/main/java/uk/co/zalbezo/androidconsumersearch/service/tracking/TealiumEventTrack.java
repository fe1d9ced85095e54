package uk.co.zalbezo.androidconsumersearch.service.tracking;

/**
 * Abstract event tracker for Tealium events.
 */
public abstract class TealiumEventTrack implements EventTrack<TealiumTrackingItem> {

  /**
   * Every Tealium tracker reports the Tealium tracking type.
   */
  @Override
  public TrackingType getTrackingType() {
    return TrackingType.TEALIUM;
  }
}
