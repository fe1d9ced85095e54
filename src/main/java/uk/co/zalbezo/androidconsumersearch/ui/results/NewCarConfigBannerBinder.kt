/*
 * Inflates and binds the new-car configurator banner shown among search results. Inflation stores
 * a view holder in the view's tag, and bind fills in the title, message and action text and
 * attaches a click listener. The banner image size is measured once from a laid-out image view and
 * kept in the companion object for all banners. Until that size is known, each bind posts a
 * measuring step to the image view.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.view.LayoutInflater
import android.view.View

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.results.NewCarConfigBanner
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

class NewCarConfigBannerBinder : SearchResultBinder<NewCarConfigBannerViewHolder, NewCarConfigBanner> {

    var eventBus: EventBus? = null

    override fun inflate(inflater: LayoutInflater?): View? {
        // With a null inflater, no view is made, no holder is tagged, and null is returned.
        val listingView = inflater?.inflate(R.layout.new_car_config_banner, null)
        listingView?.let {
            val holder = NewCarConfigBannerViewHolder(
                    it.findViewById(R.id.newCarBannerContainer),
                    it.findViewById(R.id.newCarBannerImage),
                    it.findViewById(R.id.newCarBannerTitle),
                    it.findViewById(R.id.newCarBannerMessage),
                    it.findViewById(R.id.newCarConfigureYoursText))

            // Storing the holder as the tag lets whoever keeps the view get its child views back
            // without looking them up again.
            it.tag = holder
        }
        return listingView
    }

    override fun getHolderType(): Class<NewCarConfigBannerViewHolder> {
        return NewCarConfigBannerViewHolder::class.java
    }

    override fun bind(context: ConsumerSearchApplication?, holder: NewCarConfigBannerViewHolder?, bannerData: NewCarConfigBanner?, viewHelper: SearchResultsViewHelper?, searchCriteria: SearchCriteria?, searchResultsPageAdapter: SearchResultsPageAdapter?, pageManager: SearchResultsPageManager?, eventBus: EventBus?, channel: Channel?): Boolean {
        if (bannerData != null && holder != null) {

            loadBannerImage(holder, bannerData.imageUri)

            holder.bannerTitle.setText(bannerData.title)
            holder.bannerMessage.setText(bannerData.message)
            holder.configureActionText.setText(context?.getString(R.string.configure_yours))

            holder.bannerContainer.setOnClickListener(BannerClickListener(bannerData, this, holder, context, channel))
        }
        // Returns false in every case, whether or not a banner was bound.
        return false
    }

    private fun loadBannerImage(holder: NewCarConfigBannerViewHolder, imageUri: String?) {
        val bannerImageView = holder.bannerImage
        // Once the shared size is known, later banners load right away. Otherwise the post runs
        // the measuring step after the view has been laid out and has a real width and height.
        if (hasImageDimensions()) {
            loadImage(imageUri, bannerImageView)
        } else {
            bannerImageView.post({
                measureAndLoadImage(imageUri, bannerImageView)
            })
        }
    }

    private fun loadImage(imageUri: String?, imageView: ContainedImageView) {
        // The image view gets the shared height before loading, so the banner keeps that height
        // even while the bitmap is still loading.
        imageView.layoutParams.height = imageHeight
        imageUri?.let {
            // The URI asks for an image of the measured size, e.g. 1080 by 400 pixels if that is
            // what the first banner measured.
            val imageUriWithDimensions = ImageUriFormatter.setWidthAndHeightOnImageUri(it, imageWidth, imageHeight)
            loadBitmap(imageView, imageUriWithDimensions)
        } ?: imageView.hideImageView()
    }

    private fun measureAndLoadImage(imageUri: String?, imageView: ContainedImageView) {
        imageUri?.let {
            // The measured size is written to the companion fields, so every binder instance
            // reuses it from now on.
            imageHeight = imageView.height
            imageWidth = imageView.width

            // A width of zero means the view still had no size, so nothing is loaded. The fields
            // stay unusable, and the next bind posts again.
            if (imageWidth != 0) {
                loadImage(imageUri, imageView)
            }
        } ?: imageView.hideImageView()
    }

    private fun hasImageDimensions(): Boolean {
        return imageHeight > 0 && imageWidth > 0
    }

    companion object {
        // Measured from a laid-out banner image and shared by all banners
        private var imageWidth: Int = 0
        private var imageHeight: Int = 0

        /**
         * Zeroing both values makes the next bind measure again through a post.
         */
        fun clearImageDimensions() {
            imageWidth = 0
            imageHeight = 0
        }
    }
}
