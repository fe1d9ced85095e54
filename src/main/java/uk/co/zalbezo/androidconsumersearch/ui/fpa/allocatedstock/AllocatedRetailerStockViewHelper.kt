/*
 * Top-level helpers that fill the dealer section of an advert page. Each one accepts a null dealer
 * or null views and then skips the missing parts. Each view is only ever switched to VISIBLE here,
 * so the hidden state has to come from the layout.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter

/**
 * Builds "town, postcode": town "Leeds" with postcode "LS1 1AA" gives "Leeds, LS1 1AA", a blank
 * postcode gives "Leeds", and a missing town or dealer gives "".
 */
fun getShortDealerAddress(dealer: Dealer?): String {
    var address: String = ""
    dealer?.let {
        it.town?.let {
            address = if (StringUtils.isNotBlank(dealer.postcode)) "$it, ${dealer.postcode}" else it
        }
    }

    return address
}

fun setupDealerInformation(dealer: Dealer?, name: TextView?,
                           address: TextView?, banner: ContainedImageView?,
                           description: TextView?) {
    name?.text = dealer?.name

    address?.text = getShortDealerAddress(dealer)

    // The banner and profile are shown only for non-blank values, and otherwise keep whatever
    // visibility they already had.
    if (StringUtils.isNotBlank(dealer?.dealerLogo)) {
        loadBitmap(banner, dealer?.dealerLogo)
        banner?.visibility = View.VISIBLE
    }

    if (StringUtils.isNotBlank(dealer?.dealerProfile)) {
        description?.text = dealer?.dealerProfile
        description?.visibility = View.VISIBLE
    }
}

fun setupDealerReviewScore(dealer: Dealer?, dealerRatingView: View?) {
    // The whole rating block stays untouched unless the dealer reports reviews, but the count
    // still shows when the score is null.
    if (dealer != null && dealer.hasReviews()) {
        val reviewRating = dealer.overallRatingScore

        if (reviewRating != null) {
            // The score is out of 500, shown as up to five stars
            dealerRatingView?.findViewById<RatingBar>(R.id.partial_about_the_dealer_review_rating)?.rating = reviewRating / 100f
            dealerRatingView?.findViewById<TextView>(R.id.partial_about_the_dealer_review_score)?.text =
                    NumberFormatter.formatReviewRating(reviewRating)
        }

        // The review count both picks the plural form and fills the placeholder, so 1 and 12 can
        // use different wording.
        val reviewCount = dealerRatingView?.resources?.getQuantityString(
                R.plurals.numberOfReviewsWithParentheses,
                dealer.numberOfReviews,
                dealer.numberOfReviews)

        dealerRatingView?.findViewById<TextView>(R.id.partial_about_the_dealer_review_count)?.text = reviewCount

        dealerRatingView?.visibility = View.VISIBLE
    }
}

/**
 * Labels the call link with the phone number and wires each link to the listener that
 * clickListeners supplies.
 */
fun setupCTAs(clickListeners: AllocatedStockClickListeners, phoneNumber: String?, callLink : TextView?,
              moreAboutThisDealerLink : View?, directionsLink : View?, websiteLink: View?) {

    callLink?.text = callLink?.resources?.getString(R.string.call_placeholder, phoneNumber)

    callLink?.setOnClickListener(clickListeners.callListener())
    moreAboutThisDealerLink?.setOnClickListener(clickListeners.moreAboutThisDealerListener())
    directionsLink?.setOnClickListener(clickListeners.directionsListener())
    websiteLink?.setOnClickListener(clickListeners.websiteListener())
}
