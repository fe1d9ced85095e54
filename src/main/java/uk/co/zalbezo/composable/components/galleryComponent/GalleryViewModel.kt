/*
 * Holds the gallery's list state for the UI as a `StateFlow`. The state starts as loading with no
 * media. `onGalleryPositioned` fills it in once the gallery width is known, sizing image and
 * preview URLs to that width through `imageFormatter`. The fullscreen media reuses the spin and
 * video already held in that state but keeps the original image URLs. Separately, it records the
 * first viewing of each image with a timestamp, and `trackComponentViewed` hands the collected
 * list to `imageViewedTracking`.
 */
package uk.co.zalbezo.composable.components.galleryComponent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zalbezo.androidconsumersearch.util.TimeProvider
import uk.co.zalbezo.androidconsumersearch.util.currentDateTimeAsIso816Format
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryListState
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTracking
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import unnamed.ImageFormatter

class GalleryViewModel(
    private val componentData: Schema12.Component.Gallery,
    private val imageFormatter: ImageFormatter,
    private val imageViewedTracking: ImageViewedTracking,
    private val timeProvider: TimeProvider,
) {

    /**
     * The initial state shows the loader with empty images, null spin, null video and scroll
     * position 0, until `onGalleryPositioned` runs.
     */
    private val mutableListState = MutableStateFlow(
        GalleryListState(
            isLoading = true,
            galleryMedia = GalleryMedia(listOf(), null, null),
            scrollIndex = 0
        )
    )

    val galleryListState: StateFlow<GalleryListState> = mutableListState.asStateFlow()
    /**
     * Holds at most one entry per image id, in the order the images were first viewed.
     */
    private val viewedImages = mutableListOf<Media.Image>()

    /**
     * Keeps each image's id and index and rewrites only the URL so it matches the measured gallery
     * width.
     */
    private fun buildMediaList(galleryWidth: Int): List<Media.Image> {
        return componentData.images.map { image ->
            Media.Image(
                id = image.id,
                index = image.index,
                url = formatImageUrl(image.url, galleryWidth)
            )
        }
    }

    private fun formatImageUrl(url: String, width: Int): String {
        return imageFormatter.format(imageUrl = url, imageWidth = width)
    }

    /**
     * Images keep their unformatted URLs here, while spin and video come from the current state.
     * If this is called before `onGalleryPositioned`, both are null.
     */
    fun getFullScreenGalleryMedia(): GalleryMedia {
        return GalleryMedia(
            images = componentData.images.map { image ->
                Media.Image(
                    id = image.id,
                    index = image.index,
                    url = image.url
                )
            },
            spin = mutableListState.value.galleryMedia.spin,
            video = mutableListState.value.galleryMedia.video
        )
    }

    fun onGalleryPositioned(galleryWidth: Int) {
        mutableListState.value = mutableListState.value.copy(
            isLoading = false,
            galleryMedia = GalleryMedia(
                images = buildMediaList(galleryWidth),
                spin = componentData.spin?.let { spinData ->
                    Media.Spin(
                        actionUrl = spinData.url,
                        url = spinData.preview?.let { previewUrl ->
                            formatImageUrl(previewUrl, galleryWidth)
                        }
                    )
                },
                video = componentData.video?.let{ videoData ->
                    Media.Video(
                        actionUrl = videoData.url,
                        url = videoData.preview?.let { previewUrl ->
                            formatImageUrl(previewUrl, galleryWidth)
                        }
                    )
                }
            )
        )
    }

    /**
     * Only the scroll index changes; the loading flag and the media stay as they are.
     */
    fun onGalleryScroll(index: Int) {
        mutableListState.value = mutableListState.value.copy(scrollIndex = index)
    }

    /**
     * Deduplicates by id, so only the first timestamp is kept. For example, if image "a" is viewed
     * at two different times, the list holds a single "a" stamped with the first time.
     */
    fun onImageViewed(image: Media.Image) {
        if (viewedImages.firstOrNull { it.id == image.id } == null) {
            viewedImages.add(
                image.copy(
                    timeStamp = currentDateTimeAsIso816Format(timeProvider.currentMillis())
                )
            )
        }
    }

    /**
     * Sets only the loading flag back on and keeps the media and scroll index. The next
     * `onGalleryPositioned` call clears the flag and rebuilds the media.
     */
    fun resetState() {
        mutableListState.value = mutableListState.value.copy(isLoading = true)
    }

    /**
     * Nothing in this class clears `viewedImages`, so repeated calls report every image recorded
     * so far again.
     */
    fun trackComponentViewed() {
        imageViewedTracking.trackImagesInPageState(viewedImagesInPageState = viewedImages)
    }
}
