/*
 * Models the gallery viewer as exactly one of three cases: a pager over grouped media, a
 * full-screen view over a flat media list, or loading.
 */
package uk.co.zalbezo.design.compose.views.gallery

sealed class GalleryViewerState {
    /**
     * A null scroll index means no position is set; the opening tab defaults to images.
     */
    data class GalleryPagerState(
        var media: GalleryMedia,
        val scrollIndex: Int? = null,
        val initialTab: GalleryMediaType = GalleryMediaType.IMAGE,
    ) : GalleryViewerState()

    /**
     * Works on a flat list rather than grouped media, and tracks whether controls are visible and
     * whether the user has tapped.
     */
    data class GalleryFullScreenState(
        var media: List<Media>,
        val scrollIndex: Int = 0,
        val controlsAreVisible: Boolean = true,
        val hasUserTaped: Boolean = false,
    ) : GalleryViewerState()

    object LoadingGallery : GalleryViewerState()
}
