/*
 * Draws one grid thumbnail whose image URL depends on its own measured width. The first layout
 * pass reads the cell width, asks imageFormatter for a URL at that width and stores both in
 * remembered state. Changing that state recomposes the item, so buildImagePainter then gets the
 * URL. A click reports the item index, and the semantics describe the image's position in the
 * total.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.image.ImageAsync
import uk.co.zalbezo.design.compose.views.image.buildImagePainter

import unnamed.ImageFormatter

internal class GalleryImageItem(
    private val onImageClick: (index: Int) -> Unit,
    private val media: List<Media.Image>,
    private val imageFormatter: ImageFormatter,
) {
    @Composable
    fun LazyGridItemScope.buildItem(index: Int) {
        // Zero means not yet measured; url stays null until then, so the painter is first built
        // with a null URL.
        var width by remember { mutableIntStateOf(0) }
        var url by remember { mutableStateOf<String?>(null) }
        val painter = buildImagePainter(url)
        val thumbnailDescription = GalleryTags.getImageIndex(index)

        ImageAsync(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.3333334f)
                    .clickable(onClick = remember(index, onImageClick) {
                        { onImageClick.invoke(index) }
                    })
                    .semantics {
                        // The index is shifted to count from 1, so the first of 12 images is
                        // described with 1 and 12.
                        contentDescription =
                            GalleryTags.getImageIndexInTotalAccessibilityTag(
                                index + 1,
                                media.size,
                            )
                    }
                    .onGloballyPositioned { coordinates ->
                        // The image URL is built once, for the first measured width
                        if (width == 0) {
                            width = coordinates.size.width
                            // When the image has no URL, url stays null but width is already set,
                            // so later layout passes do not try again.
                            url =
                                media[index].url?.let {
                                    imageFormatter.format(
                                        it,
                                        coordinates.size.width,
                                    )
                                }
                        }
                    },
            imagePainter = painter,
            testTag = thumbnailDescription,
        )
    }
}
