/*
 * Fills a panel with a dealer's name, address, logo, profile, review summary and action links from
 * a DealerContactDetails. Callers use init, which stores the listener and, when a dealer is
 * present, runs updateReviews, bindActions and setupDealerInformation in turn. Sections are only
 * ever switched to visible here, so anything left hidden stays at its layout default. The action
 * links hand each click to the stored AboutDealerPanelListeners.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.PartialAboutThisDealerPanelBinding
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter

class AboutThisDealerPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = PartialAboutThisDealerPanelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)

    /**
     * Read by bindActions, so it must be set before actions are bound, which init does.
     */
    var listeners: AboutDealerPanelListeners? = null

    /**
     * Each click handler forwards to the matching AboutDealerPanelListeners method.
     */
    private fun onCallClicked(
        listeners: AboutDealerPanelListeners,
        view: View
    ) {
        listeners.callDealer()
    }

    private fun onDirectionsClicked(
        listeners: AboutDealerPanelListeners,
        view: View
    ) {
        listeners.getDirections()
    }

    private fun onWebsiteClicked(
        listeners: AboutDealerPanelListeners,
        view: View
    ) {
        listeners.launchWebsite()
    }

    private fun onMoreInfoClicked(
        listeners: AboutDealerPanelListeners,
        view: View
    ) {
        listeners.moreAboutThisDealer()
    }

    /**
     * Shows the logo and profile only when they are non-blank; otherwise their views are left as
     * they are.
     */
    private fun setupDealerInformation(dealer: Dealer) {
        binding.aboutDealerPanelName.text = dealer.name
        binding.aboutDealerPanelAddress.text = formatAddress(dealer)

        if (StringUtils.isNotBlank(dealer.dealerLogo)) {
            loadBitmap(binding.aboutDealerPanelBannerImage, dealer.dealerLogo)
            binding.aboutDealerPanelBannerImage.visibility = VISIBLE
        }

        if (StringUtils.isNotBlank(dealer.dealerProfile)) {
            binding.aboutDealerPanelDescription.text = dealer.dealerProfile
            binding.aboutDealerPanelDescription.visibility = VISIBLE
        }
    }

    /**
     * Copies the field into a local so the null check holds and every click lambda captures the
     * same listener. With no listener, the whole actions row is hidden instead. Each link is
     * optional in the binding and is skipped with ?. when absent.
     */
    fun bindActions(contactDetails: DealerContactDetails) {
        val listener = listeners
        if (listener != null) {

            binding.aboutDealerPanelActions.aboutDealerCallLink?.apply {
                text = resources?.getString(
                    R.string.call_placeholder,
                    contactDetails.advertiserPhone
                )
            }

            binding.aboutDealerPanelActions.aboutDealerCallLink?.setOnClickListener {
                onCallClicked(
                    listener,
                    it
                )
            }

            binding.aboutDealerPanelActions.aboutDealerDirectionsLink?.setOnClickListener {
                onDirectionsClicked(
                    listener,
                    it
                )
            }

            binding.aboutDealerPanelActions.aboutDealerWebsiteLink?.setOnClickListener {
                onWebsiteClicked(
                    listener,
                    it
                )
            }

            binding.aboutDealerPanelActions.aboutDealerMoreInfoLink?.setOnClickListener {
                onMoreInfoClicked(
                    listener,
                    it
                )
            }

        } else {
            binding.aboutDealerPanelActions.root.visibility = GONE
        }
    }

    /**
     * When the dealer is null, nothing is bound and the panel keeps its layout defaults. The
     * listener is stored first because bindActions reads it.
     */
    fun init(dealerContactDetails: DealerContactDetails,
             listeners: AboutDealerPanelListeners? = null) {

        this.listeners = listeners

        dealerContactDetails.dealer?.let { dealer ->
            updateReviews(dealer)
            bindActions(dealerContactDetails)
            setupDealerInformation(dealer)
        }
    }

    /**
     * Fills the reviews section only when the dealer has reviews and a non-null score. The score
     * is divided by 100 for the rating bar, so 450 gives 4.5. The count text uses numberOfReviews
     * both as the plural quantity and as the format argument.
     */
    fun updateReviews(dealer: Dealer) {
        if (dealer.hasReviews()) {
            dealer.overallRatingScore?.let { rating ->
                binding.aboutDealerPanelReviewsSection.aboutDealerReviewRating.rating = (rating / 100F)
                binding.aboutDealerPanelReviewsSection.aboutDealerReviewScore.text =
                    NumberFormatter.formatReviewRating(rating)
                binding.aboutDealerPanelReviewsSection.aboutDealerReviewCount.text = resources?.getQuantityString(
                    R.plurals.numberOfReviewsWithParentheses, dealer.numberOfReviews,
                    dealer.numberOfReviews)
                binding.aboutDealerPanelReviewsSection.root.visibility = VISIBLE
            }
        }
    }

    /**
     * Returns the town followed by ", postcode" when the postcode is not blank. For example, town
     * "Leeds" with postcode "LS1 1AA" gives "Leeds, LS1 1AA", and with a blank postcode gives
     * "Leeds". A null dealer or null town gives "".
     */
    fun formatAddress(dealer: Dealer?): String {
        dealer?.apply {
            town?.let { town ->
                var addressText = town

                if (StringUtils.isNotBlank(postcode)) {
                    addressText += ", $postcode"
                }

                return addressText
            }
        }

        return ""
    }
}
