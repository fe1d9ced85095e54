/*
 * Sends gallery image-view analytics events by filling a tracking template with each viewed
 * image's details. The three public calls differ only in the gallery state string they pass into
 * trackImages. That method builds one context per image by substituting the image id, state,
 * position and timestamp into the template's component context payload. It then appends the
 * template's own snowplow contexts and converts the rebuilt template into tracks for
 * ComponentTracking. Instances are obtained through Koin by passing the template as a parameter.
 */
package uk.co.zalbezo.composable.components.galleryComponent.imageViewedTracking

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTrackTemplate
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTracking
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class ImageViewedTrackingImpl(
    private val composableTracking: ComponentTracking,
    private val trackingTemplate: ImageViewedTrackTemplate?
) : ImageViewedTracking {
    // Substitutes the template's placeholder values with the image's details
    private fun replaceTrackValues(text: String, image: Media.Image, state: String): String {
        if (trackingTemplate == null) {
            return text
        }

        // Each replace swaps every occurrence of a placeholder, in turn. For example, if
        // imageIdTrackValue were "ID" and galleryPositionTrackValue "POS", the payload "ID@POS"
        // for image "a7" at index 3 would become "a7@3".
        return text
            .replace(trackingTemplate.imageIdTrackValue, image.id)
            .replace(trackingTemplate.galleryStateTrackValue, state)
            .replace(trackingTemplate.galleryPositionTrackValue, image.index.toString())
            .replace(trackingTemplate.imageViewedTimestampTrackValue, image.timeStamp.toString())
    }

    private fun trackImages(images: List<Media.Image>, state: String) {
        if (trackingTemplate == null) {
            return
        }

        // If componentViewedContext is null, no per-image contexts are made. Otherwise there is
        // one per image, followed by the template's existing contexts. For example, 3 images and 2
        // template contexts give 5 contexts, with the image ones first.
        val componentViewedContexts = images.mapNotNull { image ->
            trackingTemplate.componentViewedContext?.let { it.copy(payload = replaceTrackValues(it.payload, image, state)) }
        }.toMutableList().apply {
            addAll(trackingTemplate.imageViewTrackingTemplate?.snowplow?.contexts.orEmpty())
        }

        // The rebuilt snowplow section keeps everything from the template except its contexts,
        // which are replaced by the combined list.
        val trackTemplate = trackingTemplate.imageViewTrackingTemplate?.let {
            it.copy(
                snowplow = it.snowplow?.copy(
                    contexts = componentViewedContexts
                )
            )
        }

        val track = trackTemplate.toTracks()

        // An empty image list sends nothing, even though the tracks were already built.
        if (images.isNotEmpty()) {
            composableTracking.trackEvent(null, track)
        }
    }

    override fun trackImagesInFullScreen(images: List<Media.Image>) {
        trackImages(images, "in_slider")
    }

    override fun trackImagesInGridState(images: List<Media.Image>) {
        trackImages(images, "in_grid")
    }

    override fun trackImagesInPageState(images: List<Media.Image>) {
        trackImages(images, "in_page")
    }

    companion object {
        private fun toParameters(template: ImageViewedTrackTemplate?): ParametersHolder = parametersOf(template)

        /**
         * The template is handed to Koin as the only definition parameter when resolving the
         * ImageViewedTracking binding.
         */
        fun injected(trackingTemplate: ImageViewedTrackTemplate?): ImageViewedTracking {
            return KoinJavaComponent.get(ImageViewedTracking::class.java, parameters = {
                toParameters(trackingTemplate)
            })
        }
    }
}
