/*
 * Enquiry confirmation screen inside the configurator. It reuses the shared confirmation fragment
 * and, once its view exists, sets a white background, hides the bottom sheet and breadcrumb, and
 * scrolls to the top. It is built through init so the back-to-search link carries channel tracking
 * data.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.View
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.enquiry.EnquiryConfirmationFragment

class NewCarEnquiryConfirmationFragment : EnquiryConfirmationFragment() {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The hard cast throws if the fragment is shown by any other activity.
    with(activity as NewCarConfiguratorActivity) {
      setWhiteBackground(true)
      setBottomSheetVisible(false)
      setBreadcrumbVisible(false)
      scrollContentToTop()
    }
  }

  companion object {
    fun init(channel: Channel) = NewCarEnquiryConfirmationFragment().apply {
      setBackToSearchLinkTrackData(LinkTracker.enquiryBackToSearch(channel))
    }
  }
}
