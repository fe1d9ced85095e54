package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager.GalleryViewerPagerTabItem

// Tab content showing the item's title
internal fun GalleryTabTitleLambda(item: GalleryViewerPagerTabItem): @Composable () -> Unit = {
    Text(text = item.title)
}
