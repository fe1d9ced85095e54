/*
 * Declares the tracking calls a component can make: three that each take a nullable bundle and
 * nullable tracks, and one log call keyed by tag and page name.
 */
package uk.co.zalbezo.composable.uri

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels

interface ComponentTracking {
    fun trackEvent(trackingBundle: ComponentTrackingBundle.TrackingBundle?, composableTracks: CommonModels.Tracks?)
    fun trackPage(trackingBundle: ComponentTrackingBundle.TrackingBundle?, composableTracks: CommonModels.Tracks?)
    fun trackSwipe(trackingBundle: ComponentTrackingBundle.TrackingBundle?, composableTracks: CommonModels.Tracks?)
    fun crashlyticsLog(tag: String, pageName: String, message: String)
}
