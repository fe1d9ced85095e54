package uk.co.zalbezo.design.compose.views.gallery

import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState

/**
 * Essential hooks to bind tracking actions to, for use within the Gallery modals.
 */
interface GalleryTracking {
    /**
     * Hook for when the full screen view is triggered.
     */
    fun onFullScreenPageView()

    /**
     * Hook for when the full screen view is dismissed.
     */
    fun onFullScreenDismiss()

    /**
     * Hook for when the gallery pager is triggered.
     */
    fun onGalleryPagerPageView()

    /**
     * Hook for when the gallery pager is dismissed.
     */
    fun onPagerDismiss()

    /**
     * Hook for when an tab option is selected by the user.
     */
    fun onTabSelected(mediaType: GalleryViewerState.GalleryPageType)

    /**
     * Hook for when an image from the gallery grid is clicked to enter full screen gallery.
     */
    fun onGalleryGridImageClick()

    /**
     * Hook for when an screen is swiped on the full screen gallery.
     */
    fun onSwipeAction()

    /**
     * Hook for when video play back is pressed.
     */
    fun onVideoPlayback()
}
