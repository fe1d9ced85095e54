/*
 * Builds fixed gallery model instances for tests and previews. The factories use each other as
 * defaults, so makeGalleryListData and makeGalleryPagerStateData with no arguments both wrap
 * makeGalleryMediaData. That media holds the three shared images, one spin and one video, with no
 * image categories.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

import uk.co.zalbezo.design.compose.views.gallery.data.GalleryListState
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryMedia
import uk.co.zalbezo.design.compose.views.gallery.data.GalleryViewerState
import uk.co.zalbezo.design.compose.views.gallery.data.ImageCategory
import uk.co.zalbezo.design.compose.views.gallery.data.Media

@Suppress("All")
internal object GalleryTestData {

    /**
     * The spin and the video share the same action URL and media URL.
     */
    val spinData: Media.Spin = Media.Spin(
        actionUrl = "test",
        url = "https://images.example/a/media/w1024/bb191d7264c94fb181644469d7d8f10b.jpg"
    )

    val videoData = Media.Video(
        actionUrl = "test",
        url = "https://images.example/a/media/w1024/bb191d7264c94fb181644469d7d8f10b.jpg"
    )

    /**
     * Three images built from makeImageData defaults, so their id, index and url are identical.
     */
    val imagesData = List(3) {
        makeImageData()
    }

    fun makeGalleryFullScreenStateData(
        index: Int = 0,
        controlVisibility: Boolean = true,
        hasUserTaped: Boolean = false
    ): GalleryViewerState.GalleryFullScreen = GalleryViewerState.GalleryFullScreen(
        media = makeGalleryMediaData().images,
        scrollIndex = index,
        controlsAreVisible = controlVisibility,
        hasUserTaped = hasUserTaped
    )

    fun makeGalleryListData(
        galleryMedia: GalleryMedia = makeGalleryMediaData()
    ) = GalleryListState(
        isLoading = false,
        galleryMedia = galleryMedia,
        scrollIndex = 0
    )

    fun makeGalleryMediaData(
        images: List<Media.Image> = imagesData,
        spin: Media.Spin? = spinData,
        video: Media.Video? = videoData,
        imageCategories: List<ImageCategory> = emptyList(),
    ) = GalleryMedia(
        images = images,
        spin = spin,
        video = video,
        imageCategories = imageCategories,
    )

    fun makeGalleryPagerStateData(
        initialTab: GalleryViewerState.GalleryPageType = GalleryViewerState.GalleryPageType.IMAGE
    ) = GalleryViewerState.GalleryPager(
        media = makeGalleryMediaData(),
        scrollIndex = 0,
        initialTab = initialTab
    )

    /**
     * Passing null for url gives an image with no URL. This function always uses the same fixed id
     * and index.
     */
    fun makeImageData(url: String? = "https://images.example/a/media/w1024/bb191d7264c94fb181644469d7d8f10b.jpg") = Media.Image(id = "", index = 0, url = url)
}
