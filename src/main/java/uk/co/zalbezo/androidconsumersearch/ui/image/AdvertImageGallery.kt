/*
 * Shows an advert's media in a swipeable ViewPager with an image counter. loadImages builds and
 * configures an AdvertGalleryPageAdapter from one params object, attaches it to the pager, then
 * draws the counter and registers a page-change listener. On each page selection the listener
 * stores a 1-based selectedImageIndex, redraws the counter and passes that index to an optional
 * callback. Because pagerAdapter is lateinit, loadImages has to run before the counter is drawn or
 * any page event arrives.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.AdvertImageGalleryBinding
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.ui.fpa.AdvertGalleryPageAdapter

class AdvertImageGallery @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as a child of this view.
     */
    private val binding = AdvertImageGalleryBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Reading this before loadImages assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: AdvertGalleryPageAdapter

    /**
     * 1-based: pager position 0 is stored as 1. It is changed only by loadImages and by page
     * selection.
     */
    var selectedImageIndex = 1
        private set

    data class AdvertImageGalleryParams(
        val openGalleryLinkTrackData: LinkTrackData,
        val channel: Channel? = null,
        val advertId: String? = null,
        val basicVehicleTitle: String? = null,
        val formattedPrice: String? = null,
        val media: List<AdvertMedia>,
        val images: List<String>? = null,
        val firstImageBitmap: Bitmap? = null,
        val isExpired: Boolean = false,
        val vehicleVideoData: VideoData? = null,
        val vehicleSpinData: VideoData? = null,
        val odsVideoData: ODSTrackBuilder? = null,
        val advertAttributes: String? = null,
        val selectedImage: Int = 1
    )

    /**
     * The counter is hidden when images is null or empty. Otherwise its total comes from the
     * adapter's count rather than from the size of images.
     */
    private fun setImageCount(images: List<String>?) {
        val resources = context.resources
        if (images.isNullOrEmpty()) {
            binding.imageCounter.visibility = View.GONE
        } else {
            val totalImages = pagerAdapter.count
            binding.imageCounter.text =
                resources.getString(
                    R.string.advertViewPagerImageCount,
                    selectedImageIndex,
                    totalImages
                )
        }
    }

    /**
     * Each call adds a new listener on top of any earlier ones, so every registered listener fires
     * on each page change.
     */
    fun addPageChangeListener(
        images: List<String>?,
        onSelectedHandler: ((Int) -> Unit)?
    ) {
        binding.advertGalleryViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            // For example, position 2 stores 3, redraws the counter with 3 and then hands 3 to the
            // callback.
            override fun onPageSelected(position: Int) {
                selectedImageIndex = position + 1;
                setImageCount(images)

                onSelectedHandler?.invoke(selectedImageIndex)
            }
        })
    }

    /**
     * The adapter is fully configured before the pager gets it. The counter is drawn after that
     * assignment because it reads pagerAdapter.count.
     */
    fun loadImages(params: AdvertImageGalleryParams, onSelectedHandler : ((Int) -> Unit)? = null) {
        // Like the stored index, params.selectedImage is 1-based.
        selectedImageIndex = params.selectedImage
        pagerAdapter = AdvertGalleryPageAdapter(context, params.firstImageBitmap)

        if (params.isExpired) {
            pagerAdapter.setExpired()
        }

        pagerAdapter.setMediaList(params.media)
        pagerAdapter.setVehicleVideoData(params.vehicleVideoData)
        pagerAdapter.setVehicleSpinData(params.vehicleSpinData)
        pagerAdapter.setChannel(params.channel)
        pagerAdapter.setAdvertId(params.advertId)
        pagerAdapter.setAdvertTitle(params.basicVehicleTitle)
        pagerAdapter.setAdvertPrice(params.formattedPrice)
        pagerAdapter.setVideoODSData(params.odsVideoData)
        pagerAdapter.setLinkTrackData(params.openGalleryLinkTrackData)
        pagerAdapter.setAdvertAttributes(params.advertAttributes)

        binding.advertGalleryViewPager.adapter = pagerAdapter

        setImageCount(params.images)
        addPageChangeListener(params.images, onSelectedHandler)
    }
}
