/*
 * Bundles four string track values with an optional Schema12 tracking template and Snowplow
 * context; being Serializable, instances can pass through Java object serialization.
 */
package uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking

import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import java.io.Serializable

data class ImageViewedTrackTemplate(
    val imageIdTrackValue: String,
    val galleryPositionTrackValue: String,
    val galleryStateTrackValue: String,
    val imageViewedTimestampTrackValue: String,
    val imageViewTrackingTemplate: Schema12.Tracks?,
    val componentViewedContext: Schema12.Tracks.Snowplow.Context?
) : Serializable
