/*
 * Shows a paged photo guide with one indicator view per page, then opens the image picker when the
 * user taps "Got it". A page-view event is tracked only on a fresh creation, using the channel
 * from the arguments. onViewCreated creates the pager adapter, attaches a page-change listener
 * wrapping it, and then builds indicators from the adapter's page count.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.sell.PhotoGuidePagerAdapter
import uk.co.zalbezo.androidconsumersearch.sell.databinding.FragmentPolaPhotoGuideBinding
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ui.pager.PageChangedListener

class PolaPhotoGuideFragment : BaseFragment() {

    /**
     * The toolbar shows only the photo guide title.
     */
    override fun getNavigationConfiguration(): NavigationConfiguration = withOnlyTitle(getString(R.string.photo_guide_toolbar_title))

    /**
     * Created in onViewCreated and released in onDestroy.
     */
    private var pagerAdapter: PhotoGuidePagerAdapter? = null

    private lateinit var binding: FragmentPolaPhotoGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is tracked. A restored instance (non-null savedInstanceState)
        // skips tracking so the view is not counted twice.
        arguments?.let { bundle ->
            val channel = bundle.getSerializable(StorageKey.CHANNEL.name) as Channel?
            if (savedInstanceState == null) {
                PageTracker.trackPolaPhotoGuide(eventBus, channel)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FragmentPolaPhotoGuideBinding.inflate(inflater, container, false).also {
            this.binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pagerAdapter = PhotoGuidePagerAdapter(activity)

        // The listener receives the same adapter instance that is set on the pager next.
        binding.photoGuideViewPager.addOnPageChangeListener(PageChangedListener(pagerAdapter))
        binding.photoGuideViewPager.adapter = pagerAdapter
        // This must run after the adapter exists, since the indicator count comes from it.
        updateIndicators()
        binding.gotItButton.setOnClickListener {
            showImagePicker()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pagerAdapter = null
    }

    private fun showImagePicker() {
        // Hands off to the host activity to show the image picker.
        activity.showImagePickerFragment()
    }

    private fun updateIndicators() {
        pagerAdapter?.setIndicatorList(createIndicators(pagerAdapter?.count))
    }

    /**
     * A null count yields an empty list. A count of 3 inflates three indicators, added in the same
     * order to both the container and the returned list.
     */
    private fun createIndicators(count: Int?): ArrayList<View> {
        val indicatorViews = arrayListOf<View>()

        // Inflating the indicator View
        val inflater = LayoutInflater.from(activity)
        // Clearing first keeps repeated calls from stacking duplicate indicators.
        binding.photoGuideIndicatorContainer.removeAllViews()
        count?.let {
            for (index in 0 until it) {
                val indicator =
                    inflater.inflate(R.layout.indicator, binding.photoGuideIndicatorContainer, false)
                indicatorViews.add(indicator)

                // Add the indicator view to the container
                binding.photoGuideIndicatorContainer.addView(indicator)
            }
        }

        return indicatorViews
    }
}
