/*
 * Models the gallery viewer as one of three states: loading, a pager over all media opening on a
 * chosen tab, or a full-screen image view tracking controls and taps.
 */
package uk.co.zalbezo.design.compose.views.gallery.data

sealed interface GalleryViewerState {

    /**
     * The tab a pager opens on; defaults to IMAGE.
     */
    enum class GalleryPageType {
        IMAGE, VIDEO, SPIN360
    }

    data object LoadingGallery : GalleryViewerState

    data class GalleryPager(
        var media: GalleryMedia,
        val scrollIndex: Int? = null,
        val initialTab: GalleryPageType = GalleryPageType.IMAGE
    ) : GalleryViewerState

    data class GalleryFullScreen(
        var media: List<Media.Image>,
        val scrollIndex: Int = 0,
        val controlsAreVisible: Boolean = true,
        val hasUserTaped: Boolean = false
    ) : GalleryViewerState
}
