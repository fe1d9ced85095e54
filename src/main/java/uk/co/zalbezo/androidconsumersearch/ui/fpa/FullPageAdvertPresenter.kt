/*
 * Binds a full-page vehicle advert onto an already inflated screen and switches that screen
 * between its loading, loaded and error states. The host builds the presenter around the root
 * view, which inflates FpaViewHolder at once. It then calls load with a FullPageAd, which stores
 * the advert, builds an FpaComposableLoader for it and runs a fixed series of bind steps. Each
 * step fills one section from the advert, or hides that section when the advert has no data for
 * it. Navigation, tracking and seller contact are passed back to the host through
 * FullPageAdvertPresenterCallback, so the presenter itself never leaves the screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.res.Resources
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils
import org.koin.java.KoinJavaComponent
import java.util.Locale
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FinanceDisclaimerSection
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.domain.fpa.MarketValuation
import uk.co.zalbezo.androidconsumersearch.domain.fpa.PriceConfidence
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.ui.fpa.composable.FpaComposableLoader
import uk.co.zalbezo.androidconsumersearch.ui.fpa.composable.PrimaryActionsPresenter
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceDisclaimerRecyclerViewAdapter
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleAnalytics
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleNavigator
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehiclePresenter
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleView
import uk.co.zalbezo.androidconsumersearch.ui.fpa.keyfacts.KeyFactsAdapter
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertMediaHelper
import uk.co.zalbezo.androidconsumersearch.ui.motion.MotionLayoutTransitionListener
import uk.co.zalbezo.androidconsumersearch.ui.widget.DisabledScrollLinearLayoutManager
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.design.PriceIndicatorType
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorGauge

/**
 * Wraps one inflated advert screen. hideMoreStock and fromCompare are passed on to the
 * dealer-specific setup. smsCompatible must be true, together with the advert's showTextSeller
 * flag, before a text-seller button is offered.
 */
class FullPageAdvertPresenter(
    val view: View,
    private val fullPageAdvertFragmentCallback: FullPageAdvertPresenterCallback,
    private val fullPageAdvertClickListeners: FPAClickListeners,
    private val detailsClickListener: FpaDetailsBuilder.DetailActionsListener,
    private val financeNavigator: FinanceThisVehicleNavigator,
    private val composableDependencyFactory: ComposableDependencyFactory,
    private val hideMoreStock: Boolean,
    private val fromCompare: Boolean,
    private val smsCompatible: Boolean
) {

    /**
     * Both dependencies come from Koin's global context when the presenter is constructed, so Koin
     * must already be started or construction fails.
     */
    val abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)
    private val eventBus: EventBus = KoinJavaComponent.get(EventBus::class.java, parameters = null)

    /**
     * Assigned only by load. Every bind method reads it, so calling one before load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fullPageAd: FullPageAd
    /**
     * Inflated in init and reused across loads. load calls reset on it before binding a new
     * advert.
     */
    internal var viewHolder = FpaViewHolder()
    /**
     * Rebuilt on each load for the current advert. Methods that load composable sections must not
     * run before the first load.
     */
    @Suppress("LateinitUsage")
    private lateinit var composableLoader: FpaComposableLoader
    /**
     * The device flags are read once from resources at construction, so they stay fixed for the
     * presenter's lifetime.
     */
    private val resources: Resources = view.context.resources
    private val isTablet: Boolean = resources.getBoolean(R.bool.isTablet)
    private val isTabletSevenInchPortrait: Boolean
            = resources.getBoolean(R.bool.isTabletSevenInchPortrait)

    /**
     * Inflating here binds the holder's views before any public method runs, which allows
     * showLoadingState to be called before any advert is loaded.
     */
    init {
        viewHolder.inflate(view)
    }

    /**
     * Falls back to 1 when there is no native gallery view. A composable gallery does not report
     * an index, so this returns the gallery view's stored index or 1.
     */
    val selectedImageIndex: Int
        get() = viewHolder.advertImageGallery?.selectedImageIndex ?: 1

    /**
     * Order matters: the holder is reset first, then fullPageAd and composableLoader are assigned
     * before any bind step reads them. The loaded view is revealed only after every section is
     * bound, and the host's view event fires last.
     */
    fun load(fullPageAd: FullPageAd, selectedImageIndex: Int, location: SearchLocation?) {
        viewHolder.reset()
        this.fullPageAd = fullPageAd
        this.composableLoader = FpaComposableLoader(fullPageAd, composableDependencyFactory)

        loadAdvertImageGallery(selectedImageIndex)
        bindPrice()
        bindTitle()
        setupKeyFacts()
        setupFinanceDisclaimer()
        setupSellerInfo(location)
        setupDetailsRecyclerView()
        bindContactSellerContainer()
        bindFpaNumberButton()
        bindSellerButtons()
        bindVehicleCheck()
        populateDescription()
        loadOverviewSection()
        setupMileage()
        loadDisclaimer()
        loadSpecsAndCosts()
        loadManufacturerApproved()
        bindBadges()
        loadDetails()
        loadDealerServices()
        loadBatteryPerformance()
        loadPriceBreakdown()
        showPrimaryActions()
        setUpPartExModule()
        setupWriteOffBar()
        // Once binding is done, the loaded content is shown and both the placeholder and the
        // failure view are hidden, whichever state was on screen before.
        viewHolder.advertLoadedView?.visibility = View.VISIBLE
        viewHolder.advertLoadingPlaceholderView?.visibility = View.GONE
        viewHolder.advertFailedView?.visibility = View.GONE
        fullPageAdvertFragmentCallback.setUpLorroviaFPAViewEvent()
    }

    /**
     * Repeats only the host's part-ex setup. Unlike setUpPartExModule, it leaves the container
     * visibility alone and does not run dialogs or app indexing again.
     */
    fun refreshPartExModule() {
        fullPageAdvertFragmentCallback.setUpPartEx(fullPageAd)
    }

    /**
     * Returns true only when the holder has a composable gallery container and the advert supplies
     * a composable image gallery. If the container exists without gallery data, the container is
     * hidden and false is returned. If the container is absent, nothing is changed and false is
     * returned.
     */
    fun loadComposableGallery(): Boolean {
        val container = viewHolder.composableGalleryContainer
        if (container != null) {
            val gallery = fullPageAd.composable?.imageGallery
            if (gallery != null) {
                composableLoader.loadComponentsInContainer(container, gallery)
                return true
            } else {
                container.visibility = View.GONE
            }
        }
        return false
    }

    /**
     * A composable gallery takes priority and hides the native gallery. Otherwise the native
     * AdvertImageGallery is filled from the advert's media, images, video and spin, and opens at
     * selectedImageIndex.
     */
    fun loadAdvertImageGallery(selectedImageIndex: Int) {
        if (loadComposableGallery()) {
            viewHolder.advertImageGallery?.visibility = View.GONE
            return
        }
        val adGallery: AdvertImageGallery? = viewHolder.advertImageGallery
        // Tracking data for opening the gallery is keyed on the advert's channel and id.
        val openGalleryLinkTracker: LinkTrackData = LinkTracker.openGallery(
            fullPageAd.channel,
            fullPageAd.advertId)

        val channel = fullPageAd.channel
        val advertId = fullPageAd.advertId
        val title = fullPageAd.basicVehicleTitle
        val formattedPrice = fullPageAd.formattedPrice
        val advertMedia: List<AdvertMedia> = AdvertMediaHelper.buildAdvertMedia(fullPageAd)
        val images = fullPageAd.images
        val isExpired = fullPageAd.isExpired
        val vehicleVideo = fullPageAd.vehicleVideo
        val vehicleSpin = fullPageAd.vehicleSpin

        // The arguments are positional, so their order must match AdvertImageGalleryParams'
        // constructor. The null is passed in the eighth position.
        val galleryParams = AdvertImageGallery.AdvertImageGalleryParams(
            openGalleryLinkTracker,
            channel,
            advertId,
            title,
            formattedPrice,
            advertMedia,
            images,
            null,
            isExpired,
            vehicleVideo,
            vehicleSpin,
            fullPageAdvertFragmentCallback.getVideoODSTrackData(fullPageAd),
            fullPageAd.advertAttributes,
            selectedImageIndex
        )

        adGallery?.visibility = View.VISIBLE
        adGallery?.loadImages(galleryParams)
    }

    /**
     * Sets the price text, shows or hides the manufacturer RRP saving, binds price confidence when
     * a rating exists, and then sets up the finance module. The price turns to the error colour
     * only while a saving is shown.
     */
    fun bindPrice() {
        val priceView = viewHolder.priceView
        if (priceView != null) {
            priceView.text = fullPageAd.formattedPrice
        }
        val allocatedSavePriceValueView = viewHolder.allocatedSavePriceValueView
        val allocatedRRPValue = viewHolder.allocatedRRPValue
        val allocatedRRPView = viewHolder.allocatedRRPView
        // For example, a saving of 500 shows the save label and the struck-through RRP. A null or
        // zero saving hides both.
        if (hasManufacturerRrpSaving()) {
            allocatedSavePriceValueView?.apply {
                text = resources.getString(
                    R.string.dealer_contribution_save_value,
                    fullPageAd.formattedManufacturerRRPSaving
                )
                visibility = View.VISIBLE
            }
            allocatedRRPView?.visibility = View.VISIBLE
            allocatedRRPValue?.text = fullPageAd.formattedManufacturerRRP
            // The strike-through flag is ORed into the existing paint flags, so flags already set
            // on the text are kept.
            allocatedRRPValue?.paintFlags = allocatedRRPValue!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            viewHolder.priceView?.setTextColor(ContextCompat.getColor(
                view.context,
                R.color.ui_error
            ))

            allocatedRRPView?.visibility = View.VISIBLE
        }
        else {
            // INVISIBLE rather than GONE keeps the space these views take in the layout, so the
            // views around them do not move between adverts with and without a saving.
            allocatedSavePriceValueView?.visibility = View.INVISIBLE
            allocatedRRPView?.visibility = View.INVISIBLE
            viewHolder.priceView?.setTextColor(ContextCompat.getColor(
                view.context,
                R.color.ui_title
            ))
        }
        val priceConfidence = fullPageAd.priceConfidence
        val priceConfidenceIndicatorRating = fullPageAd.priceConfidence?.priceIndicator?.priceIndicatorRating
        // Price confidence binds only when both the confidence object and its rating are present.
        // A confidence with no rating is skipped here, and the margin change below does not apply
        // to it either.
        if (priceConfidence != null && priceConfidenceIndicatorRating != null) {
            bindPriceConfidence(priceConfidence)
        }
        // With no price confidence at all, the price view gets a fixed top margin. The cast
        // assumes the price view sits in a ConstraintLayout.
        if (fullPageAd.priceConfidence == null) {
            val params = priceView?.layoutParams
                    as ConstraintLayout.LayoutParams
            params.topMargin = 8
            priceView!!.layoutParams = params
        }
        setupFinanceThisVehicle()
    }

    /**
     * A saving counts only when it is non-null and its toInt() value is above zero, so null, zero
     * and negative savings all return false.
     */
    fun hasManufacturerRrpSaving(): Boolean {
        val manufacturerRRPSaving = fullPageAd.manufacturerRRPSaving
        return manufacturerRRPSaving != null
                && manufacturerRRPSaving.toInt() > 0
    }

    /**
     * A new FinanceThisVehiclePresenter is built on each call. The module is shown only when the
     * advert has a channel, a first quote and finance available, and is hidden in every other
     * case.
     */
    private fun setupFinanceThisVehicle() {
        val financeThisVehicleView = view.findViewById<FinanceThisVehicleView>(R.id.financeThisVehicleView)
        val financeThisVehiclePresenter = FinanceThisVehiclePresenter(
            financeThisVehicleView!!,
            ResourcesWrapper.forContext(view.context),
            financeNavigator,
            FinanceThisVehicleAnalytics.forConsumerSearchContext(view.context),
            composableDependencyFactory,
            eventBus,
            abTestManager
        )
        try {
            val channel = fullPageAd.channel
            // An empty or null quote list gives null here, which hides the module.
            val quoteData = fullPageAd.quoteData?.firstOrNull()
            if (channel != null && quoteData != null) {
                if (fullPageAd.isFinanceAvailable()) {
                    financeThisVehiclePresenter.showAdvert(fullPageAd)
                } else {
                    financeThisVehiclePresenter.setHidden()
                }
            } else {
                financeThisVehiclePresenter.setHidden()
            }
        } catch (e: ClassCastException) {
            if (!fullPageAd.isExpired) {
                LogFactory.crashlyticsNonFatal(e)
            }
        }
    }

    /**
     * Action buttons are handed to PrimaryActionsPresenter, which gets the composable loader so it
     * can render actions the server supplies.
     */
    fun showPrimaryActions() {
        PrimaryActionsPresenter.forFpa(composableLoader, viewHolder, isTablet)
            .showActions(fullPageAd)
    }

    /**
     * Re-enables both contact buttons, including a text-seller button that disabled itself when
     * tapped in bindSellerButtons.
     */
    fun enableContactSellerButton() {
        viewHolder.contactSellerButton?.isEnabled = true
        viewHolder.tabletTextSellerButton?.isEnabled = true
    }

    /**
     * The part-ex container is made visible before the host sets it up, and the host's dialog
     * processing and app indexing run in this order afterwards.
     */
    fun setUpPartExModule() {
        viewHolder.partExContainer?.visibility = View.VISIBLE
        fullPageAdvertFragmentCallback.setUpPartEx(fullPageAd)
        fullPageAdvertFragmentCallback.processDialogs()
        fullPageAdvertFragmentCallback.initialiseAppIndexing()
    }

    /**
     * The adapter receives the advert's disclaimer list as given, which may be null. The divider
     * follows the layout manager's orientation.
     */
    private fun setupFinanceDisclaimer() {
        val allDisclaimers: List<FinanceDisclaimerSection>? =
            fullPageAd.financeDisclaimer

        val financeDisclaimerRecyclerViewAdapter
                = FinanceDisclaimerRecyclerViewAdapter(allDisclaimers)
        val financeDisclaimerRecyclerView = viewHolder.financeDisclaimerRecyclerView
        val financeDisclaimerLayoutManager = DisabledScrollLinearLayoutManager(view.context)
        val decoration = DividerItemDecoration(view.context, financeDisclaimerLayoutManager.orientation)

        financeDisclaimerRecyclerView?.adapter = financeDisclaimerRecyclerViewAdapter
        financeDisclaimerRecyclerView?.layoutManager = financeDisclaimerLayoutManager
        financeDisclaimerRecyclerView?.addItemDecoration(decoration)
    }

    /**
     * Dealer adverts show the dealer name and get dealer-specific actions, while private adverts
     * get the private-seller setup. Both kinds then get the call-to-action setup. On tablets the
     * vertical guideline is moved and number info is added.
     */
    fun setupSellerInfo(location: SearchLocation?) {

        val dealer: Dealer? = fullPageAd.dealer
        if (dealer != null) {
            val dealerName = dealer.name
            viewHolder.sellerTypeLabelView?.text = dealerName
            setupDealerSpecificActions(
                resources,
                view,
                viewHolder,
                fullPageAd,
                fullPageAdvertFragmentCallback,
                hideMoreStock,
                fromCompare
            )
        } else {
            setupViewForPrivate(viewHolder, fullPageAd, fullPageAdvertFragmentCallback)
        }

        setupCTAs(
            view,
            viewHolder,
            fullPageAd,
            location,
            resources,
            fullPageAdvertFragmentCallback
        )

        if (isTablet || isTabletSevenInchPortrait) {
            viewHolder.tabletVerticalGuideline?.let { guideline ->
                guideline.setGuidelinePercent(
                    guideline.resources.getString(
                        R.string.fpa_vertical_guideline_percentage
                    ).toFloat()
                )
            }

            setupNumberInfo(viewHolder, fullPageAd)
        }
    }

    fun bindTitle() {
        viewHolder.titleView?.text = fullPageAd.basicVehicleTitle

        // The subtitle is hidden when the advert's subtitle is null or empty, so the title does
        // not keep an empty line below it.
        viewHolder.subtitleView?.run {
            text = fullPageAd.subtitle
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        bindCarType()
    }

    fun bindCarType() {
        viewHolder.carTypeView?.run {
            // This return exits bindCarType, not just the run block. With no brand-new label, the
            // view is left exactly as it was.
            if (fullPageAd.brandNewAvailabilityLabel.isNullOrEmpty()) {
                return
            }
            // The label is uppercased with the UK locale, so the result does not depend on the
            // device's language.
            text = fullPageAd.brandNewAvailabilityLabel?.uppercase(Locale.UK)
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(view.context, R.color.cyan_dark))
        }
    }

    fun bindContactSellerContainer() {
        // Reads the same resource as the isTabletSevenInchPortrait field. On seven-inch portrait
        // tablets the contact container is hidden.
        val isTabletSevenInchPortrait = resources.getBoolean(R.bool.isTabletSevenInchPortrait)
        viewHolder.contactSellerContainer?.visibility = if (isTabletSevenInchPortrait)
            View.GONE
        else
            View.VISIBLE
    }

    /**
     * Text seller takes priority. It needs showTextSeller to be true (BooleanUtils treats null as
     * false) and smsCompatible. Otherwise, a dealer advert with an id and a non-blank advertiser
     * email gets an email button on phones only. Any other advert leaves the buttons untouched.
     */
    fun bindSellerButtons() {
        if (BooleanUtils.isTrue(fullPageAd.showTextSeller) && smsCompatible) {
            // On tablets the text action uses the tablet-specific button; on phones it reuses the
            // contact seller button.
            val textSellerButton = if (isTablet)
                viewHolder.tabletTextSellerButton
            else
                viewHolder.contactSellerButton
            textSellerButton?.apply {
                visibility = View.VISIBLE
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sms, 0, 0, 0)
                text = resources.getString(R.string.text_seller)
                setOnClickListener {
                    fullPageAdvertFragmentCallback.textSeller(fullPageAd)
                    // Disabling the button on tap blocks repeat requests until
                    // enableContactSellerButton is called.
                    isEnabled = false
                }
            }
        }
        else if (fullPageAd.dealer?.id != null) {
            if (StringUtils.isNotBlank(fullPageAd.advertiserEmail) && !isTablet) {
                viewHolder.contactSellerButton?.apply {
                    visibility = View.VISIBLE
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email, 0, 0, 0)
                    text = resources.getString(R.string.email_fpa_button)
                    setOnClickListener { fullPageAdvertFragmentCallback.emailSeller(fullPageAd) }
                }
            }
        }
    }

    /**
     * A missing vehicle check hides the panel. Otherwise the check is loaded and the panel opens
     * the details screen when tapped, unless the summary status type is "UNAVAILABLE". A null
     * status still counts as available.
     */
    fun bindVehicleCheck() {
        viewHolder.vehicleCheckPanel?.apply {
            val vehicleCheckData = fullPageAd.vehicleCheckData
            if (vehicleCheckData == null) {
                hide()
                return
            }

            loadVehicleCheck(vehicleCheckData, true)

            if (vehicleCheckData.summary?.status?.type != "UNAVAILABLE") {
                val listener = View.OnClickListener {
                    val advertId = fullPageAd.advertId
                    // Taps are ignored when the advert has no id, because the details screen needs
                    // one.
                    if (advertId != null) {
                        fullPageAdvertFragmentCallback.launchVehicleCheckDetailsFragment(advertId, fullPageAd)
                    }
                }
                setOnClickListener(listener)
            }
            else setOnClickListener(null)
        }
    }

    /**
     * Shows the price indicator, its gauge and, when present, the market value text. When there is
     * no market value text, the indicator is re-anchored so its top and bottom align with the
     * price view. The indicator and the market value text share the same click listener.
     */
    fun bindPriceConfidence(priceConfidence: PriceConfidence) {
        val priceIndicatorTextView = viewHolder.priceIndicatorTextView
        val marketValueText = viewHolder.marketValueText
        val priceIndicatorGauge: PriceIndicatorGauge? = viewHolder.priceIndicatorGauge
        val priceView = viewHolder.priceView

        if (priceConfidence.marketValuation?.marketValueText == null && priceView != null) {
            // Without market value text, move the price down slightly and align the indicator with it
            val params = priceView.layoutParams
                    as ConstraintLayout.LayoutParams
            params.topMargin = 8
            priceView.layoutParams = params

            val textViewParams = priceIndicatorTextView?.layoutParams
                    as ConstraintLayout.LayoutParams

            textViewParams.topToTop = priceView.id
            textViewParams.bottomToBottom = priceView.id
            textViewParams.topMargin = 0
            priceIndicatorTextView!!.layoutParams = textViewParams
        }
        // bind price indicator
        val priceIndicatorRatingText = priceConfidence.priceIndicator
                .priceIndicatorRating
                .name
        // The rating enum's name is the string passed to PriceIndicatorType.fromNativeString, so
        // the rating names and the design types must match.
        val priceIndicatorType = PriceIndicatorType.fromNativeString(priceIndicatorRatingText)
        priceIndicatorTextView?.setPriceIndicatorType(priceIndicatorType)
        priceIndicatorTextView?.setOnClickListener(fullPageAdvertClickListeners.priceIndicatorClickListener(fullPageAd))

        updatePriceIndicatorGauge(
            priceIndicatorGauge,
            priceIndicatorRatingText,
            priceConfidence.marketValuation
        )

        // bind market valuation text
        val marketValuation = priceConfidence.marketValuation
        // The market value text is shown only when it exists. Otherwise that view keeps whatever
        // visibility it already had.
        marketValuation?.marketValueText?.let { valuationText ->
            marketValueText?.setOnClickListener(fullPageAdvertClickListeners.priceIndicatorClickListener(fullPageAd))
            marketValueText?.text = valuationText
            marketValueText?.visibility = View.VISIBLE
        }
    }

    /**
     * The gauge appears and animates only when there is a market valuation and the rating maps to
     * a type other than UNKNOWN. In every other case it is hidden.
     */
    fun updatePriceIndicatorGauge(
        priceIndicatorGauge: PriceIndicatorGauge?,
        priceIndicatorType: String,
        marketValuation: MarketValuation?
    ) {
        val priceIndicatorRating = PriceIndicatorType.fromNativeString(priceIndicatorType)
        if (marketValuation != null && priceIndicatorRating != PriceIndicatorType.UNKNOWN) {
            priceIndicatorGauge?.visibility = View.VISIBLE
            priceIndicatorGauge?.animateGauge(priceIndicatorRating)
        } else {
            priceIndicatorGauge?.visibility = View.GONE
        }
    }

    /**
     * Shows key facts in a grid whose column count comes from a resource. With null key facts the
     * list is hidden. A ClassCastException is reported only for live adverts, and it leaves the
     * list without an adapter.
     */
    private fun setupKeyFacts() {
        viewHolder.keyFactsRecyclerView?.run {
            val keyFacts: List<KeyFact>? =
                fullPageAd.keyFacts
            if (keyFacts != null) {
                val keyFactsAdapter: KeyFactsAdapter
                try {
                    // Iterating casts each element, so malformed key facts surface here as a ClassCastException
                    for (fact in keyFacts) {
                    }
                    layoutManager = GridLayoutManager(
                        view.context,
                        resources.getInteger(R.integer.fpa_key_fact_column_count)
                    )
                    keyFactsAdapter = KeyFactsAdapter(
                        keyFacts,
                        fullPageAdvertClickListeners.launchTooltipDialog(),
                        fullPageAd.channel
                    )
                    adapter = keyFactsAdapter
                    visibility = View.VISIBLE
                } catch (e: ClassCastException) {
                    if (!fullPageAd.isExpired) {
                        LogFactory.crashlyticsNonFatal(e)
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * If the formatted mileage is empty, the whole mileage block is left untouched. Otherwise the
     * text and speedometer icon are shown, and the deviation with its info icon appears only when
     * price confidence includes a mileage deviation.
     */
    fun setupMileage() {
        val formattedMileage: CharSequence = AdvertUtil.getFormattedMileage(fullPageAd.mileage)
        viewHolder.mileageText?.run {
            if (formattedMileage.isNotEmpty()) {
                viewHolder.mileageLayout?.visibility = View.VISIBLE
                text = formattedMileage
                viewHolder.mileageSpeedoIconView?.run {
                    setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.ic_speedo))
                    visibility = View.VISIBLE
                }

                viewHolder.mileageDeviation?.run {
                    fullPageAd.priceConfidence?.mileageDeviation?.let { mileageDeviation ->
                        visibility = View.VISIBLE
                        text = mileageDeviation.deviation
                        viewHolder.mileageInfoIcon?.run {
                            visibility = View.VISIBLE
                            setOnClickListener(fullPageAdvertClickListeners.mileageClickListener(fullPageAd))
                        }
                    }
                }
            }
        }
    }

    /**
     * The number button only forwards to the host's callSeller. Call handling is left to the host.
     */
    fun bindFpaNumberButton() {
        viewHolder.fpaNumberButton?.setOnClickListener { fullPageAdvertFragmentCallback.callSeller(fullPageAd) }
    }

    /**
     * Server-supplied badge components are rendered into the container. With no badges the
     * container is hidden.
     */
    fun bindBadges() {
        viewHolder.badgeContainer?.run {
            val fpaBadges = fullPageAd.fpaBadges
            if (fpaBadges != null) {
                composableLoader.loadComponentsInContainer(this, fpaBadges)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The description divider is tied to this section, so it is shown or hidden along with the
     * battery block.
     */
    fun loadBatteryPerformance() {
        viewHolder.batteryPerformanceContainer?.run {
            val batteryPerformance = fullPageAd.batteryPerformance
            if (batteryPerformance != null) {
                composableLoader.loadComponentsInContainer(this, batteryPerformance)
                viewHolder.descriptionDivider?.visibility = View.VISIBLE
            } else {
                visibility = View.GONE
                viewHolder.descriptionDivider?.visibility = View.GONE
            }
        }
    }

    /**
     * Only checks whether some text exists, falling back to advertText when description is empty.
     * The text actually shown is chosen separately in the two populate methods, using
     * isMotorhomeOrCaravan.
     */
    private fun populateDescription() {
        val description = if (fullPageAd.description.isNullOrEmpty()) {
            fullPageAd.advertText
        } else {
            fullPageAd.description
        }
        if (description.isNullOrEmpty()) {
            return
        }

        viewHolder.descriptionText?.visibility = View.VISIBLE
        viewHolder.descriptionTitle?.visibility = View.VISIBLE

        // Only large tablets in landscape-style layouts use the tablet variant. Phones and
        // seven-inch portrait tablets use the phone variant.
        if (isTablet && !isTabletSevenInchPortrait) {
            populateTabletDescriptionText()
        }
        else {
            populatePhoneDescriptionText()
        }
    }

    /**
     * The tablet variant keeps line breaks, unlike the phone variant, and uses the tablet line
     * limit.
     */
    private fun populateTabletDescriptionText() {
        viewHolder.descriptionText?.maxLines = resources.getInteger(
            R.integer.fpa_description_max_lines_tablet
        )

        viewHolder.descriptionText?.apply {
             text = if (fullPageAd.isMotorhomeOrCaravan) {
                 fullPageAd.description
             } else {
                 fullPageAd.advertText
             }

            var measuredLineCount = 0
            // Once laid out, cut the text at the last visible line and append a clickable "read more"
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first so it runs only once. measuredLineCount
                    // then guards against running the truncation twice.
                    viewTreeObserver.removeOnPreDrawListener(this)
                    if (measuredLineCount == 0 && lineCount > 0) {
                        measuredLineCount = lineCount
                        val maxLineCount = this@FullPageAdvertPresenter.resources.getInteger(
                            R.integer.fpa_description_max_lines_tablet
                        )
                        if (maxLineCount > 0 && measuredLineCount >= maxLineCount) {
                            val readMoreText = this@FullPageAdvertPresenter.resources.getString(
                                R.string.read_more
                            )
                            val lastLineEnd = layout.getLineEnd(maxLineCount - 1)
                            val visibleText = text.subSequence(0, lastLineEnd).toString()
                            val cutIndex = (visibleText.length - readMoreText.length - 2).coerceAtLeast(0)
                            val truncatedText =
                                visibleText.substring(0, cutIndex).trimEnd() + "\u2026 " + readMoreText

                            text = createReadMoreSpan(SpannableString(truncatedText), readMoreText)
                            // LinkMovementMethod is needed so that taps reach the ClickableSpan.
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                    // Returning true lets the current frame draw. The new text is laid out on the
                    // next pass.
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    private fun populatePhoneDescriptionText() {
        viewHolder.descriptionText?.maxLines = resources.getInteger(
            R.integer.fpa_description_max_lines_phone
        )

        val readMoreText = resources.getString(R.string.read_more)

        viewHolder.descriptionText?.apply {
            // On phones, newlines become spaces so the text fills the limited lines instead of
            // breaking early.
            text = if (fullPageAd.isMotorhomeOrCaravan) {
                fullPageAd.description?.replace("\n", " ")
            } else {
                fullPageAd.advertText?.replace("\n", " ")
            }

            var measuredLineCount = 0
            // Once laid out, cut the text at the last visible line and append a clickable "read more"
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    if (measuredLineCount == 0) {
                        measuredLineCount = lineCount
                        val maxLineCount = this@FullPageAdvertPresenter.resources.getInteger(
                            R.integer.fpa_description_max_lines_phone
                        )
                        // The same truncation as on tablets, except the positive line count is
                        // checked here rather than before measuredLineCount is stored.
                        if (maxLineCount > 0 && measuredLineCount > 0 && measuredLineCount >= maxLineCount) {
                            val lastLineEnd = layout.getLineEnd(maxLineCount - 1)
                            val visibleText = text.subSequence(0, lastLineEnd).toString()
                            val cutIndex = (visibleText.length - readMoreText.length - 2).coerceAtLeast(0)
                            val truncatedText =
                                visibleText.substring(0, cutIndex).trimEnd() + "\u2026 " + readMoreText

                            text = createReadMoreSpan(SpannableString(truncatedText), readMoreText)
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Makes the first occurrence of readMoreText clickable. If the phrase is not found, the text
     * is returned without a span. A tap opens the description screen with the full motorhome or
     * caravan description, or with the advert text for any other advert.
     */
    fun createReadMoreSpan(strSpanned: Spanned, readMoreText: String): SpannableStringBuilder {
        val spannableString = strSpanned.toString()
        val spannableStringBuilder = SpannableStringBuilder(strSpanned)

        val clickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                if (fullPageAd.isMotorhomeOrCaravan) {
                    fullPageAdvertFragmentCallback.launchDescriptionFragment(
                        fullPageAd,
                        fullPageAd.description.toString()
                    )
                } else {
                    fullPageAdvertFragmentCallback.launchDescriptionFragment(
                        fullPageAd,
                        fullPageAd.advertText.toString()
                    )
                }
            }

            // Not calling super replaces the default link styling with the link colour and medium
            // font, so the default underline is not applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(view.context, R.color.blue_link)
                ds.typeface = ResourcesCompat.getFont(view.context, R.font.at_fabriga_medium)
            }
        }

        if (spannableString.contains(readMoreText)) {
            val start = spannableString.indexOf(readMoreText)
            val end = start + readMoreText.length
            // Flag 0 sets no inclusive or exclusive behaviour, which is enough here because the
            // builder is not edited afterwards.
            spannableStringBuilder.setSpan(clickableSpan, start, end, 0)
        }

        return spannableStringBuilder
    }

    /**
     * Like the other composable sections below, it renders the server-supplied components when
     * present and otherwise hides the container.
     */
    fun loadOverviewSection() {
        viewHolder.overviewSection?.run {
            fullPageAd.overviewSection?.let { overviewSection ->
                composableLoader.loadComponentsInContainer(this, overviewSection)
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Unlike the other sections, a missing smallprint leaves the container's visibility unchanged.
     */
    fun loadDisclaimer() {
        viewHolder.disclaimerContainer?.run {
            fullPageAd.smallprint?.let { smallPrint ->
                composableLoader.loadComponentsInContainer(this, smallPrint)
            }
        }
    }

    /**
     * Specs and costs come from the advert's vehicle CTAs. When either level is null, the elvis
     * branch hides the container.
     */
    fun loadSpecsAndCosts() {
        viewHolder.specsAndCostsContainer?.run {
            fullPageAd.vehicleCtas?.specificationAndRunningCost?.let { specsAndCosts ->
                composableLoader.loadComponentsInContainer(this, specsAndCosts)
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    fun loadManufacturerApproved() {
        viewHolder.manufacturerApprovedContainer?.run {
            fullPageAd.vehicleCtas?.manufacturerApproved?.let { manufacturerApproved ->
                composableLoader.loadComponentsInContainer(this, manufacturerApproved)
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    fun loadDetails() {
        viewHolder.detailsContainer?.run {
            fullPageAd.composable?.details?.let { details ->
                composableLoader.loadComponentsInContainer(this, details)
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Two independent sections: dealer services and dealer CTAs are each rendered or hidden on
     * their own.
     */
    fun loadDealerServices() {
        viewHolder.dealerServices?.run {
            fullPageAd.dealerServices?.let {
                composableLoader.loadComponentsInContainer(this, it)
            } ?: run {
                visibility = View.GONE
            }
        }

        viewHolder.dealerCTAS?.run {
            fullPageAd.dealerCTAs?.let {
                composableLoader.loadComponentsInContainer(this, it)
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    /**
     * The breakdown is made visible explicitly after its components load. Without a breakdown the
     * container is left as it was.
     */
    fun loadPriceBreakdown() {
        viewHolder.priceBreakdown?.run {
            fullPageAd.priceBreakdown?.let {
                composableLoader.loadComponentsInContainer(this, it)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The write-off bar appears only for written-off vehicles with no vehicle check data, which
     * suggests the vehicle check panel covers write-off status when it is present.
     */
    private fun setupWriteOffBar() {
        if (fullPageAd.isWriteOff()
            && !fullPageAd.isVehicleCheckDataAvailable()) {
            val writeOffCategory = fullPageAd.writeOffCategory

            // The category is matched without regard to case: "S" and "N" have their own texts,
            // and any other value, including null, uses the C-or-D text.
            val categorySTextId = if (StringUtils.equalsIgnoreCase("S", writeOffCategory)) {
                R.string.cat_s_text
            } else {
                if (StringUtils.equalsIgnoreCase(
                        "N",
                        writeOffCategory
                    )
                ) {
                    R.string.cat_n_text
                } else {
                    R.string.cat_c_or_d_text
                }
            }
            viewHolder.writeOffBar?.run {
                setWriteOffText(this@FullPageAdvertPresenter.resources.getString(categorySTextId, writeOffCategory))
                setWriteOffCategoryText(writeOffCategory)
                setCategoryText(this@FullPageAdvertPresenter.resources.getString(R.string.capitalised_category_text))
                setWriteOffLinkText(this@FullPageAdvertPresenter.resources.getString(R.string.write_off_link))
                setWriteOffDisclaimerText(this@FullPageAdvertPresenter.resources.getString(R.string.write_off_disclaimer))
                visibility = View.VISIBLE
                advertId = fullPageAd.advertId
                setWriteOffLinkOnClickListener {
                    // The link opens only for a non-blank category. The category is lowercased in
                    // English to form the query parameter passed to the host's openWebPage.
                    if (StringUtils.isNotBlank(fullPageAd.writeOffCategory)) {
                        val writeOffCategory = fullPageAd.writeOffCategory?.lowercase(Locale.ENGLISH)
                        val writeOffCategoryLink = String.format("http://www.cars.example/mobile/insurancecategories.html?origin=android&%s", "category=$writeOffCategory")
                        fullPageAdvertFragmentCallback.openWebPage(writeOffCategoryLink)
                    }
                }
            }
        }
    }

    /**
     * Shows the failure view and hides the placeholder, but leaves the loaded view's visibility
     * unchanged.
     */
    fun showErrorState() {
        viewHolder.advertFailedView?.visibility = View.VISIBLE
        viewHolder.advertLoadingPlaceholderView?.visibility = View.GONE
    }

    fun showLoadingState() {
        viewHolder.advertLoadedView?.visibility = View.GONE
        viewHolder.advertLoadingPlaceholderView?.visibility = View.VISIBLE
        viewHolder.advertFailedView?.visibility = View.GONE

        animatePlaceholder()
    }

    /**
     * Loops the placeholder's MotionLayout so the loading skeleton animates. Each completed
     * transition sends it back toward the start, and the second check calls transitionToEnd
     * whenever the current state no longer matches the completed id. Each call replaces any
     * earlier listener.
     */
    fun animatePlaceholder() {
        viewHolder.placeholder?.setTransitionListener(
            object : MotionLayoutTransitionListener {
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    if (viewHolder.placeholder?.currentState == currentId) {
                        viewHolder.placeholder?.transitionToStart()
                    }
                    if (viewHolder.placeholder?.currentState != currentId) {
                        viewHolder.placeholder?.transitionToEnd()
                    }
                }
            }
        )
        viewHolder.placeholder?.transitionToEnd()
    }

    fun launchSmsIntent(eventParams: Map<EventKey, @JvmSuppressWildcards Any?>?) {
        // The NETWORK_RESULT parameter is cast to TextSellerData, so a missing value passes null
        // to the host, while a value of another type throws ClassCastException.
        val textSellerData =
            EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams) as TextSellerData?

        fullPageAdvertFragmentCallback.launchSmsIntent(textSellerData)
    }

    /**
     * Expired adverts hide the details title and list. Live adverts build their rows with
     * FpaDetailsBuilder, and the list is hidden when no rows result.
     */
    private fun setupDetailsRecyclerView() {
        if (!fullPageAd.isExpired) {
            viewHolder.detailsTitle?.visibility = View.VISIBLE
            viewHolder.detailsRecyclerView?.run {
                val items = FpaDetailsBuilder(detailsClickListener, context).buildFromFpa(fullPageAd)
                if (items.isNotEmpty()) {
                    layoutManager = LinearLayoutManager(view.context)
                    adapter = FpaDetailsAdapter(items)
                    // The divider is added only when none exists, so loading another advert into
                    // the same list does not stack dividers.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                            .apply {
                                setDividerColor(
                                    ContextCompat.getColor(context, R.color.ui_separator)
                                )
                                // Leaving the last item undecorated avoids a separator below the
                                // final row.
                                isLastItemDecorated = false
                            }
                        )
                    }

                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        } else {
            viewHolder.detailsTitle?.visibility = View.GONE
            viewHolder.detailsRecyclerView?.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        val layoutId = R.layout.fragment_full_page_advert
    }

    /**
     * Implemented by the host screen to carry out navigation, contact, tracking and setup actions
     * on the presenter's behalf. openDealerReviews is overloaded: one version takes an explicit
     * URL and channel, the other takes the advert.
     */
    interface FullPageAdvertPresenterCallback {
        fun openComposablePage(url: String)
        fun processDialogs()
        fun launchVehicleCheckDetailsFragment(advertId: String, fullPageAd: FullPageAd?)
        fun launchSmsIntent(textSellerData: TextSellerData?)
        fun launchDescriptionFragment(fullPageAd: FullPageAd?, descriptionText: String)
        fun visitSellerWebsite(fullPageAd: FullPageAd?)
        fun setUpLorroviaFPAViewEvent()
        fun callSeller(fullPageAd: FullPageAd)
        fun setUpPartEx(fullPageAd: FullPageAd)
        fun getVideoODSTrackData(fullPageAd: FullPageAd?): ODSTrackBuilder
        fun openDealerReviews(url: String, channel: Channel?)
        fun openRetailerStores(url: String)
        fun openDealerReviews(fullPageAd: FullPageAd?)
        fun initialiseAppIndexing()
        fun emailSeller(fullPageAd: FullPageAd?)
        fun openProtectedNumberInfo()
        fun getDealerDirections(fullPageAd: FullPageAd?)
        fun showDealerLocation(fullPageAd: FullPageAd?)
        fun textSeller(fullPageAd: FullPageAd?)
        fun openMoreVehiclesFromThisSeller(fullPageAd: FullPageAd?)
        fun openAboutThisSellerPage(fullPageAd: FullPageAd?)
        fun openWebPage(url: String)
    }
}
