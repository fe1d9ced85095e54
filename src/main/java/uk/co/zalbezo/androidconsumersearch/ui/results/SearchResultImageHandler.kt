/*
 * Sizes and loads the images of a search result row. The main image is drawn at the row's measured
 * width with a height of three quarters of that width, and the two thumbnails at fixed dimension
 * resources. setImage is the entry point: it sends the main image through setMainImage or
 * clearImage and, on phones only, the thumbnails through setThumbnailImages, and each of these
 * paths ends in bindImage, which passes loadBitmap a URL carrying the target size. calculatedWidth
 * and calculatedHeight are shared by every row this handler serves, stay zero until a width is
 * measured, and reset only through clearCalculatedImageDimensions.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.cancelTask
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

/**
 * This class is for encapsulating the logic of rendering images
 * Retaining of image dimensions, lazy loading etc
 * This is for "Search result images" i.e. images in the search results list
 */
class SearchResultImageHandler {

    /**
     * Zero means not measured yet; hasCalculatedDimensions needs both values above zero.
     */
    var calculatedWidth: Int = 0
        private set
    var calculatedHeight: Int = 0
        private set

    /**
     * Main images get their height fixed to calculatedHeight before loading, so the row keeps its
     * size while the bitmap arrives; a null URL shows the no-image state and starts no load.
     */
    fun bindImage(imageUrl: String?, selectedImage: ContainedImageView, isThumbnailImage: Boolean) {
        if (!isThumbnailImage) selectedImage.layoutParams.height = calculatedHeight
        val imageRenderedWidth =
                if (isThumbnailImage) selectedImage.context.resources.getDimensionPixelSize(R.dimen.search_result_thumbnail_image_width) else calculatedWidth
        val imageRenderedHeight =
                if (isThumbnailImage) selectedImage.context.resources.getDimensionPixelSize(R.dimen.search_result_thumbnail_image_height) else calculatedHeight
        if (imageUrl != null) {
            loadBitmap(
                    selectedImage, ImageUriFormatter.setWidthAndHeightOnImageUri(
                    imageUrl, imageRenderedWidth, imageRenderedHeight
            )
            )
        } else {
            selectedImage.setNoImageAvailable()
        }
    }

    /**
     * Runs from a posted runnable. A zero width means the view has not been measured, so it
     * returns without loading; otherwise the measured width becomes the shared size for this row
     * and later ones.
     */
    fun renderWhenMeasured(imageUrl: String?, mainImageView: ContainedImageView) {
        if (imageUrl != null) {
            val imageRenderedWidth = mainImageView.width
            if (imageRenderedWidth == 0) {
                // we haven't been measured yet
                return
            }
            setRenderedWidth(imageRenderedWidth)
            bindImage(imageUrl, mainImageView, false)
        } else {
            mainImageView.hideImageView()
        }
    }

    fun clearCalculatedImageDimensions() {
        calculatedWidth = 0
        calculatedHeight = 0
    }

    fun hasCalculatedDimensions(): Boolean {
        return calculatedHeight > 0 && calculatedWidth > 0
    }

    /**
     * Keeps a 4:3 ratio, e.g. 400 px wide gives (400 * .75).toInt() = 300 px high; the fraction is
     * truncated, so 401 px also gives 300.
     */
    fun setRenderedWidth(imageRenderedWidth: Int) {
        calculatedWidth = imageRenderedWidth
        calculatedHeight = (imageRenderedWidth * .75).toInt()
    }

    fun setMainImage(holder: SearchResultHolder, mainImageUrl: String) {
        val mainImageView: ContainedImageView = holder.mainImage
        if (hasCalculatedDimensions()) {
            bindImage(mainImageUrl, mainImageView, false)
        } else {
            // With no width known yet, loading is posted to the view's queue so it runs after
            // layout has measured the view.
            mainImageView.post { renderWhenMeasured(mainImageUrl, mainImageView) }
        }
    }

    /**
     * Cancelling the pending load keeps a late bitmap from a recycled row out of this view; with
     * known dimensions the view keeps the main image height.
     */
    fun clearImage(containedImageView: ContainedImageView) {
        containedImageView.setNoImageAvailable()
        cancelTask(containedImageView)
        if (!hasCalculatedDimensions()) {
            containedImageView.post(SearchResultsRowBinder.PostImageRenderRunnable(containedImageView))
        } else {
            containedImageView.layoutParams.height = calculatedHeight
            containedImageView.requestLayout()
        }
    }

    /**
     * Thumbnails use the second and third URLs and skip the first; a missing index gives a null
     * URL and so the no-image state.
     */
    fun setThumbnailImages(holder: SearchResultHolder, imageUrls: List<String>) {
        val leftThumbnailImageView: ContainedImageView = holder.primaryThumbnailImage
        val rightThumbnailImageView: ContainedImageView = holder.secondaryThumbnailImage
        val primaryImageUrl = if (imageUrls.size >= 2 && imageUrls[1] != null) imageUrls[1] else null
        val secondaryImageUrl = if (imageUrls.size >= 3 && imageUrls[2] != null) imageUrls[2] else null
        bindImage(primaryImageUrl, leftThumbnailImageView, true)
        bindImage(secondaryImageUrl, rightThumbnailImageView, true)
    }

    fun setImage(searchResult: SearchResult, holder: SearchResultHolder, context: Context, isTablet: Boolean) {
        val thumbnailImageUrls = searchResult.thumbnailImageUrls

        val colorWhite = ContextCompat.getColor(context, R.color.ui_white)
        val colorLightGrey = ContextCompat.getColor(context, R.color.ui_grey)

        val mainImageUrl: String? = searchResult.masterBigImage
        if (mainImageUrl != null) {
            setMainImage(holder, mainImageUrl)
        } else {
            clearImage(holder.mainImage)
        }
        // Tablets stop after the main image, so their thumbnail views are left as they were.
        if (isTablet) {
            return
        }
        if (thumbnailImageUrls != null && !thumbnailImageUrls.isEmpty()) {
            val firstThumbnailImageUrl = if (thumbnailImageUrls.size >= 2 && thumbnailImageUrls[1] != null) thumbnailImageUrls[1] else null
            val secondThumbnailImageUrl = if (thumbnailImageUrls.size >= 3 && thumbnailImageUrls[2] != null) thumbnailImageUrls[2] else null

            // A null URL counts as present here, so only an empty main URL clears the main image
            // again.
            val fullImageHasDimensions = searchResult.masterBigImage?.isNotEmpty() ?: true
            if (!fullImageHasDimensions) {
                clearImage(holder.mainImage)
            }

            var firstThumbnailPresent = false
            var secondThumbnailPresent = false

            if (StringUtils.isNotBlank(firstThumbnailImageUrl)) {
                firstThumbnailPresent = true
            }

            if (StringUtils.isNotBlank(secondThumbnailImageUrl)) {
                secondThumbnailPresent = true
            }

            // Blank or missing thumbnail URLs get a light grey background, present ones white.
            holder.primaryThumbnailImage.setBackgroundColor(if (firstThumbnailPresent) colorWhite else colorLightGrey)
            holder.secondaryThumbnailImage.setBackgroundColor(if (secondThumbnailPresent) colorWhite else colorLightGrey)

            // Clearing the drawables stops a recycled view from showing the previous row's
            // thumbnail while the new one loads.
            holder.primaryThumbnailImage.setImageDrawable(null)
            holder.secondaryThumbnailImage.setImageDrawable(null)

            holder.primaryThumbnailImage.visibility = View.VISIBLE
            holder.secondaryThumbnailImage.visibility = View.VISIBLE

            setThumbnailImages(holder, thumbnailImageUrls)

        } else {
            // With no thumbnail URLs, both thumbnails show the no-image state and no load starts.
            holder.primaryThumbnailImage.setNoImageAvailable()
            holder.secondaryThumbnailImage.setNoImageAvailable()
        }
    }

}
