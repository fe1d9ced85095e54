/*
 * Top-level helpers that fill the seller section of an FpaViewHolder from a FullPageAd and route
 * its clicks to FullPageAdvertPresenterCallback. Entry points such as setupCTAs,
 * setupDealerSpecificActions, setupNumberInfo and setupViewForPrivate show or hide groups of views
 * depending on whether the ad is trade, whether a dealer is present and which URLs and flags the
 * ad carries. Clicks pass either the whole ad or a URL back to the callback, through the private
 * Group and ATSignpost helpers. Order matters for the dealership divider: updateDealershipDivider
 * reads the visibility that setupAboutThisDealer leaves on the about-this-dealer signpost, so the
 * about-dealer setup runs before the stock setup. The JvmName annotation gives Java callers the
 * class name AboutThisSellerHelper.
 */
@file:JvmName("AboutThisSellerHelper")

package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.res.Resources
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible

import java.util.Locale

import org.koin.java.KoinJavaComponent

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.DealerStockType
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertPresenter.FullPageAdvertPresenterCallback
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.UriEncoder
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter
import uk.co.zalbezo.design.views.ATSignpost

/**
 * Shows the about-this-dealer signpost and its divider, then points both the signpost and the
 * seller type label at the retailer stores URL when the ad has one, or at the about-this-seller
 * page for the ad otherwise.
 */
fun setupAboutThisDealer(viewHolder: FpaViewHolder, fullPageAd: FullPageAd, presenterCallback: FullPageAdvertPresenterCallback, fpaAboutThisDealer: String) {
    viewHolder.linkAboutThisDealer?.visibility = View.VISIBLE
    viewHolder.linkDealershipDividerView?.visibility = View.VISIBLE

    val retailerStoresUrl = fullPageAd.retailerStoresUrl
    if (retailerStoresUrl != null) {
        // The extension takes a nullable ATSignpost receiver, so a missing signpost is skipped
        // without a safe call here.
        viewHolder.linkAboutThisDealer.setSignpostUrlAction(retailerStoresUrl) { presenterCallback.openRetailerStores(it) }

        viewHolder.sellerTypeLabelView?.apply {
            setOnClickListener {
                presenterCallback.openRetailerStores(retailerStoresUrl)
            }
            // The label gets the link colour in both branches; setupDealerSpecificActions sets
            // ui_title instead when this function is not called.
            setTextColor(ContextCompat.getColor(context, R.color.blue_link))
        }

    } else {
        viewHolder.linkAboutThisDealer.setSignpostAdAction(fullPageAd) { presenterCallback.openAboutThisSellerPage(fullPageAd) }

        viewHolder.sellerTypeLabelView?.apply {
            setOnClickListener {
                presenterCallback.openAboutThisSellerPage(fullPageAd)
            }
            setTextColor(ContextCompat.getColor(context, R.color.blue_link))
        }

    }

    viewHolder.linkAboutThisDealer?.setContentDescription(fpaAboutThisDealer, null)
}

/**
 * Titles the dealership signpost with the plural name of the ad's search channel, resolved through
 * NavigationRoute and then SearchChannelFactory, and picks its click target from the dealer's
 * stock type. Retailer store and dealer stock both show the group and then call
 * updateDealershipDivider; disabled hides the group.
 */
fun setupDealerStock(viewHolder: FpaViewHolder, fullPageAd: FullPageAd, resources: Resources, presenterCallback: FullPageAdvertPresenterCallback) {
    val searchRoute = NavigationRoute.getSearchRouteForChannel(fullPageAd.channel)
    val searchChannel = SearchChannelFactory.forNavigationRoute(searchRoute)

    // The same formatted text serves as the visible title and as the accessibility description.
    viewHolder.linkDealershipView?.setSignpostTitle(resources.getString(R.string.more_vehicles_from_this_seller, searchChannel.pluralisedName))
    viewHolder.linkDealershipView?.setContentDescription(resources.getString(R.string.more_vehicles_from_this_seller, searchChannel.pluralisedName), null)

    // The subject is nullable, so an ad without a dealer lands in the null branch.
    when (fullPageAd.dealer?.getDealerStockType()) {
        DealerStockType.RETAILER_STORE -> {
            val stockUrl = fullPageAd.retailerStoresUrl
            val stockAnchor = fullPageAd.retailerStoresFeaturedStockAnchor

            stockUrl?.let {
                // Inside the click lambda, it is the URL handed over by setSignpostUrlAction, so
                // the callback receives the stores URL with the featured stock anchor appended,
                // not the bare stores URL.
                viewHolder.linkDealershipView.setSignpostUrlAction(configureRetailerStoreUrl(it, stockAnchor)) { presenterCallback.openRetailerStores(it) }
            }

            viewHolder.linkDealershipGroupView?.isVisible = true

            updateDealershipDivider(viewHolder)
        }
        DealerStockType.DISABLED -> {
            viewHolder.linkDealershipGroupView?.isVisible = false
        }
        DealerStockType.DEALER_STOCK -> {
            viewHolder.linkDealershipView.setSignpostAdAction(fullPageAd) { presenterCallback.openMoreVehiclesFromThisSeller(fullPageAd) }

            viewHolder.linkDealershipGroupView?.isVisible = true

            updateDealershipDivider(viewHolder)
        }
        // No dealer or no stock type: leave the dealership link as it is
        null -> {}
    }
}

/**
 * With a non-null anchor UriEncoder appends it to the URL; with the default null anchor the URL
 * comes back unchanged, so configureRetailerStoreUrl(url) returns url itself.
 */
fun configureRetailerStoreUrl(retailerStoresUrl: String, retailerStoresAnchor: String? = null): String {
    return retailerStoresAnchor?.let { UriEncoder().appendAnchor(retailerStoresUrl, it) } ?: retailerStoresUrl
}

/**
 * Only ever hides the divider, never shows it: it stays as setupAboutThisDealer left it while that
 * signpost is VISIBLE. A null signpost does not compare as VISIBLE, so the divider is hidden then
 * too.
 */
fun updateDealershipDivider(viewHolder: FpaViewHolder) {
    if (viewHolder.linkAboutThisDealer?.visibility != View.VISIBLE) {
        viewHolder.linkDealershipDividerView?.visibility = View.GONE
    }
}

/**
 * Formatting runs even when the view is null; the result is then discarded.
 */
fun setFormattedPhoneNumber(phoneNumber: String, phoneNumberView: TextView?) {
    val formattedPhoneNumberOne = PhoneNumberFormatter(phoneNumber).formattedPhoneNumber

    phoneNumberView?.text = formattedPhoneNumberOne
}

/**
 * A ConstraintLayout Group holds only the ids of its member views, so each id is looked up under
 * the root view and given the same listener, while making the group visible shows every member.
 * With a null root view the group is still shown but no listeners are attached.
 */
private fun setupGroupAdClicks(view: View?, group: Group?, ad: FullPageAd, clickAction: (FullPageAd) -> Unit) {
    group?.visibility = View.VISIBLE
    group?.referencedIds?.forEach { id ->
        view?.findViewById<View>(id)?.setOnClickListener { clickAction(ad) }
    }
}

/**
 * Same as setupGroupAdClicks, but every member passes the captured URL instead of the ad.
 */
private fun setupGroupUrlClicks(view: View?, group: Group?, url: String, clickAction: (String) -> Unit) {
    group?.visibility = View.VISIBLE
    group?.referencedIds?.forEach { id ->
        view?.findViewById<View>(id)?.setOnClickListener { clickAction(url) }
    }
}

/**
 * Both signpost extensions do nothing on a null receiver; the captured ad or URL is passed when
 * the signpost is clicked.
 */
private fun ATSignpost?.setSignpostAdAction(ad: FullPageAd, clickAction: (FullPageAd) -> Unit) {
    this?.setSignpostClickListener { clickAction(ad) }
}

private fun ATSignpost?.setSignpostUrlAction(url: String, clickAction: (String) -> Unit) {
    this?.setSignpostClickListener { clickAction(url) }
}

/**
 * Wires the email, visit website, location map and directions actions, in that order, each
 * deciding its own visibility.
 */
fun setupCTAs(
    view: View?,
    fpaViewHolder: FpaViewHolder,
    fullPageAd: FullPageAd,
    location: SearchLocation?,
    resources: Resources,
    callback: FullPageAdvertPresenterCallback,
    abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)
) {
    setupEmailCta(fpaViewHolder, fullPageAd, view, callback, resources.getBoolean(R.bool.isTablet))

    // setupVisitWebsiteCTA below decides the final visibility of the website group: it shows the
    // group again whenever a non-blank dealer website URL is found.
    if (fullPageAd.isTrade) {
        fpaViewHolder.visitWebsiteText?.text = resources.getString(R.string.visit_website_fpa_evo)
        fpaViewHolder.visitWebsiteIcon?.setBackgroundResource(R.drawable.ic_launch)
    } else {
        fpaViewHolder.visitWebsiteGroup?.visibility = View.GONE
    }

    // The link tint is applied in both branches, after the trade branch has set the icon
    // background.
    fpaViewHolder.visitWebsiteIcon?.backgroundTintList = resources.getColorStateList(R.color.blue_link, null)
    setupVisitWebsiteCTA(fpaViewHolder.visitWebsiteGroup, fullPageAd, view, callback,
        resources.getBoolean(R.bool.isTablet))

    setupLocationMapCta(fullPageAd, view, location, fpaViewHolder, resources, callback)

    setupDirectionsCta(fpaViewHolder.directionsGroup, fullPageAd, view, callback)
}

/**
 * Loads the dealer logo when one is present; with a dealer, sets up the about-dealer link or greys
 * the label, the dealer stock link when allowed and the rating. The private seller view is hidden
 * whether or not there is a dealer.
 */
fun setupDealerSpecificActions(
    resources: Resources,
    view: View?,
    fpaViewHolder: FpaViewHolder,
    fullPageAd: FullPageAd,
    callback: FullPageAdvertPresenterCallback,
    hideMoreStock: Boolean,
    fromCompare: Boolean,
    abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)
) {
    val dealerBannerImageView = fpaViewHolder.dealerBannerView
    val dealer = fullPageAd.dealer
    // isNullOrBlank().not() holds only when both the dealer and a logo with non-whitespace text
    // exist, so loadBitmap gets a non-null logo here.
    if (dealerBannerImageView != null && dealer?.dealerLogo.isNullOrBlank().not()) {
        loadBitmap(dealerBannerImageView, dealer?.dealerLogo)
        dealerBannerImageView.visibility = View.VISIBLE
    }

    if (dealer != null) {
        // A retailer stores URL alone is enough to show the link, even when the dealer itself
        // would not show it.
        if (dealer.shouldShowAboutThisDealer() || fullPageAd.retailerStoresUrl != null) {
            val fpaAboutThisDealerText = resources.getString(R.string.more_about_this_seller)
            setupAboutThisDealer(fpaViewHolder, fullPageAd, callback, fpaAboutThisDealerText)
        } else {
            fpaViewHolder.sellerTypeLabelView?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.ui_title))
            }
        }

        // The about-dealer setup above runs first, so that updateDealershipDivider inside
        // setupDealerStock sees the signpost's final visibility.
        if (shouldShowDealerStock(fullPageAd, hideMoreStock, fromCompare)) {
            setupDealerStock(fpaViewHolder, fullPageAd, resources, callback)
        }

        setupDealerRating(view, fpaViewHolder, fullPageAd, dealer, callback)
    }

    fpaViewHolder.privateSellerView?.visibility = View.GONE
}

/**
 * Each of the two numbers is shown and formatted only when non-blank. Views are never hidden here,
 * so a blank number leaves its view as the layout had it. Telesafe ads also show the protected
 * number tablet group.
 */
fun setupNumberInfo(
    fpaViewHolder: FpaViewHolder,
    fullPageAd: FullPageAd
) {
    val advertiserPhone = fullPageAd.advertiserPhone
    // Comparing with true turns a null number into false.
    if ((advertiserPhone?.isNotBlank()) == true) {
        fpaViewHolder.sellerNumberOne?.also {
            it.visibility = View.VISIBLE
            setFormattedPhoneNumber(advertiserPhone, it)
        }

    }


    val advertiserPhoneTwo = fullPageAd.advertiserPhoneTwo
    if ((advertiserPhoneTwo?.isNotBlank()) == true) {

        fpaViewHolder.sellerNumberTwo?.also {
            it.visibility = View.VISIBLE
            setFormattedPhoneNumber(advertiserPhoneTwo, it)
        }
    }

    if (fullPageAd.isTelesafe) {

        fpaViewHolder.protectedNumberTabletGroup?.visibility = View.VISIBLE

    }
}

/**
 * Swaps the seller type label for the private seller view. For telesafe ads, the learn-more link
 * opens the protected number info.
 */
fun setupViewForPrivate(fpaViewHolder: FpaViewHolder, fullPageAd: FullPageAd, callback: FullPageAdvertPresenterCallback) {
    fpaViewHolder.sellerTypeLabelView?.visibility = View.GONE

    fpaViewHolder.privateSellerView?.visibility = View.VISIBLE

    if (fullPageAd.isTelesafe) {

        fpaViewHolder.protectedNumberLearnMoreTextView?.also {
            it.visibility = View.VISIBLE
            it.setOnClickListener { onProtectedNumberInfoClick(callback, it)}
        }
    }
}


/**
 * The website URL comes from AdvertiserUtil, based on the dealer and the tablet flag. It only
 * decides visibility: the click passes the ad, not the URL, to visitSellerWebsite.
 */
fun setupVisitWebsiteCTA(visitWebsiteGroup: Group?, fullPageAd: FullPageAd, view: View?, callback: FullPageAdvertPresenterCallback, isTablet: Boolean) {
    val url = AdvertiserUtil.getDealerWebsite(fullPageAd.dealer, isTablet)
    if ((url?.isNotBlank()) == true) {
        setupGroupAdClicks(view, visitWebsiteGroup, fullPageAd, callback::visitSellerWebsite)
    } else {
        visitWebsiteGroup?.visibility = View.GONE
    }
}

/**
 * All four conditions must hold. For example, a trade ad with dealer id "123", not hidden and not
 * from compare, gives true; the same ad with dealer id "  " gives false.
 */
fun shouldShowDealerStock(fullPageAd: FullPageAd, hideMoreStock: Boolean, fromCompare: Boolean): Boolean {
    val isTradeAdvert = fullPageAd.isTrade
    return !hideMoreStock
            && !fromCompare
            && isTradeAdvert
            && fullPageAd.dealer?.id.isNullOrBlank().not()
}

private fun setupDealerRating(
    view: View?,
    viewHolder: FpaViewHolder,
    fullPageAd: FullPageAd,
    seller: Dealer,
    presenterCallback: FullPageAdvertPresenterCallback
) {
    val dealerRatingShouldShowRating = fullPageAd.dealerRatingShouldShowRating
    if (dealerRatingShouldShowRating.not()) {
        viewHolder.dealerReviewsGroup?.visibility = View.GONE
        viewHolder.dealerReviewInfo?.visibility = View.GONE
    } else {
        viewHolder.dealerReviewsGroup?.visibility = View.VISIBLE

        // Missing score or description values leave those views as they were.
        fullPageAd.dealerRatingScore?.also { viewHolder.reviewStars?.rating = it.toFloat() }
        fullPageAd.dealerRatingDescription?.also { viewHolder.dealerReviewsScore?.text = it }
        viewHolder.dealerReviewDescription?.also {
            fullPageAd.dealerRatingReviewDescription?.also { description -> it.text = description }
            // The review description text may be set, yet it is shown only when the seller has
            // reviews.
            it.visibility = if (seller.hasReviews()) View.VISIBLE else View.GONE
        }

        // The info link is shown only when an info path exists; in this branch it is otherwise
        // left unchanged.
        fullPageAd.dealerRatingInfoPath?.also { evoContentUrl ->
            viewHolder.dealerReviewInfo?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    onDealerRatingInfoClick(presenterCallback, evoContentUrl, it)
                }
            }
        }

        // The reviews group becomes clickable only when reviews exist. setupGroupUrlClicks returns
        // Unit, which is non-null, so the openDealerReviews fallback runs only when the retailer
        // stores reviews URL is null.
        if (seller.hasReviews()) {
            fullPageAd.dealerRatingRetailerStoresReviewsUrl?.let {
                setupGroupUrlClicks(view, viewHolder.dealerReviewsGroup, it, presenterCallback::openRetailerStores)
            } ?: setupGroupAdClicks(view, viewHolder.dealerReviewsGroup, fullPageAd, presenterCallback::openDealerReviews)
        }
    }
}

/**
 * The dealer's email takes precedence, falling back to the advertiser email when the dealer or its
 * address is null. Tablets use a dedicated button and hide the group; other devices make the whole
 * group clickable.
 */
private fun setupEmailCta(viewHolder: FpaViewHolder, fullPageAd: FullPageAd, view: View?, presenterCallback: FullPageAdvertPresenterCallback, isTablet: Boolean) {
    val emailAddress = fullPageAd.dealer?.getEmailAddress() ?: fullPageAd.advertiserEmail
    // A null address counts as not set.
    val emailSet = emailAddress?.isNotBlank() ?: false
    if (emailSet) {
        if (isTablet) {
            viewHolder.tabletEmailSellerButton?.also {
                it.setOnClickListener { onEmailSellerClick(presenterCallback, fullPageAd, it) }
                it.visibility = View.VISIBLE
            }
            viewHolder.emailSellerGroup?.visibility = View.GONE
        } else {
            setupGroupAdClicks(view, viewHolder.emailSellerGroup, fullPageAd, presenterCallback::emailSeller)
        }
    } else {
        viewHolder.emailSellerGroup?.visibility = View.GONE
    }
}

/**
 * Directions are offered only when the dealer's address is displayable; a null dealer hides the
 * group.
 */
private fun setupDirectionsCta(getDirectionsGroup: Group?, fullPageAd: FullPageAd, view: View?, presenterCallback: FullPageAdvertPresenterCallback) {
    val dealer = fullPageAd.dealer
    if (dealer?.isAddressDisplayable == true) {
        setupGroupAdClicks(view, getDirectionsGroup, fullPageAd, presenterCallback::getDealerDirections)
    } else {
        getDirectionsGroup?.visibility = View.GONE
    }
}

/**
 * Has three outcomes. A displayable dealer address gives a clickable map link in the link colour.
 * Otherwise, known search location, distance and a dealer without home delivery give plain town
 * and distance text in ui_copy. Anything else hides the group.
 */
private fun setupLocationMapCta(
    fullPageAd: FullPageAd,
    view: View?,
    searchLocation: SearchLocation?,
    viewHolder: FpaViewHolder,
    resources: Resources,
    presenterCallback: FullPageAdvertPresenterCallback
) {
    val dealer = fullPageAd.dealer
    val locationMapGroup = viewHolder.locationMapGroup

    val isDealerAddressDisplayable = dealer?.isAddressDisplayable == true

    if (isDealerAddressDisplayable) {
        setupGroupAdClicks(view, locationMapGroup, fullPageAd, presenterCallback::showDealerLocation)
        val viewContext = view?.context

        viewHolder.locationMapText?.text = resources.getString(R.string.location_map_fpa_evo)

        if (viewContext != null) {
            viewHolder.locationMapText?.setTextColor(ContextCompat.getColor(viewContext, R.color.blue_link))
            val drawableAux = viewHolder.locationMapIcon?.drawable
            if (drawableAux != null) {
                DrawableCompat.setTint(drawableAux, ContextCompat.getColor(viewContext, R.color.blue_link))
            }
        }
        // Returning here keeps the distance branch below from overwriting the link text and
        // colours.
        return
    }

    // Requires a search location with a location or postcode, a dealer, no home delivery product
    // and a known distance.
    val isDealerOrPrivateLocationAvailable =
        searchLocation?.hasLocationOrPostcode() == true && dealer != null && !dealer.hasHomeDeliveryProduct() && fullPageAd.distanceFromSearch != null
    if (isDealerOrPrivateLocationAvailable.not()) {
        locationMapGroup?.visibility = View.GONE
        return
    }

    // The distance is formatted by AdvertiserUtil together with the search postcode.
    val distanceLabel = AdvertiserUtil.getFormattedDistanceFromSearch(fullPageAd.distanceFromSearch, searchLocation?.postcode)
    // The town is lowercased in the UK locale and then gets only its first character title-cased:
    // "MILTON KEYNES" becomes "Milton keynes". A null town gives an empty string.
    val townLower = if (fullPageAd.town != null) fullPageAd.town?.lowercase(Locale.UK)?.replaceFirstChar { it.titlecase() } else ""
    viewHolder.locationMapText?.text = resources.getString(R.string.fpa_private_seller_location_text, townLower, distanceLabel)

    val viewContext = view?.context
    if (viewContext != null) {
        val drawable = viewHolder.locationMapIcon?.drawable
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(viewContext, R.color.ui_copy))
        }

        viewHolder.locationMapText?.setTextColor(ContextCompat.getColor(viewContext, R.color.ui_copy))

    }

}

private fun onEmailSellerClick(presenterCallback: FullPageAdvertPresenterCallback, fullPageAd: FullPageAd, view: View) {
    presenterCallback.emailSeller(fullPageAd)
}

private fun onProtectedNumberInfoClick(presenterCallback: FullPageAdvertPresenterCallback, view: View) {
    presenterCallback.openProtectedNumberInfo()
}

/**
 * Opens the content path captured when the listener was set as a composable page.
 */
private fun onDealerRatingInfoClick(presenterCallback: FullPageAdvertPresenterCallback, evoContentUrl: String, view: View) {
    presenterCallback.openComposablePage(evoContentUrl)
}
