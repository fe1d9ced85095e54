/*
 * Pairs gallery media with a list scroll position that defaults to zero.
 */
package uk.co.zalbezo.design.compose.views.gallery

data class GalleryListState(
    val galleryMedia: GalleryMedia,
    val scrollIndex: Int = 0,
)
