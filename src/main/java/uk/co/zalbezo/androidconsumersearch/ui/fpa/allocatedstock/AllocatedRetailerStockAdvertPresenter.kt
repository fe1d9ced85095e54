/*
 * Fills a retailer stock advert screen from one FullPageAd: load stores the advert, then runs a
 * fixed sequence of bind steps that each look up child views through AllocatedStockViews and set
 * text, visibility, adapters and click handlers. Views that are absent are skipped, because every
 * lookup is null-safe. User actions are passed to the clickListeners or presenterCallback together
 * with the stored advert. The text-seller flow spans several calls: a click disables the button
 * and asks the callback to text the seller, launchSmsIntent later takes the result from event
 * parameters, and enableTextSellerButton turns the button back on.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import org.apache.commons.lang3.BooleanUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertMediaHelper
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter
import unnamed.AllocatedStockViews
import unnamed.PhoneLayoutManager
import unnamed.TabletLayoutManager

/**
 * rootView may be null, in which case the tablet flags default to false and every view lookup and
 * resource lookup simply yields nothing.
 */
class AllocatedRetailerStockAdvertPresenter(
        private val rootView: View?,
        private val selectedImageIndex: Int,
        private val clickListeners: AllocatedStockFPAClickListeners,
        private val presenterCallback: AllocatedStockPresenterCallback,
        private val smsCapable: Boolean) {

    /**
     * Host-side hooks for the SMS flow and for video tracking data, kept separate from the plain
     * navigation click listeners.
     */
    interface AllocatedStockPresenterCallback {
        fun launchSmsIntent(textSellerData: TextSellerData?)
        fun getVideoODSTrackData(fullPageAd: FullPageAd?): ODSTrackBuilder
        fun textSeller(fullPageAd: FullPageAd?)
    }

    companion object {
        @JvmField
        val layoutId = R.layout.fragment_allocated_retailer_stock
    }

    /**
     * lateinit, so load must run before any bind step or click listener reads it; an earlier read
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fullPageAd: FullPageAd
    private val views: AllocatedStockViews = AllocatedStockViews(rootView)

    /**
     * Both flags come from boolean resources chosen by device configuration and decide layout
     * managers, link views and tablet-only dealer fields.
     */
    private val isTablet = rootView?.resources?.getBoolean(R.bool.isTablet) ?: false
    private val isTabletSevenInchPortrait = rootView?.resources?.getBoolean(R.bool.isTabletSevenInchPortrait) ?: false

    fun getView(): View? = rootView

    /**
     * Each bind step only reads fullPageAd and writes views, so the order mostly matters where two
     * steps touch the same view: bindDealer sets the dealer email listener first and
     * bindEmailButtons replaces it afterwards.
     */
    fun load(fullPageAd: FullPageAd) {
        this.fullPageAd = fullPageAd

        bindFeatures()
        bindFullDetails()
        bindGallery()
        bindKeyFacts()
        bindTitleAndPrice()
        bindReviews()
        bindPriceBreakdown()
        bindAdvertText()
        bindDealer()
        bindMonthlyPriceButton()
        bindTextSellerButton()
        bindEmailButtons()
        bindCallSellerButton()

        // The content is revealed and the progress bar hidden only after every bind step has
        // finished.
        views.contentView()?.visibility = View.VISIBLE
        views.secondaryContentView()?.visibility = View.VISIBLE
        views.progressBar()?.visibility = View.GONE
    }

    private fun bindAdvertText() {
        val advertText = fullPageAd.advertText

        if (advertText.isNullOrBlank().not()) {
            views.advertText()?.visibility = View.VISIBLE
            views.advertText()?.text = advertText
        } else {
            views.advertText()?.visibility = View.GONE
        }
    }

    private fun bindCallSellerButton() {
        // The call button gets a listener only when the advert has a phone number; without one,
        // the button's visibility is left as the layout defines it.
        fullPageAd.advertiserPhone?.apply {
            views.callSellerButton()?.setOnClickListener {
                clickListeners.openCallSeller(fullPageAd)
            }
        }
    }

    private fun bindMonthlyPriceButton() {
        views.monthlyPriceButton()?.let { button ->
            button.setOnClickListener(MonthlyPriceClickListener(button, this))
        }
    }

    private fun bindTextSellerButton() {
        // All three conditions must hold, so a tablet never shows the button even for an
        // SMS-capable device with the flag set; a null flag counts as false through
        // BooleanUtils.isTrue.
        val showTextSeller = (BooleanUtils.isTrue(fullPageAd.showTextSeller)
                && smsCapable
                && !isTablet)

        if (showTextSeller) {
            views.textSellerButton()?.let { button ->
                if (showTextSeller) {
                    button.visibility = View.VISIBLE
                    // The listener gets the presenter so that a click reads the advert current at
                    // click time rather than at bind time.
                    button.setOnClickListener(TextSellerClickListener(button, this, showTextSeller))
                } else {
                    button.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Both email buttons open the same contact flow with no preset message, unlike the monthly
     * price button.
     */
    private fun bindEmailButtons() {
        views.emailButton()?.let { button ->
            button.visibility = View.VISIBLE
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email, 0, 0, 0)
            button.text = button.resources.getString(R.string.fpa_email)
            button.setOnClickListener(View.OnClickListener { clickListeners.openContactSeller(fullPageAd) })
        }

        views.dealerEmailButton()?.let { button ->
            button.visibility = View.VISIBLE
            button.text = button.resources.getString(R.string.fpa_email)
            button.setOnClickListener { clickListeners.openContactSeller(fullPageAd) }
        }
    }

    private fun bindFullDetails() {
        // A null list and an empty list both hide the whole group.
        val fullDetails = fullPageAd.fullDetails?.toMutableList()

        if (fullDetails.isNullOrEmpty()) {
            views.fullDetailsGroup()?.visibility = View.GONE
        } else {
            views.fullDetailsList()?.let { recyclerView ->
                recyclerView.layoutManager = PhoneLayoutManager(rootView?.context)
                recyclerView.adapter = AllocatedRetailerStockFullDetailsAdapter(fullDetails)
            }

            views.fullDetailsGroup()?.visibility = View.VISIBLE
        }
    }

    private fun bindFeatures() {
        // Entries are trimmed before display; an entry that is only spaces still stays in the list
        // as an empty string.
        val features = fullPageAd.combinedFeatures?.map { it.trim() }?.toMutableList()

        if (features == null || features.size <= 0) {
            views.featuresGroup()?.visibility = View.GONE
        } else {
            // Tablets and phones use different layout managers for the same features adapter.
            val layoutManager = if (isTablet) {
                TabletLayoutManager(rootView?.context)
            } else {
                PhoneLayoutManager(rootView?.context)
            }

            views.featuresList()?.let { recyclerView ->
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = AllocatedRetailerStockFeaturesAdapter(features)
            }

            views.featuresGroup()?.visibility = View.VISIBLE
        }
    }

    private fun bindDealer() {
        val dealer = fullPageAd.dealer

        views.dealerLogo()?.let {dealerLogo ->
            val logo = dealer?.dealerLogo
            // A null or blank logo leaves the logo view as the layout defines it; only a real URL
            // loads the bitmap and shows the view.
            if (logo != null && logo.isNotBlank()) {
                dealerLogo.loadBitmap(dealer?.dealerLogo)
                dealerLogo.visibility = View.VISIBLE
            }
        }


        views.dealerName()?.let { dealerName ->
            dealerName.text = dealer?.name
        }
        with(dealer?.overallRatingScore) {
            if (dealer != null && this != null) {
                // For example an overallRatingScore of 450 becomes 4.5 stars on the bar and "4.5"
                // as text; the value is converted to Int first, so any fractional part of the
                // score is dropped before scaling.
                val tempRating = this.toInt()
                val context = rootView?.context?.resources
                // The score is scaled by 100 relative to the rating shown
                val rating: Float = tempRating / 100F

                views.dealerRatingBar()?.let { ratingBar ->
                    ratingBar.rating = rating
                }
                views.dealerRatingText()?.let { ratingCount ->
                    ratingCount.text = rating.toString()
                }
                views.dealerReviewCount()?.let { recyclerViewCount ->
                    recyclerViewCount.text = if (context != null) context.getQuantityString(R.plurals.dealer_reviews_count, dealer.numberOfReviews, dealer.numberOfReviews) else null
                }
                views.dealerRatingGroup()?.setVisibility(View.VISIBLE);
            } else {
                views.dealerRatingGroup()?.setVisibility(View.GONE);
            }
        }

        views.dealerEmailButton()?.let { moreEmailSellerButton ->
            moreEmailSellerButton.setOnClickListener(View.OnClickListener { clickListeners.openContactSeller(fullPageAd) })
        }

        // Phone numbers and the red email button style appear only on tablets; on phones these
        // views keep their layout defaults.
        if (isTablet) {
            rootView?.let {
                val context = it.context
                context?.let {
                    views.dealerEmailButton()?.setBackground(ContextCompat.getDrawable(it, R.drawable.primary_red_button_selector))
                    views.dealerEmailButton()?.setTextColor(ContextCompat.getColor(it, R.color.white))
                }
            }

            // The Elvis branch hides the phone view only when the number is null, since apply
            // returns the non-null receiver otherwise.
            fullPageAd.advertiserPhone?.apply {
                views.dealerPhone()?.text = PhoneNumberFormatter(this).getFormattedPhoneNumber()
                views.dealerPhone()?.visibility = View.VISIBLE
            } ?: views.dealerPhone()?.setVisibility(View.GONE)

            fullPageAd.advertiserPhoneTwo?.apply {
                views.dealerPhoneTwo()?.text = PhoneNumberFormatter(this).getFormattedPhoneNumber()
            } ?: views.dealerPhoneTwo()?.setVisibility(View.GONE)
        }

        // Three separate views open the same dealer page, so any of them can be tapped.
        views.moreAboutDealerText()?.setOnClickListener(View.OnClickListener { clickListeners.openMoreAboutThisDealer(fullPageAd) })
        views.moreAboutDealerIcon()?.setOnClickListener(View.OnClickListener { clickListeners.openMoreAboutThisDealer(fullPageAd) })
        views.dealerName()?.setOnClickListener(View.OnClickListener { clickListeners.openMoreAboutThisDealer(fullPageAd) })
    }

    private fun bindReviews() {
        val expertReviewData = fullPageAd.expertReviewData
        expertReviewData?.let { expertReviewData ->
            views.expertRatingBar()?.rating = expertReviewData.rating
            views.expertRatingText()?.text = expertReviewData.rating.toString()
            // Tablets other than seven-inch portrait put the link on a dedicated tablet view; all
            // other layouts use the phone link.
            bindReviewRow(if (isTablet && !isTabletSevenInchPortrait) views.expertReviewTabletLink() else views.expertReviewLink(), views.expertReviewCard(), clickListeners.openExpertReviews())
        } ?: views.expertReviewCard()?.setVisibility(View.GONE)

        val ownerReviewData = fullPageAd.ownerReviewData
        ownerReviewData?.let { ownerReviewData ->
            val context = rootView?.context?.resources

            views.ownerRatingBar()?.rating = ownerReviewData.rating

            views.ownerRatingText()?.text = ownerReviewData.rating.toString()

            // On wide tablets the tap target is the tablet link, while the count text is still
            // written to the phone count view.
            val ownerRatingView = if (isTablet && !isTabletSevenInchPortrait) views.ownerReviewTabletLink() else views.ownerRatingCount()
            views.ownerRatingCount()?.text = context?.getString(R.string.owner_ratings_with_count, ownerReviewData.ratingCount)
            bindReviewRow(ownerRatingView, views.ownerReviewCard(), clickListeners.openOwnerReviews())
        } ?: views.ownerReviewCard()?.setVisibility(View.GONE)

        // With only owner reviews present the guideline moves to 0%, letting the owner card take
        // the row start; in every other case it splits the row at 50%.
        if (ownerReviewData != null && expertReviewData == null) {
            views.reviewsGuideline()?.setGuidelinePercent(0.0f)
        } else {
            views.reviewsGuideline()?.setGuidelinePercent(0.5f)
        }
    }

    /**
     * onClick receives the advert when tapped, so the caller passes a function that itself needs
     * the advert, such as openExpertReviews().
     */
    private fun bindReviewRow(ratingView: View?, card: View?, onClick: (FullPageAd) -> Unit) {
        ratingView?.setOnClickListener {onClick(fullPageAd)}
        card?.setVisibility(View.VISIBLE)
    }

    private fun bindKeyFacts() {
        // Each pair is a drawable id for the icon and the display text, which may be null.
        val keyFacts: MutableList<Pair<Int, String?>> = ArrayList()
        collectKeyFacts(keyFacts)

        views.keyFactsList()?.let { recyclerView ->
            val filteredKeyFacts = keyFacts.filter { !it.second.isNullOrEmpty() }.toMutableList()
            if (filteredKeyFacts.size > 0) {
                recyclerView.layoutManager = GridLayoutManager(rootView?.context, 3)
                recyclerView.adapter = AllocatedRetailerStockKeyFactsAdapter(filteredKeyFacts)
                recyclerView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Adds exactly six facts in a fixed order, which is the order they appear in the grid; engine
     * size is always formatted for the cars channel.
     */
    private fun collectKeyFacts(keyFacts: MutableList<Pair<Int, String?>>) {
        keyFacts.add(Pair(R.drawable.ic_hatchback, fullPageAd.bodyType))
        keyFacts.add(Pair(R.drawable.ic_fuel_type_blue, fullPageAd.fuelType))
        keyFacts.add(Pair(R.drawable.ic_gearbox_blue, fullPageAd.transmission))
        keyFacts.add(Pair(R.drawable.ic_engine_blue, AdvertUtil.getFormattedEngineSize(fullPageAd.engineSize, Channel.CARS)))
        keyFacts.add(Pair(R.drawable.ic_doors_blue, AdvertUtil.getFormattedDoorsValue(fullPageAd.numberOfDoors)))
        keyFacts.add(Pair(R.drawable.ic_seats_blue, AdvertUtil.getFormattedSeatsValue(fullPageAd.numberOfSeats, false)))
    }

    private fun bindGallery() {
        views.imageGallery()?.let { gallery ->
            val channel = fullPageAd.channel

            // The tracking link is built once from channel and advert id and handed to the gallery
            // with the other parameters.
            val trackBuilder = LinkTracker.openGallery(channel, fullPageAd.advertId)

            // Arguments are positional, so their order must match AdvertImageGalleryParams;
            // selectedImageIndex is passed last, so the gallery receives the index the presenter
            // was built with.
            gallery.loadImages(AdvertImageGallery.AdvertImageGalleryParams(
                    trackBuilder,
                    fullPageAd.channel,
                    fullPageAd.advertId,
                    fullPageAd.basicVehicleTitle,
                    fullPageAd.formattedPrice,
                    AdvertMediaHelper.buildAdvertMedia(fullPageAd),
                    fullPageAd.images,
                    null,
                    fullPageAd.isExpired,
                    fullPageAd.vehicleVideo,
                    fullPageAd.vehicleSpin,
                    presenterCallback.getVideoODSTrackData(fullPageAd),
                    selectedImageIndex))
        }
    }

    private fun bindTitleAndPrice() {
        views.vehicleTitle()?.text = fullPageAd.basicVehicleTitle
        views.price()?.text = fullPageAd.formattedPrice

        val distanceFromSearch = fullPageAd.distanceFromSearch
        val attentionGrabber = fullPageAd.attentionGrabber
        val context = rootView?.context?.resources

        if (distanceFromSearch != null) {
            views.distance()?.let { distance ->
                distance.text = context?.getQuantityString(R.plurals.miles_away, distanceFromSearch.toInt(), distanceFromSearch)
                distance.visibility = View.VISIBLE
            }
        } else {
            views.distance()?.visibility = View.GONE
        }

        // The Elvis branch runs only when attentionGrabber is null; a present but empty value is
        // still shown.
        attentionGrabber?.let {
            views.attentionGrabber()?.let { attention ->
                attention.text = attentionGrabber
                attention.visibility = View.VISIBLE
            }
        } ?: views.attentionGrabber()?.setVisibility(View.GONE)

        if (hasDealerContribution()) {
            views.dealerContributionSaving()?.text = context?.getString(R.string.dealer_contribution_save_value, fullPageAd.formattedManufacturerRRPSaving)

            views.manufacturerRrp()?.text = fullPageAd.formattedManufacturerRRP
            // The strike-through flag is ORed into the existing paint flags so other text styling
            // on the RRP view is kept.
            val flags = views.manufacturerRrp()?.paintFlags
            if (flags != null) {
                views.manufacturerRrp()?.setPaintFlags(flags or Paint.STRIKE_THRU_TEXT_FLAG)
            }

            rootView?.let {
                views.price()?.setTextColor(ContextCompat.getColor(it.context, R.color.red_dark))
            }

            views.dealerContributionContainer()?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space of the contribution views, so the
            // surrounding layout does not shift when there is no saving.
            views.dealerContributionSaving()?.visibility = View.INVISIBLE
            views.dealerContributionContainer()?.visibility = View.INVISIBLE
        }
    }

    /**
     * Shares the hasDealerContribution test with bindTitleAndPrice so the breakdown and the
     * headline saving show or hide together.
     */
    private fun bindPriceBreakdown() {
        views.priceBreakdown()?.let { breakdown ->
            if (hasDealerContribution()) {
                // These text views are looked up inside the breakdown view by id each time rather
                // than through AllocatedStockViews.
                with(breakdown.findViewById<TextView>(R.id.breakdownContributionValue)) {
                    text = breakdown.resources.getString(R.string.dealer_contribution_saving, fullPageAd.formattedManufacturerRRPSaving)
                }

                with(breakdown.findViewById<TextView>(R.id.totalSavingText)) {
                    text = breakdown.resources.getString(R.string.total_saving, fullPageAd.formattedManufacturerRRPSaving)
                }

                with(breakdown.findViewById<TextView>(R.id.breakdownRrpPriceValue)) {
                    text = fullPageAd.formattedManufacturerRRP
                }

                with(breakdown.findViewById<TextView>(R.id.breakdownYouPayValue)) {
                    text = fullPageAd.formattedPrice
                }

                with(breakdown.findViewById<ConstraintLayout>(R.id.dealBreakdownParent)) {
                    visibility = View.VISIBLE
                }
            } else {
                with(breakdown.findViewById<ConstraintLayout>(R.id.dealBreakdownParent)) {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Exposes the starting gallery index the presenter was created with; the presenter itself
     * never changes it.
     */
    fun getSelectedImageIndex(): Int = selectedImageIndex

    fun launchSmsIntent(eventParams: MutableMap<EventKey, Any>?) {
        // Reads the NETWORK_RESULT entry from the event parameters and casts it to a nullable
        // TextSellerData, then hands it to the host to build the SMS intent.
        val textSellerData: TextSellerData? = EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams) as TextSellerData?
        presenterCallback.launchSmsIntent(textSellerData)
    }

    /**
     * Re-enables the text-seller button that TextSellerClickListener disables on click.
     */
    fun enableTextSellerButton() {
        views.textSellerButton()?.isEnabled = true
    }

    /**
     * A null saving, or one whose integer value is zero or below, counts as no dealer
     * contribution.
     */
    private fun hasDealerContribution(): Boolean {
        val savings = fullPageAd.manufacturerRRPSaving
        return savings != null && savings.toInt() > 0
    }

    /**
     * Opens the contact flow with a preset monthly-price message taken from string resources.
     */
    internal class MonthlyPriceClickListener constructor(private val button: Button, private val presenter: AllocatedRetailerStockAdvertPresenter) : View.OnClickListener {
        override fun onClick(view: View) {
            presenter.clickListeners.openContactSeller(presenter.fullPageAd, button.resources.getString(R.string.monthly_price_message))
        }
    }

    /**
     * Disabling the button after asking the callback blocks repeat taps until
     * enableTextSellerButton runs; the showTextSeller value is stored but not read in onClick.
     */
    internal class TextSellerClickListener constructor(private val button: Button, private val presenter: AllocatedRetailerStockAdvertPresenter, private val showTextSeller: Boolean) : View.OnClickListener {
        override fun onClick(view: View) {
            presenter.presenterCallback.textSeller(presenter.fullPageAd)
            button.isEnabled = false
        }
    }
}
