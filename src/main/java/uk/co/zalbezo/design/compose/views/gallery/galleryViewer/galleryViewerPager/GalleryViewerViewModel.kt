/*
 * Drives the gallery viewer screen through one state flow that starts as LoadingGallery, is set
 * once by initGallery, and then moves between the pager and full-screen states as the grid is
 * tapped, the full screen is dismissed or a scroll is consumed. initGallery must run before any
 * method that reads galleryMedia, since reading that lateinit property earlier throws. Images seen
 * in the grid and in full screen go into two separate lists, each deduplicated by id and stamped
 * with the time of first view. Both lists are handed to imageViewedTracking only in onCleared. The
 * remaining event methods forward straight to galleryTracking.
 */
package uk.co.zalbezo.design.compose.views.gallery.galleryViewer.galleryViewerPager

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zalbezo.androidconsumersearch.util.TimeProvider
import uk.co.zalbezo.androidconsumersearch.util.currentDateTimeAsIso816Format
import uk.co.zalbezo.design.compose.views.gallery.GalleryTracking
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryFullScreen
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryPageType
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState.GalleryPager
import uk.co.zalbezo.design.compose.views.gallery.data.Media.Image
import uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking.ImageViewedTracking

class GalleryViewerViewModel(
    private val galleryTracking: GalleryTracking,
    private val imageViewedTracking: ImageViewedTracking,
    private val timeProvider: TimeProvider,
) : ViewModel() {

    private lateinit var galleryMedia: GalleryMedia

    /**
     * Set on the first pager page view so that the pager is reported once per ViewModel.
     */
    private var pagerPageViewTracked = false

    private val mutableGalleryViewerState: MutableStateFlow<GalleryViewerState> = MutableStateFlow(GalleryViewerState.LoadingGallery)
    val galleryViewerState: StateFlow<GalleryViewerState> = mutableGalleryViewerState.asStateFlow()

    private val fullScreenViewedImages: MutableList<Image> = mutableListOf()
    private val gridViewedImages: MutableList<Image> = mutableListOf()

    fun initGallery(
        media: GalleryMedia,
        scrollIndex: Int,
        initialTabType: GalleryPageType,
    ) {
        // Only the first call while still loading takes effect, because no shown method returns
        // the state to LoadingGallery.
        if (mutableGalleryViewerState.value is GalleryViewerState.LoadingGallery) {
            galleryMedia = media
            mutableGalleryViewerState.value =
                if (isSingleImageOnlyMedia()) {
                    GalleryFullScreen(
                        media.images,
                        scrollIndex,
                    )
                } else {
                    // The initial tab is passed only here; the later pager states built after a
                    // dismiss or a scroll consume do not pass one.
                    GalleryPager(
                        media = media,
                        scrollIndex = scrollIndex,
                        initialTab = initialTabType,
                    )
                }
        }
    }

    fun isSingleImageOnlyMedia(): Boolean =
        (galleryMedia.images.size == 1) && (galleryMedia.spin == null) && (galleryMedia.video == null)

    fun onFullScreenGalleryDismiss(position: Int) {
        galleryTracking.onFullScreenDismiss()
        // Rebuilds the pager with the index the full screen was left at.
        mutableGalleryViewerState.value = GalleryPager(galleryMedia, position)
    }

    fun onGalleryFullScreenImageViewed(image: Image) {
        fullScreenViewedImages.addViewedImage(image)
    }

    fun onGalleryGridImageClick(position: Int) {
        galleryTracking.onGalleryGridImageClick()
        mutableGalleryViewerState.value =
            GalleryFullScreen(
                media = galleryMedia.images,
                scrollIndex = position,
            )
    }

    fun onGalleryGridImagesViewed(gridState: LazyGridState) {
        // Counts only while the pager is shown and the grid is at rest, so images passed during a
        // scroll are not recorded.
        if (mutableGalleryViewerState.value is GalleryPager && !gridState.isScrollInProgress) {
            try {
                gridState.layoutInfo.visibleItemsInfo
                    .filter { visibleItem: LazyGridItemInfo ->
                        val start = gridState.layoutInfo.viewportStartOffset
                        val end = gridState.layoutInfo.viewportEndOffset
                        val itemStart = visibleItem.offset.y
                        val itemEnd = itemStart + visibleItem.size.height

                        // An item counts only if it fits fully in the viewport. With a viewport
                        // from 0 to 1000, an item at y 900 with height 200 ends at 1100 and is
                        // skipped.
                        itemStart >= start && itemEnd <= end
                    }.map { visibleGridItem: LazyGridItemInfo ->
                        (mutableGalleryViewerState.value as GalleryPager).media.images[visibleGridItem.index]
                    }.forEach { image: Image ->
                        gridViewedImages.addViewedImage(image)
                    }
            } catch (exception: Exception) {
                // Any exception from reading the layout or indexing the images is printed and
                // swallowed.
                exception.printStackTrace()
            }
        }
    }

    private fun MutableList<Image>.addViewedImage(image: Image) {
        // Deduplicates by id, so the timestamp of the first view is kept.
        if (this.find { it.id == image.id } == null) {
            this.add(
                image.copy(
                    timeStamp = currentDateTimeAsIso816Format(currentTimeMillis = timeProvider.currentMillis()),
                )
            )
        }
    }

    fun onConsumeGalleryScrollCallBack() {
        // Rebuilds the pager with a null scroll index once the UI has used the scroll.
        mutableGalleryViewerState.value = GalleryPager(galleryMedia, null)
    }

    fun onTabSelected(mediaType: GalleryPageType) {
        galleryTracking.onTabSelected(mediaType)
    }

    fun onPageView(state: GalleryViewerState) {
        when (state) {
            is GalleryFullScreen -> {
                galleryTracking.onFullScreenPageView()
            }

            is GalleryPager -> {
                // Full-screen views are reported each time, but pager views only once.
                if (!pagerPageViewTracked) {
                    pagerPageViewTracked = true
                    galleryTracking.onGalleryPagerPageView()
                }
            }

            else -> {
                // nothing tracked
            }
        }
    }

    fun onSwipeAction() {
        galleryTracking.onSwipeAction()
    }

    fun onPagerDismiss() {
        galleryTracking.onPagerDismiss()
    }

    fun onVideoPlayback() {
        galleryTracking.onVideoPlayback()
    }

    @VisibleForTesting
    public override fun onCleared() {
        super.onCleared()
        // Sends both accumulated lists in one batch when the ViewModel is cleared; it is public
        // for tests.
        imageViewedTracking.trackImagesInGridState(gridViewedImages)
        imageViewedTracking.trackImagesInFullScreen(fullScreenViewedImages)
    }
}
