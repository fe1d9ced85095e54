/*
 * Renders one page of the gallery viewer pager, picking an image grid or a web view from the page
 * type. buildGalleryTabs builds the tab list from whichever media are present, and each tab's type
 * is the value GalleryViewerPage switches on. galleryWebView keeps a remembered loaded flag. The
 * web view's page callbacks set it false on start and true on finish, and the flag drives a fading
 * black overlay with a spinner. The web view only becomes visible and loads its URL when the
 * pager's current page equals this page's index.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.component.forOrientation
import uk.co.zalbezo.design.compose.theme.uiBlack
import uk.co.zalbezo.design.compose.theme.uiGrey
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags
import uk.co.zalbezo.design.compose.views.gallery.components.tabTag
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryPageType
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryPager
import uk.co.zalbezo.design.compose.views.loadingSpinner.ATLoadingSpinner
import uk.co.zalbezo.design.compose.views.webview.ATWebView
import unnamed.ImageFormatter

/**
 * Passes the pager state and this page's index into the web view branches so each web view can
 * tell whether it is the page on screen.
 */
@Composable
fun GalleryViewerPage(
    type: GalleryPageType,
    index: Int,
    state: GalleryPager,
    imageFormatter: ImageFormatter,
    onImageClick: (Int) -> Unit,
    onGridImagesViewed: (LazyGridState) -> Unit,
    scrollIndex: Int?,
    pagerState: PagerState,
    consumeScrollCallBack: () -> Unit,
    onWebViewInteraction: (Boolean) -> Unit,
    onVideoPlayPack: () -> Unit,
) {
    when (type) {
        GalleryPageType.IMAGE -> {
            GalleryImageGrid(
                media = state.media.images,
                scrollIndex = scrollIndex,
                imageFormatter = imageFormatter,
                consumeScrollCallBack = consumeScrollCallBack,
                onImageClick = onImageClick,
                onGridImagesViewed = onGridImagesViewed,
            )
        }
        GalleryPageType.VIDEO -> {
            // When there is no video or no action URL, the web view gets an empty string rather
            // than null.
            val url = state.media.video?.actionUrl.orEmpty()
            galleryWebView(
                url,
                GalleryTags.VIDEO_WEB_VIEW.tag,
                onWebViewInteraction,
                isEnabled = false,
                pagerState = pagerState,
                index = index,
                onVideoPlayPack = onVideoPlayPack,
            )
        }
        GalleryPageType.SPIN360 -> {
            val url = state.media.spin?.actionUrl.orEmpty()
            galleryWebView(
                url,
                GalleryTags.SPIN_WEB_VIEW.tag,
                onWebViewInteraction,
                pagerState = pagerState,
                index = index,
                onVideoPlayPack = onVideoPlayPack,
            )
        }
    }
}

/**
 * Tabs come out in a fixed order of images, video, then 360, and media that are absent add no tab.
 * For example, three images and a spin with no video give "Images" then "360", while no media at
 * all gives an empty list.
 */
internal fun buildGalleryTabs(galleryMedia: GalleryMedia): List<GalleryViewerPagerTabItem> =
    buildList {
        if (galleryMedia.images.isNotEmpty()) {
            add(
                GalleryViewerPagerTabItem(
                    title = if (galleryMedia.images.size > 1) "Images" else "Image",
                    testTag = GalleryTags.IMAGES_TAB.tabTag(),
                    type = GalleryPageType.IMAGE,
                ),
            )
        }
        if (galleryMedia.video != null) {
            add(
                GalleryViewerPagerTabItem(
                    title = "Video",
                    testTag = GalleryTags.VIDEO_TAB.tabTag(),
                    type = GalleryPageType.VIDEO,
                ),
            )
        }
        if (galleryMedia.spin != null) {
            add(
                GalleryViewerPagerTabItem(
                    title = "360",
                    testTag = GalleryTags.SPIN_TAB.tabTag(),
                    type = GalleryPageType.SPIN360,
                ),
            )
        }
    }

@Composable
internal fun galleryWebView(
    url: String,
    testScreenTag: String,
    onWebViewInteraction: (Boolean) -> Unit,
    isEnabled: Boolean = true,
    pagerState: PagerState,
    index: Int,
    onVideoPlayPack: () -> Unit,
) {
    // The flag starts false, so the overlay shows until the first onPageLoaded. remember keeps the
    // flag across recompositions.
    val webViewLoaded = remember { mutableStateOf(false) }
    // One modifier is shared by the web view, the overlay and the overlay's box, so the spinner
    // covers exactly the web view's area. Portrait adds no constraint, a landscape phone uses 4:3,
    // and a tablet uses 16:9 plus a bottom margin.
    val clipSize = forOrientation(
        portrait = Modifier,
        landscapePhone = Modifier.aspectRatio(LANDSCAPE_PHONE_RATIO),
        tablet = Modifier
            .aspectRatio(LANDSCAPE_RATIO)
            .padding(bottom = dimensionResource(R.dimen.small_margin)),
    )
    Box {
        ATWebView(
            url = url,
            testScreenTag = testScreenTag,
            modifier = clipSize,
            handleCrossDomainLinks = isEnabled,
            onPageStarted = { webViewLoaded.markWebViewNotLoaded() },
            onPageLoaded = { webViewLoaded.markWebViewLoaded() },
            onWebViewInteraction = onWebViewInteraction,
            content = { webView ->
                LaunchedEffect(pagerState.currentPage) {
                    // Load when the WebView's Compose pager tab is displayed.
                    if (pagerState.currentPage == index) {
                        webView.visibility = View.VISIBLE
                        // The effect is keyed on currentPage, so the URL is loaded again each time
                        // the user returns to this page, not just the first time. onVideoPlayPack
                        // is called on every such return.
                        webView.loadUrl(url)
                        onVideoPlayPack()
                    } else {
                        // INVISIBLE hides the web view but keeps its layout space, so the page
                        // does not collapse while it is off screen.
                        webView.visibility = View.INVISIBLE
                    }
                }
            },
        )

        // The overlay is left out in inspection mode, such as Compose previews, so only the web
        // view is drawn there.
        if (!LocalInspectionMode.current) {
            // Centring the overlay in the outer Box stacks it on top of the web view. It fades out
            // once the loaded flag turns true.
            AnimatedVisibility(
                modifier = clipSize.align(Alignment.Center),
                visible = !webViewLoaded.isWebViewLoaded(),
                enter = fadeIn(animationSpec = tween(durationMillis = ANIMATION_DURATION)),
                exit = fadeOut(animationSpec = tween(durationMillis = ANIMATION_DURATION)),
            ) {
                Box(
                    modifier = clipSize.background(MaterialTheme.colors.uiBlack),
                ) {
                    ATLoadingSpinner(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.uiGrey,
                    )
                }
            }
        }
    }
}

/**
 * These helpers only read or write the flag's value, so the callbacks above read as named state
 * changes.
 */
private fun MutableState<Boolean>.isWebViewLoaded() = this.value

private fun MutableState<Boolean>.setWebViewLoaded(isLoaded: Boolean) {
    this.value = isLoaded
}

private fun MutableState<Boolean>.markWebViewNotLoaded() {
    this.setWebViewLoaded(isLoaded = false)
}

private fun MutableState<Boolean>.markWebViewLoaded() {
    this.setWebViewLoaded(isLoaded = true)
}

/**
 * The duration in milliseconds used by both the fade-in and the fade-out of the loading overlay.
 */
private const val ANIMATION_DURATION = 500
private const val LANDSCAPE_PHONE_RATIO = 4.0f / 3.0f
private const val LANDSCAPE_RATIO = 16.0f / 9.0f
