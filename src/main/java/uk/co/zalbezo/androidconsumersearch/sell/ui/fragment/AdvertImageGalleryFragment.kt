/*
 * Shows the images held by a build-advert view model as swipeable pages with a page indicator, or
 * an empty-state layout with an add-photos button when there are none. Assigning viewModel runs
 * refreshGallery, which picks the empty state or the pager. onViewCreated fetches that view model
 * scoped to the host activity. Selecting a page updates currentPage and the indicator text. Both
 * kinds of tap go to the one handler set through setOnAddPhotoPressedHandler: true from the
 * add-photos button, false from a photo page.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.koin.android.ext.android.inject
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.databinding.FragmentAdvertImageGalleryBinding
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

class AdvertImageGalleryFragment : BaseFragment() {

    lateinit var binding: FragmentAdvertImageGalleryBinding
    /**
     * One-based number of the page on screen. It starts at 1 because the pager opens on position
     * 0.
     */
    private var currentPage: Int = 1

    val cache: ATCacheManager by inject()

    /**
     * refreshGallery touches binding, so a non-null view model may only be assigned once
     * onCreateView has inflated it.
     */
    var viewModel: BuildAdvertViewModel? = null
        set(value) {
            field = value
            refreshGallery()
        }

    /**
     * Receives true when the empty-state button is tapped and false when a photo is tapped. With
     * no handler set, both taps do nothing.
     */
    private var addPhotoPressedHandler: ((Boolean) -> Unit)? = null


    inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            // With no view model the pager has zero pages.
            return viewModel?.getImageCount() ?: 0
        }

        /**
         * instantiateItem returns the page view itself, so matching is by identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return ImageView(container.context).apply {
                // Loads the bitmap cached under the image's file path. On a cache miss the page
                // stays an empty ImageView.
                viewModel?.getImages()?.let { images ->
                    cache.getBitmapFromCache(images[position].filePath)?.apply {
                        setImageBitmap(bitmap as Bitmap)
                    }
                }

                container.addView(this)

                setOnClickListener(::onPhotoItemClicked)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the ImageView returned by instantiateItem, so the cast holds.
            container.removeView(`object` as View)
        }

        private fun onPhotoItemClicked(view: View) {
            addPhotoPressedHandler?.invoke(false)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdvertImageGalleryBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity shares one BuildAdvertViewModel with the activity's other
        // fragments.
        viewModel = ViewModelProvider(activity as FragmentActivity).get(BuildAdvertViewModel::class.java)

        refreshGallery()
    }


    private fun refreshGallery() {
        viewModel?.let {
            // A null or empty image list shows the empty state. Any image at all builds the pager.
            if (it.getImages().isNullOrEmpty()) {
                bindEmptyState()
            } else {
                setupPager()
            }
        }
    }

    private fun setupPager() {
        val images = viewModel?.getImages()

        // Only reached with images present, so this normally hides the empty-state layout.
        binding.imageGalleryEmptyStateLayout.visibility =
                if (images.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        binding.imageGalleryViewPager.adapter = ImagePagerAdapter()

        // Sets the indicator before any swipe, because onPageSelected is not called for the
        // opening page.
        updatePageIndicator()
        binding.imageGalleryViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // Converts the zero-based position for display. For example, swiping to position 2
                // shows page 3.
                currentPage = position + 1
                updatePageIndicator()
            }
        })
    }

    private fun bindEmptyState() {
        viewModel?.let {
            binding.imageGalleryEmptyStateLayout.visibility =
                    if (it.getImages().isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            binding.imageGalleryAddPhotosButton.setOnClickListener(::onAddPhotosClicked)
        }
    }

    private fun onAddPhotosClicked(view: View) {
        addPhotoPressedHandler?.invoke(true)
    }

    private fun updatePageIndicator() {
        // Fills the format string with the current page and the total, for example 3 and 5. The
        // total falls back to 0 without a view model.
        binding.pageIndicatorText.text = String.format(resources.getString(R.string.gallery_image_indicator_text), currentPage, viewModel?.getImageCount() ?: 0)
    }

    fun setOnAddPhotoPressedHandler(handler:(Boolean) -> Unit) {
        addPhotoPressedHandler = handler
    }

}
