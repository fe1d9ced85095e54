/*
 * Shows the screen that confirms an enquiry was sent, with one back-to-search button that fires a
 * link-tracking event if tracking data was set and then finishes the host activity. The tracking
 * data is kept only in a field, not in the fragment's arguments or saved state, so an instance the
 * system recreates has none and skips the tracking.
 */
package uk.co.zalbezo.androidconsumersearch.ui.enquiry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentEnquiryConfirmationBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

@StabilityInferred(parameters = 0)
open class EnquiryConfirmationFragment : BaseFragment() {
    /**
     * Stays null unless init or the setter runs before the button is tapped; while null, the tap
     * only finishes the activity.
     */
    private var backToSearchLinkTrackData: LinkTrackData? = null

    private lateinit var binding: FragmentEnquiryConfirmationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEnquiryConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.enquiryConfirmationBackToSearchButton.setOnClickListener {
            onBackToSearchClicked(it)
        }
    }

    private fun onBackToSearchClicked(view: View) {
        backToSearchLinkTrackData?.let {
            fireEvent(SystemEvent.TRACK_LINK, EventBus.createEventParam(EventKey.LINK_TRACK_DATA, it))
        }
        // Ends the whole host activity, not just this fragment; it does nothing if the fragment is
        // already detached.
        activity?.finish()
    }

    fun setBackToSearchLinkTrackData(backToSearchLinkTrackData: LinkTrackData) {
        this.backToSearchLinkTrackData = backToSearchLinkTrackData
    }

    companion object {
        /**
         * Builds the fragment and stores the tracking data directly on the new instance.
         */
        fun init(backToSearchLinkTrackData: LinkTrackData): EnquiryConfirmationFragment {
            val enquiryConfirmationFragment = EnquiryConfirmationFragment()
            enquiryConfirmationFragment.setBackToSearchLinkTrackData(backToSearchLinkTrackData)
            return enquiryConfirmationFragment
        }
    }
}
