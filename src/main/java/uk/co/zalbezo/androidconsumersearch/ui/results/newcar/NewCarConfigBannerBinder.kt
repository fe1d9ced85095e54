/*
 * Binds a new-car configurator banner into a search results row. inflate builds the row view and
 * stores a holder of its subviews in the view's tag. bind fills the texts, loads the image and
 * sets a click handler that tracks the tap and raises a launch event. The event carries make,
 * model, generation id, destination, channel and the current search criteria. The image size is
 * cached in companion fields shared by every instance: a bind with no cached size waits for layout
 * to read the view's size, later binds reuse it, and clearImageDimensions sets both back to zero.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.newcar

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.NewCarConfigBanner
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigParams
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

class NewCarConfigBannerBinder : SearchResultBinder<NewCarConfigBannerViewHolder, NewCarConfigBanner> {
    var eventBus: EventBus? = null

    override fun bind(
            consumerSearchApplication: ConsumerSearchApplication?,
            viewHolder: NewCarConfigBannerViewHolder?,
            newCarConfigBanner: NewCarConfigBanner?,
            searchResultsViewHelper: SearchResultsViewHelper?,
            searchCriteria: SearchCriteria?,
            searchResultsPageAdapter: SearchResultsPageAdapter?,
            searchResultsPageManager: SearchResultsPageManager?,
            eventBus: EventBus?,
            channel: Channel?
    ): Boolean {

        // Nothing is bound when either the banner or the holder is null; the method returns false
        // in every case.
        if (newCarConfigBanner != null && viewHolder != null) {
            newCarConfigBanner.apply {
                bindImage(viewHolder, imageUri)

                viewHolder.bannerTitle.text = title
                viewHolder.bannerMessage.text = message
                viewHolder.configureActionText.text = consumerSearchApplication?.getString(R.string.configure_yours)
                // The handler builds its parameters at tap time, so the search criteria are
                // whatever the search manager holds when the banner is clicked, not when it was
                // bound.
                viewHolder.bannerContainer.setOnClickListener { view ->
                    LinkTracker.trackNewCarConfigBannerClick(consumerSearchApplication?.eventBus)

                    val newCarConfigParams = NewCarConfigParams(make, model, generationId, destination)
                    val eventParams = EventBus.createEventParam(EventKey.NEW_CAR_CONFIGURATOR_PARAMS, newCarConfigParams)
                    // CHANNEL and SEARCH_CRITERIA are stored even when null, for example when the
                    // application argument is null.
                    eventParams[EventKey.CHANNEL] = channel
                    eventParams[EventKey.SEARCH_CRITERIA] = consumerSearchApplication?.searchManager?.searchCriteria

                    consumerSearchApplication?.eventBus?.activateSystemEvent(SystemEvent.LAUNCH_NEW_CAR_CONFIGURATOR_ACTIVITY, eventParams)
                }
            }
        }

        return false
    }

    fun bindImage(viewHolder: NewCarConfigBannerViewHolder, imageUri: String?) {
        val bannerImageView = viewHolder.bannerImage

        // With a cached size the image loads at once; otherwise the size is read after the view is
        // laid out.
        if (hasImageDimensions()) {
            loadSizedImage(imageUri, bannerImageView)
        } else {
            // Wait for layout so the view has a measured size
            bannerImageView.post {
                cacheSizeAndLoadImage(imageUri, bannerImageView)
            }
        }
    }

    /**
     * Caches the laid-out height and width for all later banners. A width of 0 means the view is
     * not yet laid out, so nothing loads. A null uri hides the image without touching the cache.
     */
    fun cacheSizeAndLoadImage(imageUri: String?, bannerImageView: ContainedImageView) {
        if (imageUri != null) {
            imageHeight = bannerImageView.height
            imageWidth = bannerImageView.width

            if (imageWidth != 0) {
                loadSizedImage(imageUri, bannerImageView)
            }
        } else {
            bannerImageView.hideImageView()
        }
    }

    /**
     * Fixes the view height to the cached height and requests the image at the cached size. For
     * example, a 320x180 view requests the uri rewritten with width 320 and height 180.
     */
    fun loadSizedImage(imageUri: String?, bannerImageView: ContainedImageView) {
        val containerParams = bannerImageView.layoutParams
        containerParams.height = imageHeight

        if (imageUri != null) {
            loadBitmap(bannerImageView, ImageUriFormatter.setWidthAndHeightOnImageUri(
                    imageUri, imageWidth, imageHeight))
        } else {
            bannerImageView.hideImageView()
        }
    }

    /**
     * Both must be positive. A view measured at 320x0 counts as unsized, so the next bind waits
     * for layout again.
     */
    fun hasImageDimensions() = imageHeight > 0 && imageWidth > 0

    override fun getHolderType(): Class<NewCarConfigBannerViewHolder> = NewCarConfigBannerViewHolder::class.java

    override fun inflate(layoutInflater: LayoutInflater?): View? {
        // Inflating with a null parent means the root layout's own layout_ attributes are not
        // applied.
        val convertView = layoutInflater?.inflate(R.layout.new_car_config_banner, null)

        if (convertView != null) {
            //Find views.
            val listingContainerView = convertView.findViewById<View>(R.id.newCarBannerContainer)
            val listingImageView = convertView.findViewById<ContainedImageView>(R.id.newCarBannerImage)
            val listingTitleTextView = convertView.findViewById<TextView>(R.id.newCarBannerTitle)
            val listingMessageTextView = convertView.findViewById<TextView>(R.id.newCarBannerMessage)
            val listingConfigureYoursTextView = convertView.findViewById<TextView>(R.id.newCarConfigureYoursText)

            // The holder is reachable only through the returned view's tag.
            convertView.tag = NewCarConfigBannerViewHolder(listingContainerView, listingImageView,
                    listingTitleTextView, listingMessageTextView, listingConfigureYoursTextView)
        }

        return convertView
    }

    companion object {
        /**
         * A value of zero means no size is known yet; any instance can overwrite these values.
         */
        private var imageHeight: Int = 0
        private var imageWidth: Int = 0

        /**
         * Forces the next bind to measure the image view again before loading.
         */
        fun clearImageDimensions() {
            imageHeight = 0
            imageWidth = 0
        }
    }
}
