/*
 * Collects a user's question, name and email for an enquiry about a full page ad, on top of the
 * shared enquiry form behaviour it inherits. The companion `init` packs the enquiry, ad, optional
 * message and live-video flag into the arguments Bundle. `onCreate` reads them back into fields,
 * and `onViewCreated` adjusts which form panels show. After a lead is sent, `leadSent` records
 * tracking and opens the confirmation screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.networkstock

import android.os.Bundle
import android.view.View
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.Enquiry
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.enquiry.EnquiryConfirmationFragment
import uk.co.zalbezo.androidconsumersearch.ui.enquiry.EnquiryFormFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.branch.BranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.util.branch.trackBranchFPAEvent
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText

/**
 * This Fragment is used to collect a user's email address as part of making an enquiry.
 */
internal class SendDealerEmailEnquiryFragment : EnquiryFormFragment() {

    /**
     * Null until onCreate reads the arguments, and stays null if the ENQUIRY entry is missing.
     */
    private var enquiry: Enquiry? = null
    /**
     * Nullable for the same reason; the tracking calls in leadSent receive it as-is, null
     * included.
     */
    private var fullPageAd: FullPageAd? = null

    companion object {
        /**
         * Create the fragment and pass the required data to the bundle
         *
         * @param enquiry enquiry for full page ad
         * @param fullPageAd full page ad to enquire on
         * @param additionalMessage an optional message to populate the message field in the view
         * @return the instance
         */
        fun init(
            enquiry: Enquiry,
            fullPageAd: FullPageAd,
            additionalMessage: String? = null,
            liveVideo: Boolean
        ): SendDealerEmailEnquiryFragment =
            SendDealerEmailEnquiryFragment().apply {
                // Each argument is stored under a StorageKey, and onCreate and onViewCreated read
                // them back by that key's name, so both sides must use the same keys.
                arguments = Bundle().apply {
                    putSerializable(StorageKey.ENQUIRY, enquiry)
                    putSerializable(StorageKey.FPA, fullPageAd)
                    // A null message is still written; onViewCreated then gets null back and
                    // leaves the message field empty.
                    putSerializable(StorageKey.ADDITIONAL_MESSAGE, additionalMessage)
                    putBoolean(StorageKey.LIVE_VIDEO, liveVideo)
                }
            }
    }

    /**
     * An empty title here; the visible title comes from the navigation configuration below.
     */
    override val titleText get() = ""

    override fun getNavigationConfiguration() =
            withOnlyTitle(getString(R.string.enquiry))

    /**
     * Each lookup goes through the nullable view, so if the view has not been created every entry
     * in the list is null.
     */
    override val fieldsToValidate get() = listOf(
            view?.findViewById<ATFormBasicEditText>(R.id.enquiryFormQuestionEditText),
            view?.findViewById<ATFormBasicEditText>(R.id.enquiryFormFirstName),
            view?.findViewById<ATFormBasicEditText>(R.id.enquiryFormLastName),
            view?.findViewById<ATFormBasicEditText>(R.id.enquiryFormEmail)
    )

    /**
     * Tracking runs before navigation, while the fragment is still attached and its context is
     * available.
     */
    override fun leadSent() {
        PageTracker.trackAllocatedRetailerStockEnquiryConfirmation(eventBus, fullPageAd)
        trackBranchFPAEvent(BranchFPAEvent.EMAIL, context, fullPageAd?.abridged())

        val linkTrackData = LinkTracker.allocatedStockEnquiryConfirmationBackToSearch(fullPageAd)
        // The confirmation screen gets the back-to-search link data, so its link tracking is tied
        // to this ad.
        FragmentHelper.launchFragmentFullScreen(fragmentManager(), EnquiryConfirmationFragment.init(linkTrackData), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read here, before onViewCreated, so isLiveVideo is already set when
        // the message handling reads it.
        enquiry = arguments?.getSerializable(StorageKey.ENQUIRY.name) as Enquiry?
        fullPageAd = arguments?.getSerializable(StorageKey.FPA.name) as FullPageAd?
        isLiveVideo = arguments?.getBoolean(StorageKey.LIVE_VIDEO, false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the questions sections
        view.findViewById<View>(R.id.enquiryFormAboutDealerPanel).visibility = View.GONE

        // Hide inappropriate email view fields
        view.findViewById<View>(R.id.enquiryFormPostcode).visibility = View.GONE

        // The message field is forced visible whether or not a prefilled message was passed.
        view.findViewById<View>(R.id.enquiryFormMessage).visibility = View.VISIBLE
        val additionalMessage = arguments?.getSerializable(StorageKey.ADDITIONAL_MESSAGE.name) as String?
        additionalMessage?.let {
            // This runs only when a message was supplied, and is then the inverse of the
            // live-video flag; for example, live video true gives isMonthlyQuote false.
            isMonthlyQuote = !isLiveVideo
            view.findViewById<ATFormBasicEditText>(R.id.enquiryFormMessage).setText(it)
        }
    }

}
