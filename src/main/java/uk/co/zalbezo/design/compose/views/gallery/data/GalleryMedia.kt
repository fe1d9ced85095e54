/*
 * Groups a gallery's images, optional spin and video, and image categories into one Serializable
 * value that can be flattened into a single ordered media list.
 */
package uk.co.zalbezo.design.compose.views.gallery.data

import java.io.Serializable

data class GalleryMedia(
    val images: List<Media.Image> = emptyList(),
    val spin: Media.Spin? = null,
    val video: Media.Video? = null,
    val imageCategories: List<ImageCategory> = emptyList()
) : Serializable {

    // Spin first, then video, then the images
    fun asMediaList(): List<Media> {
        // A new list is built on each call, so a missing spin or video just shortens it.
        val mediaItems = mutableListOf<Media>()
        spin?.let { mediaItems.add(it) }
        video?.let { mediaItems.add(it) }
        mediaItems.addAll(images)
        return mediaItems
    }
}
