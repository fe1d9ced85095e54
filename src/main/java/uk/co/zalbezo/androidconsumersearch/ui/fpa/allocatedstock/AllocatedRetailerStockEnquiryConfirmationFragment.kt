package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer

/**
 * Fragment which displays the confirmation details of an allocated retailer stock enquiry. A
 * [FullPageAd] must be present in the arguments for the details to be shown.
 */
class AllocatedRetailerStockEnquiryConfirmationFragment : AllocatedRetailerStockEnquiryBaseFragment() {

    /** Inner class used by [AllocatedRetailerStockEnquiryConfirmationFragment]
     * which is used for clicks from views elements and buttons. Most of
     * the default implementations exist in the extended class,
     * [AllocatedRetailerStockEnquiryBaseFragment.AllocatedStockBaseClickListeners] so only unique
     * implementation details are in this class.
     */
    internal inner class ConfirmationClickListeners(fullPageAd: FullPageAd) :
        AllocatedStockBaseClickListeners(fullPageAd), AllocatedStockEnquiryCompleteClickListeners {
        override fun backToSearch(): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Tracking is sent before finishing the activity, so the event is recorded
                    // while the fragment is still attached.
                    LinkTracker.trackAllocatedStockEnquiryConfirmationBackToSearch(getEventBus(), fullPageAd)
                    val activity = getActivity()
                    activity?.finish()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id belongs to the presenter so the fragment and its view holder always agree
        // on the same layout.
        return inflater.inflate(
            AllocatedRetailerStockEnquiryCompletePresenter.Companion.layoutId, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        // Without arguments or a serialized ad under the FPA key, the view stays inflated but
        // empty, with no text or listeners bound.
        val enquiry = (if (args != null) args.getSerializable(StorageKey.FPA.name) else null) as FullPageAd?
        if (enquiry != null) {
            // The presenter does its binding in its constructor, so it is not kept; its listeners
            // stay reachable through the views.
            AllocatedRetailerStockEnquiryCompletePresenter(enquiry, ConfirmationClickListeners(enquiry), view)
        }
    }

    override val referrerForTracking: Referrer
        get() = Referrer.ALLOCATED_STOCK_CONFIRMATION

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
