package uk.co.zalbezo.androidconsumersearch.service.analytics

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem

/**
 * Context Builders add additional context to the payload.
 */
fun interface ContextBuilder {
    /**
     * Returns the contexts for one tracking item; an empty list adds nothing.
     */
    fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson>
}
