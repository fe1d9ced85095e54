package uk.co.zalbezo.androidconsumersearch.ui.results

import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

/**
 * Common image views of a search result view holder
 */
interface SearchResultHolder {
    /**
     * The main image is sized at runtime from its measured width; thumbnails use fixed dimension
     * resources.
     */
    val mainImage: ContainedImageView
    val primaryThumbnailImage: ContainedImageView
    val secondaryThumbnailImage: ContainedImageView
}
