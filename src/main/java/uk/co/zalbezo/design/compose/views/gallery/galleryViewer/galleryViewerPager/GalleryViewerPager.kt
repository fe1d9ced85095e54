/*
 * Shows the gallery as a full-screen set of swipeable tabs built from state.media. One remembered
 * pager state is shared by the landscape side tab row, the header and the HorizontalPager, so
 * tapping a tab and swiping move the same page index. Pages raise a shared web-view interaction
 * flag, and while it is set, swiping between pages is turned off. The system back button and the
 * close button both call onCloseClick. Two previews render it with test data, one opening on the
 * VIDEO tab.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.launch
import uk.co.zalbezo.design.compose.component.PreviewLandscape
import uk.co.zalbezo.design.compose.component.isDeviceLetterBoxedAspectRatio
import uk.co.zalbezo.design.compose.component.isOrientationPortrait
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryHeaderComponent
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryLandscapeTabRow
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTestData
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import unnamed.ImageFormatter

@Composable
fun GalleryViewerPager(
    state: GalleryViewerState.GalleryPager,
    imageFormatter: ImageFormatter,
    onConsumeGalleryGridScroll: () -> Unit,
    onCloseClick: () -> Unit,
    onGridImagesViewed: (LazyGridState) -> Unit,
    onTabSelected: (GalleryViewerState.GalleryPageType) -> Unit,
    onImageClick: (index: Int) -> Unit,
    onVideoPlayPack: () -> Unit,
) {
    // True while a page reports that the user is interacting with its web view. Reading it during
    // composition makes the pager recompose and toggle swiping whenever a page changes it.
    val webViewInteraction = remember { mutableStateOf(false) }

    // Build all tabs
    val galleryTabs = buildGalleryTabs(state.media)

    // Handle pager
    val initialIndex =
        galleryTabs.indexOfFirst { it.type == state.initialTab }
    // The initial page is the position of the first tab whose type equals state.initialTab, and
    // indexOfFirst gives -1 when no tab matches. The page count lambda reads the galleryTabs list
    // from the current composition.
    val pagerState = rememberPagerState(initialPage = initialIndex) { galleryTabs.count() }

    // For managing and controlling events
    val coroutineScope = rememberCoroutineScope()
    // Checked on every composition. When true, tabs appear only in the header; when false, the
    // side tab row is also shown.
    val isPortraitArrangementRequired = isPortraitArrangementRequired()

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // region Landscape tab row
        if (!isPortraitArrangementRequired) {
            // The click runs in a coroutine because animateScrollToPage suspends until the scroll
            // animation ends.
            GalleryLandscapeTabRow(
                modifier = Modifier.statusBarsPadding(),
                tabs = galleryTabs,
                pagerState = pagerState,
                onClick = { pageIndex ->
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pageIndex)
                        // Runs only after the animation has finished, so the caller hears about
                        // the new tab once the pager has reached it. The page index comes from the
                        // same list the row was drawn from.
                        onTabSelected(galleryTabs[pageIndex].type)
                    }
                }
            )
        }
        // endregion Landscape tab row

        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.Start
        ) {
            // region Header
            GalleryHeaderComponent(
                isPortrait = isPortraitArrangementRequired,
                onCloseClick = onCloseClick,
                pagerState = pagerState,
                tabs = galleryTabs,
                onTabSelected = onTabSelected,
                list = state.media.imageCategories
            )
            // endregion Header

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .testTag(GalleryTags.GALLERY_TABBED_PAGER.tag),
                userScrollEnabled = !isWebViewInteracted(state = webViewInteraction)
            ) { pageIndex ->
                GalleryViewerPage(
                    type = galleryTabs[pageIndex].type,
                    index = pageIndex,
                    state = state,
                    imageFormatter = imageFormatter,
                    onImageClick = onImageClick,
                    onGridImagesViewed = onGridImagesViewed,
                    scrollIndex = state.scrollIndex,
                    pagerState = pagerState,
                    consumeScrollCallBack = onConsumeGalleryGridScroll,
                    onWebViewInteraction = { isInteracting ->
                        setWebViewInteractionState(
                            state = webViewInteraction,
                            isInteracting = isInteracting
                        )
                    },
                    onVideoPlayPack = onVideoPlayPack
                )
            }

            // Intercepts the system back press while this screen is composed and treats it the
            // same as the close button.
            BackHandler {
                onCloseClick()
            }
        }
    }
}

/**
 * Writes the shared interaction flag. Pages call this through onWebViewInteraction to start or
 * stop blocking pager swipes.
 */
fun setWebViewInteractionState(
    state: MutableState<Boolean>,
    isInteracting: Boolean
) {
    state.value = isInteracting
}

/**
 * Reads the flag. When called during composition, later changes to the flag recompose the pager.
 */
fun isWebViewInteracted(
    state: MutableState<Boolean>
): Boolean {
    return state.value
}

@PreviewLandscape
@Composable
@Preview
fun GalleryViewerPagerImagesPreview() {
    // The image formatter here returns its input string unchanged, so test data is shown as given.
    GalleryViewerPager(
        state = GalleryTestData.makeGalleryPagerStateData(),
        imageFormatter = { string, _ -> string },
        onConsumeGalleryGridScroll = { },
        onCloseClick = { },
        onGridImagesViewed = { _ -> },
        onTabSelected = {},
        onImageClick = {},
        onVideoPlayPack = {}
    )
}

@Composable
@PreviewLandscape
@Preview
fun GalleryViewerPagerWebViewPreview() {
    // Opens on the VIDEO tab, so the preview starts on that page instead of the default first tab.
    GalleryViewerPager(
        state = GalleryTestData.makeGalleryPagerStateData(
            initialTab = GalleryViewerState.GalleryPageType.VIDEO
        ),
        imageFormatter = { string, _ -> string },
        onConsumeGalleryGridScroll = { },
        onCloseClick = { },
        onGridImagesViewed = { _ -> },
        onTabSelected = {},
        onImageClick = {},
        onVideoPlayPack = {}
    )
}

@Composable
fun isPortraitArrangementRequired(): Boolean {
    // A letterboxed aspect ratio uses the portrait arrangement even in landscape, so the side tab
    // row appears only in landscape on a device that is not letterboxed.
    return isDeviceLetterBoxedAspectRatio() || isOrientationPortrait()
}
