package uk.co.zalbezo.design.compose.views.gallery.imageViewedTracking

import uk.co.zalbezo.design.compose.views.gallery.data.Media

/**
 * Tracks gallery image view analytics in full screen, page and grid states.
 */
interface ImageViewedTracking {
    /**
     * Each method receives the images viewed in one gallery state; the caller decides when to
     * report them.
     */
    fun trackImagesInFullScreen(viewedImagesInFullScreen: List<Media.Image>)
    fun trackImagesInPageState(viewedImagesInPageState: List<Media.Image>)
    fun trackImagesInGridState(viewedImagesInGridState: List<Media.Image>)
}
