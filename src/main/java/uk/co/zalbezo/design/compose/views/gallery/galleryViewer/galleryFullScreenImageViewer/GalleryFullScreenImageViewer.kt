/*
 * Shows a full-screen, horizontally paged viewer of gallery images on a black background, which
 * fades in when first composed and fades out when dismissed. GalleryFullScreenImageViewer wraps
 * GalleryFullScreenView in an AnimatedVisibility. The view holds the pager, the visibility of the
 * controls, the measured size of each page and the zoom flag. It reports swipes, settled pages and
 * dismissals to the caller through callbacks. Each page records its measured size for the zoom
 * transformer and asks the formatter for an image URL at its first measured width, while a timer
 * hides the controls unless the user taps first.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryFullScreenImageViewer

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.component.enterFadeAndSlide
import uk.co.zalbezo.design.compose.component.exitFadeAndSlide
import uk.co.zalbezo.design.compose.component.forOrientation
import uk.co.zalbezo.design.compose.component.isDeviceLetterBoxedAspectRatio
import uk.co.zalbezo.design.compose.component.isOrientationPortrait
import uk.co.zalbezo.design.compose.component.returnForOrientation
import uk.co.zalbezo.design.compose.theme.staticBlack
import uk.co.zalbezo.design.compose.theme.uiGrey
import uk.co.zalbezo.design.compose.views.gallery.components.GalleryTags
import uk.co.zalbezo.design.compose.views.gallery.components.PagerIndicator
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.image.ImageAsync
import uk.co.zalbezo.design.compose.views.image.buildImagePainter
import uk.co.zalbezo.design.compose.views.zoomable.transformer
import unnamed.ImageFormatter
import unnamed.PageSize

/**
 * Milliseconds after the view starts before the controls and status bars are hidden, passed to
 * delay below.
 */
const val CONTROLS_VISIBILITY_WAIT_TIMEOUT = 5000L

@Composable
internal fun GalleryFullScreenImageViewer(
    state: GalleryViewerState.GalleryFullScreen,
    imageFormatter: ImageFormatter,
    onDismiss: (initialIndex: Int) -> Unit,
    onImageViewed: (Media.Image) -> Unit,
    toggleStatusBars: (showStatusBars: Boolean) -> Unit,
    onSwipeAction: () -> Unit
) {
    // Starts false so that setting it true in the effect below runs the fade-in; starting true
    // would show the content with no transition.
    val animateFullScreenGallery = remember { mutableStateOf(false) }

    // The null key makes this run once on entering composition; recomposition does not restart it.
    LaunchedEffect(null) { animateFullScreenGallery.value = true }

    AnimatedVisibility(
        visible = animateFullScreenGallery.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The wrapped dismiss runs the caller's onDismiss first, then sets visibility false to
        // start the fade-out.
        GalleryFullScreenView(
            state = state,
            imageFormatter = imageFormatter,
            onDismiss = { onDismiss(it).also { animateFullScreenGallery.value = false } },
            onImageViewed = onImageViewed,
            toggleStatusBars = toggleStatusBars,
            onSwipeAction = onSwipeAction
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun GalleryFullScreenView(
    state: GalleryViewerState.GalleryFullScreen,
    imageFormatter: ImageFormatter,
    onDismiss: (initialIndex: Int) -> Unit,
    onImageViewed: (Media.Image) -> Unit,
    toggleStatusBars: (showStatusBars: Boolean) -> Unit,
    onSwipeAction: () -> Unit
) {
    // initialPage applies when the pager state is created, while pageCount is a lambda the pager
    // reads, so it follows the current size of state.media.
    val pagerState = rememberPagerState(
        initialPage = state.scrollIndex,
        pageCount = { state.media.size }
    )
    // True while the transformer reports a zoom; it turns off user scrolling so drags move the
    // zoomed image instead of changing page.
    val transforming = rememberSaveable { mutableStateOf(false) }
    // Seeded from the incoming state and kept across configuration changes by rememberSaveable,
    // like hasUserTaped below.
    val controlsAreVisible = rememberSaveable { mutableStateOf(state.controlsAreVisible) }
    val hasUserTaped = rememberSaveable { mutableStateOf(state.hasUserTaped) }
    // Holds one default PageSize entry plus one entry for each page that has been measured,
    // replaced by page number in onSizeChanged.
    val imagesSizes = remember { mutableStateListOf(PageSize()) }
    // Size of the current page's image, given to the transformer; a width of 0 means it is not yet
    // known.
    val contentSize = remember { mutableStateOf(IntSize(0, 0)) }
    val isPortrait = isOrientationPortrait()
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffect(null) {
        // The flow emits the starting page when collection begins, and drop(1) skips it, so
        // onSwipeAction fires only for page changes after opening.
        snapshotFlow { pagerState.currentPage }.drop(1).distinctUntilChanged()
            .collect { onSwipeAction() }
    }

    LaunchedEffect(null) {
        // The collector runs in its own coroutine because collect never returns, and run inline it
        // would stop the timed hide below from being reached. It also emits the first settled
        // page, so the image opened first is reported as viewed.
        coroutineScope.launch {
            snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { page ->
                onImageViewed(
                    state.media[page]
                )
            }
        }
        // Hide the controls after the timeout unless the user has tapped meanwhile
        delay(CONTROLS_VISIBILITY_WAIT_TIMEOUT)
        if (!hasUserTaped.value) {
            controlsAreVisible.value = false
            // The status bars are hidden together with the controls so that both stay in step.
            toggleStatusBars(false)
        }
    }

    // Keyed on currentPage, so each page change sets contentSize to that page's recorded size. If
    // the page has not been measured yet, the default PageSize size is used instead.
    LaunchedEffect(pagerState.currentPage) {
        contentSize.value = (imagesSizes.firstOrNull { it.page == pagerState.currentPage }
            ?: PageSize()).size
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.staticBlack), contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .testTag(GalleryTags.FULL_SCREEN_GALLERY_PAGER.tag)
                .transformer(
                    contentSize = contentSize,
                    onTransforming = { zoomed ->
                        if (contentSize.value.width == 0) {
                            // Fills the size at the start of a transform when the effect above
                            // left a zero width for the current page.
                            contentSize.value = imagesSizes
                                .first { it.page == pagerState.currentPage }.size
                        }
                        transforming.value = zoomed
                    },
                    onTap = {
                        controlsAreVisible.value = !controlsAreVisible.value
                        hasUserTaped.value = true
                        toggleStatusBars(controlsAreVisible.value)
                    }
                ),
            beyondViewportPageCount = 1,
            verticalAlignment = Alignment.CenterVertically,
            userScrollEnabled = !transforming.value
        ) { currentPage ->
            Box(Modifier.fillMaxSize()) {
                // Zero until the page is first positioned; it makes the URL request happen once
                // per page.
                val width = remember { mutableIntStateOf(0) }
                // Null until the first positioning, so buildImagePainter first gets null.
                val url = remember { mutableStateOf<String?>(null) }
                ImageAsync(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .semantics {
                            // The page index is 0-based, so index 0 of 5 images reads "Image 1 of
                            // 5".
                            contentDescription =
                                "Image ${currentPage + 1} of ${state.media.size}"
                        }
                        .forOrientation(
                            onPortrait = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            onLandscape = Modifier
                                .fillMaxHeight()
                                .wrapContentWidth()
                        )
                        .onSizeChanged { changedSize ->
                            imagesSizes.removeIf { it.page == currentPage }
                            // removeIf followed by add leaves exactly one entry for this page,
                            // holding its latest size.
                            imagesSizes.add(
                                PageSize(
                                    page = currentPage,
                                    size = changedSize
                                )
                            )
                        }
                        .onGloballyPositioned { coordinates ->
                            // Request the image sized to the first measured width only
                            if (width.intValue == 0) {
                                width.intValue = coordinates.size.width
                                val imageUrl = state.media[currentPage].url
                                url.value = if (imageUrl != null) {
                                    // The formatter gets the measured pixel width, for example
                                    // 1080 on a page laid out 1080 pixels wide.
                                    imageFormatter.format(imageUrl, coordinates.size.width)
                                } else {
                                    // Media with no url leaves url null, and the painter is built
                                    // from null.
                                    null
                                }
                            }
                        },
                    imagePainter = buildImagePainter(url.value),
                    scale = returnForOrientation(
                        isPortrait,
                        onPortrait = ContentScale.FillWidth,
                        onLandscape = ContentScale.FillHeight
                    ),
                    backgroundColor = Color.Unspecified,
                    fillBounds = isDeviceLetterBoxedAspectRatio(),
                    spinnerColor = MaterialTheme.colors.uiGrey
                )
            }
        }
        // The header shows the 1-based position through R.string.index_of, and its action
        // dismisses with the 0-based current page.
        GalleryFullScreenHeader(
            controlsAreVisible.value,
            stringResource(R.string.index_of, pagerState.currentPage + 1, state.media.size)
        ) { onDismiss(pagerState.currentPage) }
        // The page indicator appears and hides with the controls and sits 30dp above the
        // navigation bar inset.
        AnimatedVisibility(
            visible = controlsAreVisible.value,
            enter = enterFadeAndSlide(50),
            exit = exitFadeAndSlide(50),
            modifier = Modifier.align(Alignment.BottomCenter)
                .padding(bottom = 30.dp).navigationBarsPadding()
        ) {
            PagerIndicator(pagerState = pagerState)
        }
    }

    BackHandler {
        // Back shows the status bars again before dismissing, since the timeout or a tap may have
        // hidden them.
        toggleStatusBars(true)
        onDismiss(pagerState.currentPage)
    }
}
