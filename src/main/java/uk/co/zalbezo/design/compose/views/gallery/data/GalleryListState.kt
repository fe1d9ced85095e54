/*
 * Holds a gallery list's loading flag, its media and the saved scroll position.
 */
package uk.co.zalbezo.design.compose.views.gallery.data

data class GalleryListState(
    val isLoading: Boolean,
    val galleryMedia: GalleryMedia,
    val scrollIndex: Int = 0
)
