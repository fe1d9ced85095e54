/*
 * Builds fixed gallery sample data from a single source, mockMedia, which every other builder
 * reaches through mockGalleryMedia. mockGalleryMedia combines three image items with one spin item
 * and one video item, and the list, pager and full-screen states wrap that media with a scroll
 * index of zero unless an index is given. Every parameter has a default, so a caller overrides
 * only the part it needs.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

import uk.co.zalbezo.design.compose.views.gallery.GalleryListState
import uk.co.zalbezo.design.compose.views.gallery.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.GalleryMediaType
import uk.co.zalbezo.design.compose.views.gallery.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.Media

object GalleryMocks {
    fun mockImages(): List<Media> = listOf(
        mockMedia(GalleryMediaType.IMAGE),
        mockMedia(GalleryMediaType.IMAGE),
        mockMedia(GalleryMediaType.IMAGE)
    )

    /**
     * Passing null for spin or video builds media without that item, and images can be replaced,
     * even with an empty list.
     */
    fun mockGalleryMedia(
        images: List<Media> = mockImages(),
        spin: Media? = mockMedia(GalleryMediaType.SPIN360),
        video: Media? = mockMedia(GalleryMediaType.VIDEO)
    ) =
        GalleryMedia(
            images = images,
            spin = spin,
            video = video
        )

    fun mockGalleryList(
        galleryMedia: GalleryMedia = mockGalleryMedia()
    ) = GalleryListState(galleryMedia = galleryMedia, scrollIndex = 0)

    /**
     * Unlike mockGalleryList, the pager always uses freshly built default media; only the starting
     * tab can be chosen.
     */
    fun mockGalleryPagerState(
        initialTab: GalleryMediaType = GalleryMediaType.IMAGE
    ) = GalleryViewerState.GalleryPagerState(
        media = mockGalleryMedia(),
        scrollIndex = 0,
        initialTab = initialTab
    )

    /**
     * Only the images of the default media are used, so spin and video never appear here; with
     * three images, indices 0 to 2 point at existing items.
     */
    fun mockGalleryFullScreenState(
        index: Int = 0,
        controlVisibility: Boolean = true,
        hasUserTaped: Boolean = false
    ) = GalleryViewerState.GalleryFullScreenState(
        media = mockGalleryMedia().images,
        scrollIndex = index,
        controlsAreVisible = controlVisibility,
        hasUserTaped = hasUserTaped
    )

    /**
     * All items share one fixed url; only imageUrl, which may be null, and type differ between
     * calls.
     */
    fun mockMedia(
        mediaType: GalleryMediaType,
        url: String? = "test"
    ) = Media(
        imageUrl = url,
        url = "https://cdn.example/a/media/w1024/bb191d7264c94fb181644469d7d8f10b.jpg",
        type = mediaType
    )
}
