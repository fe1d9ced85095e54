/*
 * Shows a gallery full screen on a black background, switching between a loading spinner, a tabbed
 * pager and a full-screen image viewer according to the view model's state. The first overload
 * connects a Koin-provided GalleryViewerViewModel to the second, stateless overload. It starts the
 * gallery, collects the state flow and passes view-model methods down as callbacks. The stateless
 * overload holds only the system-bar visibility flag, reports each new state as a page visit and
 * sets immersive mode for each state.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import uk.co.zalbezo.design.compose.theme.staticBlack
import uk.co.zalbezo.design.compose.views.LoadingSpinner
import uk.co.zalbezo.design.compose.views.gallery.GalleryTracking
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryFullScreen
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryPageType
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryPager
import uk.co.zalbezo.design.compose.views.gallery.data.Media
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryFullScreenImageViewer.GalleryFullScreenImageViewer
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager.GalleryViewerPager
import uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager.GalleryViewerViewModel
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTracking
import unnamed.ImageFormatter

@Composable
fun GalleryFullScreenViewer(
    media: GalleryMedia,
    scrollIndex: Int,
    galleryTracking: GalleryTracking,
    imageViewedTracking: ImageViewedTracking,
    initialTabType: GalleryPageType,
    imageFormatter: ImageFormatter,
    viewModel: GalleryViewerViewModel = koinViewModel {
        // The tracking objects are passed as Koin parameters so the view model is built with them;
        // a caller can supply its own view model instead.
        parametersOf(galleryTracking, imageViewedTracking)
    },
    toggleImmersiveMode: (Boolean) -> Unit,
    onToggleSystemBars: (Boolean) -> Unit,
    closeActivity: () -> Unit,
) {
    // The constant key makes this run once when the composable enters composition, so
    // recompositions with different media, index or tab do not initialise the gallery again.
    LaunchedEffect(null) { viewModel.initGallery(media, scrollIndex, initialTabType) }

    // Reading value here subscribes to the flow, so each emitted state triggers a recomposition.
    val state = viewModel.galleryViewerState.collectAsState().value

    GalleryFullScreenViewer(
        state,
        imageFormatter,
        viewModel::onGalleryGridImageClick,
        viewModel::onConsumeGalleryScrollCallBack,
        { startingPage ->
            if (viewModel.isSingleImageOnlyMedia()) {
                // When the media holds only a single image, dismissing the full-screen image
                // closes the activity instead of going back to a pager.
                closeActivity()
            } else {
                // Otherwise the page index reported by the viewer goes to the view model's dismiss
                // handler.
                viewModel.onFullScreenGalleryDismiss(startingPage)
            }
        },
        toggleImmersiveMode,
        onToggleSystemBars,
        {
            // The view model hears of the pager dismissal first, and then the activity is closed.
            viewModel.onPagerDismiss()
            closeActivity()
        },
        viewModel::onTabSelected,
        viewModel::onSwipeAction,
        viewModel::onGalleryFullScreenImageViewed,
        viewModel::onGalleryGridImagesViewed,
        viewModel::onPageView,
        viewModel::onVideoPlayback,
    )
}

@Composable
fun GalleryFullScreenViewer(
    uiState: GalleryViewerState,
    imageFormatter: ImageFormatter,
    onGalleryGridImageClick: (Int) -> Unit,
    onConsumeGalleryGridScroll: () -> Unit,
    onDismissFullScreenGallery: (Int) -> Unit,
    toggleImmersiveMode: (Boolean) -> Unit,
    onToggleSystemBars: (Boolean) -> Unit,
    closeActivity: () -> Unit,
    onTabSelected: (GalleryPageType) -> Unit,
    onSwipeAction: () -> Unit,
    onFullScreenImageViewed: (Media.Image) -> Unit,
    onGridImagesViewed: (LazyGridState) -> Unit,
    onPageVisited: (GalleryViewerState) -> Unit,
    onVideoPlayPack: () -> Unit,
) {
    // The flag starts visible, and rememberSaveable keeps it across configuration changes. Only
    // the full-screen viewer changes it, through toggleStatusBars.
    val isSystemBarsVisible = rememberSaveable { mutableStateOf(true) }

    // Keyed on the flag, this passes the initial true value to the host and then every later
    // change.
    LaunchedEffect(isSystemBarsVisible.value) { onToggleSystemBars(isSystemBarsVisible.value) }

    // This runs again whenever uiState changes by equality, so each new state counts as one page
    // visit and an equal re-emission does not.
    LaunchedEffect(uiState) { onPageVisited(uiState) }

    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.staticBlack),
        contentAlignment = Alignment.TopStart,
    ) {
        when (uiState) {
            GalleryViewerState.LoadingGallery -> {
                // The spinner is centred, while the outer box keeps its other content at the top
                // start.
                Box(modifier = Modifier.align(Alignment.Center)) { LoadingSpinner() }
            }

            is GalleryPager -> {
                // This is called directly during composition, so it runs on every recomposition of
                // this branch and keeps immersive mode off while the pager shows.
                toggleImmersiveMode(false)
                GalleryViewerPager(
                    state = uiState,
                    imageFormatter = imageFormatter,
                    onConsumeGalleryGridScroll = onConsumeGalleryGridScroll,
                    onCloseClick = closeActivity,
                    onGridImagesViewed = onGridImagesViewed,
                    onTabSelected = onTabSelected,
                    onImageClick = onGalleryGridImageClick,
                    onVideoPlayPack = onVideoPlayPack,
                )
            }

            is GalleryFullScreen -> {
                // Full-screen mode switches immersive mode on each time this branch composes.
                toggleImmersiveMode(true)
                // The viewer's status-bar toggle writes the saved flag, and the effect above
                // forwards that value to onToggleSystemBars.
                GalleryFullScreenImageViewer(
                    state = uiState,
                    imageFormatter = imageFormatter,
                    onDismiss = onDismissFullScreenGallery,
                    onImageViewed = onFullScreenImageViewed,
                    toggleStatusBars = { isSystemBarsVisible.value = it },
                    onSwipeAction = onSwipeAction,
                )
            }
        }
    }
}
