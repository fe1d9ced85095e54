/*
 * Groups gallery images with an optional spin and an optional video, and implements Serializable.
 */
package uk.co.zalbezo.design.compose.views.gallery

import java.io.Serializable

data class GalleryMedia(
    val images: List<Media> = emptyList(),
    val spin: Media? = null,
    val video: Media? = null,
) : Serializable {

    /**
     * Builds a new list with the spin first, then the video, then all images, skipping a missing
     * spin or video; empty media gives an empty list.
     */
    fun getAsList(): List<Media> {
        val mediasList: MutableList<Media> = mutableListOf()
        spin?.let {
            mediasList.add(it)
        }
        video?.let {
            mediasList.add(it)
        }
        mediasList.addAll(images)
        return mediasList
    }
}
