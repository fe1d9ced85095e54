/*
 * Shows gallery images in a two-column lazy grid that can open at a saved position. The grid state
 * is built from scrollIndex. One effect reports that state to onGridImagesViewed whenever the
 * visible items change. The other runs once to adjust a saved position near the end of the list
 * and then calls consumeScrollCallBack. buildImageItems sets each row's span by orientation and
 * hands every cell to GalleryImageItem.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource

import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.component.isOrientationPortrait
import uk.co.zalbezo.design.compose.component.returnForOrientation
import uk.co.zalbezo.design.compose.views.gallery.DEFAULT_IMAGE_GRID_OFFSET
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags
import uk.co.zalbezo.design.compose.views.gallery.data.Media

import unnamed.ImageFormatter

@Composable
fun GalleryImageGrid(
    media: List<Media.Image>,
    scrollIndex: Int?,
    imageFormatter: ImageFormatter,
    consumeScrollCallBack: () -> Unit,
    onImageClick: (index: Int) -> Unit,
    onGridImagesViewed: (LazyGridState) -> Unit,
) {
    val isPortrait = isOrientationPortrait()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(GalleryTags.IMAGES_TAB.tag),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null scrollIndex opens the grid at the first item with no offset.
        val firstIndex = scrollIndex ?: 0
        // A restored position uses DEFAULT_IMAGE_GRID_OFFSET, starting 200 pixels past the target
        // item's top, so the item before it shows partly above.
        val initialOffset = if (scrollIndex == null) 0 else DEFAULT_IMAGE_GRID_OFFSET
        val state = rememberLazyGridState(firstIndex, initialOffset)
        val isScrolling = state.isScrollInProgress

        // Keyed on isScrolling, so the collector restarts when scrolling starts or stops;
        // snapshotFlow emits the visible items at each restart and again whenever that list
        // changes, and the whole grid state is passed on, not the list.
        LaunchedEffect(isScrolling) {
            snapshotFlow { state.layoutInfo.visibleItemsInfo }
                .collect { visibleItems ->
                    onGridImagesViewed(state)
                }
        }

        // Runs once. When the saved index is the last or second-to-last image (index 9 or 8 for 10
        // images) and the grid can still scroll forward, it scrolls to that item again with no
        // offset; consumeScrollCallBack is called either way.
        LaunchedEffect(Unit) {
            if (state.canScrollForward &&
                scrollIndex != null &&
                (scrollIndex == media.lastIndex || scrollIndex == media.lastIndex - 1)
            ) {
                state.scrollToItem(scrollIndex)
            }
            consumeScrollCallBack()
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.x_small_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.x_small_padding)),
            state = state,
        ) {
            buildImageItems(media, isPortrait, onImageClick, imageFormatter)
        }
    }
}

private fun LazyGridScope.buildImageItems(
    media: List<Media.Image>,
    isPortrait: Boolean,
    onImageClick: (index: Int) -> Unit,
    imageFormatter: ImageFormatter,
) {
    // In portrait, indices 0, 3, 6 and so on fill the whole row of two columns and the others pair
    // up; in landscape every image takes one cell.
    items(
        count = media.size,
        span = { index ->
            returnForOrientation(
                isPortrait,
                GridItemSpan(if (index % 3 == 0) maxLineSpan else 1),
                GridItemSpan(1),
            )
        },
    ) { index ->
        with(GalleryImageItem(onImageClick, media, imageFormatter)) {
            buildItem(index)
        }
    }
}
