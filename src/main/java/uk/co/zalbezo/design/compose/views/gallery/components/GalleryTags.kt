/*
 * Holds fixed string tags for gallery views, used as test tags and accessibility text. Companion
 * helpers build per-page and count-based labels from those tags.
 */
package uk.co.zalbezo.design.compose.views.gallery.components

enum class GalleryTags(val tag: String) {
    PAGER("gallery"),
    IMAGE_AVAILABLE("image-available"),
    SPIN_AVAILABLE("spin-available"),
    VIDEO_AVAILABLE("video-available"),
    PAGER_SIDEBAR("pager-side-bar"),
    PAGER_TAB_BAR("pager-tab-bar"),
    VIDEO_ICON("video-icon"),
    SPIN_ICON("spin-icon"),
    CLOSE_BUTTON("close-button"),
    IMAGE_CATEGORY_ROW("image-category-pill"),
    IMAGES_TAB("images-tab"),
    VIDEO_TAB("videos-tab"),
    SPIN_TAB("360-tab"),
    PAGE_INDICATOR("page-indicator"),
    FULL_SCREEN_GALLERY_PAGER("fullscreen-gallery-pager"),
    GALLERY_TABBED_PAGER("gallery-tabbed-pager"),
    VIDEO_WEB_VIEW("video-web-view"),
    SPIN_WEB_VIEW("spin-web-view"),
    ACCESSIBILITY_TAG_VIDEO("video"),
    ACCESSIBILITY_TAG_SPIN("360"),
    ACCESSIBILITY_TAG_IMAGE("image");

    companion object {
        /**
         * For index 2 this gives "gallery-page-2".
         */
        fun pageTag(index: Int) = "${PAGER.tag}-page-$index"
        fun imagesTag() = "${ACCESSIBILITY_TAG_IMAGE.tag}s"
        fun getImageIndex(index: Int) = "${ACCESSIBILITY_TAG_IMAGE.tag}-${index}"
        /**
         * For 2 and 5 this gives "image 2 of 5".
         */
        fun getImageIndexInTotalAccessibilityTag(currentIndex: Int, size: Int) = "${ACCESSIBILITY_TAG_IMAGE.tag} $currentIndex of $size"
        /**
         * Picks the wording by count: 0 gives "no images", 1 gives "1 image" and 3 gives "3
         * images".
         */
        fun getImagesAccessibilityQuantitativeTag(size: Int) = when (size) {
            0 -> "no ${imagesTag()}"
            1 -> "$size ${ACCESSIBILITY_TAG_IMAGE.tag}"
            else -> "$size ${imagesTag()}"
        }
    }
}
