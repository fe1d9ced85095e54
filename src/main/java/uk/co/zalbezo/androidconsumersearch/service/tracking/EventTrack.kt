/*
 * Describes tracking for one system event: its tracking type and a method that turns optional
 * event parameters into a nullable result.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

interface EventTrack<T> {
    val trackingType: TrackingType
    val eventToTrack: SystemEvent
    fun trackEvent(eventParams: Map<EventKey, @JvmSuppressWildcards Any>?): T?
}
