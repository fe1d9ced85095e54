/*
 * Base for event tracks that produce TrackingItem results, with the tracking type fixed to
 * SNOWPLOW_FIREBASE.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

abstract class SnowplowEventTrack : EventTrack<TrackingItem> {
    override val trackingType: TrackingType
        get() = TrackingType.SNOWPLOW_FIREBASE
}
