/*
 * Binds the enquiry-complete layout for one ad, doing all of its work in the constructor. It fills
 * in the title and price, then wires up the back-to-search button. Only when the ad has a dealer
 * does it fill in dealer details and the review score, and set up the call, map, directions and
 * website buttons through setupDealerInformation, setupDealerReviewScore and setupCTAs.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.view.View

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil

import unnamed.EnquiryCompleteViewHolder

class AllocatedRetailerStockEnquiryCompletePresenter(private val fullPageAd: FullPageAd, private val clickListeners: AllocatedStockEnquiryCompleteClickListeners, view: View) {

    private val viewHolder = EnquiryCompleteViewHolder(view)

    init {
        // title and price
        val basicVehicleTitle = this.fullPageAd.getBasicVehicleTitle()
        // A null title or price is skipped, leaving that view's existing text as it is.
        if (basicVehicleTitle != null) {
            viewHolder.getTitleView()?.setText(basicVehicleTitle)
        }
        val price = fullPageAd.getPrice()
        if (price != null) {
            viewHolder.getPriceView()?.setText(AdvertUtil.getFormattedPrice(price))
        }

        //click listeners
        val button = viewHolder.getBackToSearchButton()
        // If the view holder has no button, the listener is silently not attached.
        button?.setOnClickListener(clickListeners.backToSearch())

        if (fullPageAd.getDealer() != null) {
            setupDealerViews()
        }
    }

    private fun setupDealerViews() {
        val dealer = fullPageAd.getDealer()

        setupDealerInformation(
            dealer, viewHolder.getDealerNameView(),
            viewHolder.getDealerAddressView(), viewHolder.getDealerDistanceView(), viewHolder.getAboutDealerView()
        )
        setupDealerReviewScore(dealer, viewHolder.getReviewScoreView())
        // clickListeners must also implement AllocatedStockClickListeners; otherwise this cast
        // throws ClassCastException.
        setupCTAs(
            clickListeners as AllocatedStockClickListeners,
            fullPageAd.getAdvertiserPhone(), viewHolder.getCallButtonView(),
            viewHolder.getMapButtonView(), viewHolder.getDirectionsButtonView(), viewHolder.getWebsiteButtonView()
        )
    }

    companion object {
        /**
         * This is the layout the hosting fragment inflates and passes in as the view.
         */
        const val layoutId = R.layout.fragment_allocated_stock_enquiry_complete
    }
}
