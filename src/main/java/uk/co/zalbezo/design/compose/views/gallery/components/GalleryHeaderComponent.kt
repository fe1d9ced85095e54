/*
 * Lays out the gallery header inside a Column, placing things by orientation. In portrait, the
 * close button sits end-aligned above a tab row bound to the pager state. In landscape, no tab row
 * is drawn here, and the close button moves into the end-aligned row beside the categories. The
 * category row shows only when the current page's tab is of IMAGE type and the category list is
 * non-empty.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.data.ImageCategory
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager.GalleryViewerPagerTabItem

@Composable
fun ColumnScope.GalleryHeaderComponent(
    isPortrait: Boolean,
    onCloseClick: () -> Unit,
    pagerState: PagerState,
    tabs: List<GalleryViewerPagerTabItem>,
    onTabSelected: (type: GalleryViewerState.GalleryPageType) -> Unit,
    list: List<ImageCategory>?
) {
    // In portrait, the column stacks three children in order: the close button, then the tabs,
    // then the row below.
    if (isPortrait) {
        GalleryCloseButton(Modifier.align(alignment = Alignment.End), onCloseClick)

        GalleryPortraitTabRow(
            pagerState = pagerState,
            tabs = tabs,
            onTabSelected = onTabSelected
        )
    }

    Row(
        modifier = Modifier.align(alignment = Alignment.End),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // currentPage indexes tabs directly, so tabs needs an entry for every page the pager can
        // reach. For example, with two tabs and currentPage 2, this lookup throws an index error.
        if (tabs[pagerState.currentPage].type == GalleryViewerState.GalleryPageType.IMAGE) {
            if (!list.isNullOrEmpty()) {
                GalleryCategoryRow(
                    modifier = Modifier
                        .weight(1f)
                        .testTag(GalleryTags.IMAGE_CATEGORY_ROW.tag),
                    categories = list
                )
            }
        }
        // In landscape, the button is the row's last child. Because the category row before it
        // takes weight 1f, the button is pushed to the end.
        if (isPortrait.not()) {
            GalleryCloseButton(Modifier, onCloseClick)
        }
    }
}
