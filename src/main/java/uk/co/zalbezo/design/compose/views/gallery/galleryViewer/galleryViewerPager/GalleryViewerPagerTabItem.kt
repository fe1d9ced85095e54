/*
 * Describes one tab of the gallery viewer pager by its title, test tag and page type.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager

import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState

data class GalleryViewerPagerTabItem(
    val title: String,
    val testTag: String,
    val type: GalleryViewerState.GalleryPageType,
)
