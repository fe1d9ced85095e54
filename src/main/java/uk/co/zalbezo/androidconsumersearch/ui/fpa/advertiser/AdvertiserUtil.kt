/*
 * Fills in the advertiser section of a full page ad and turns its controls on or off: the email
 * and website buttons, the directions and map links, the seller label and the phone number. Each
 * setter finds a child view by id inside the container it is given. If the container or the child
 * is missing, that view is skipped. An enabled control gets its click listener, and the directions
 * and map links also get the blue icon and the action colour. A disabled control loses its
 * listener and gets the disabled icon and the copy colour. setShowLocationLinkText can also store
 * a distance on the advert's dealer object while it sets the map link text.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.PhoneAboutThisDealerFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.TabletAboutThisDealerFragment
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.DealerPageControlHelper
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * A utility class for actions regarding advertiser information
 */
object AdvertiserUtil {
    /**
     * The email button is enabled if either the dealer's email address or the advert's advertiser
     * email is not blank. So a private advert with no dealer can still offer email when the advert
     * carries an address.
     */
    @JvmStatic
    fun setAdvertiserEmail(advertiserContainer: View?, dealer: Dealer?, fullPageAd: FullPageAd?, emailClickListener: View.OnClickListener?) {
        val advertEmailEnabled: Boolean = dealer != null && StringUtils.isNotBlank(dealer.emailAddress)
                    || (fullPageAd != null && StringUtils.isNotBlank(fullPageAd.advertiserEmail))
        val requestUserDetails = advertiserContainer?.findViewById<Button>(R.id.emailButton)
        if (requestUserDetails != null) {
            if (advertEmailEnabled) {
                requestUserDetails.setOnClickListener(emailClickListener)
                requestUserDetails.isEnabled = true
            } else {
                // Clearing the listener as well means a listener from an earlier binding does not
                // stay on a reused button.
                requestUserDetails.isEnabled = false
                requestUserDetails.setOnClickListener(null)
            }
        }
    }

    /**
     * With no advert passed in, only the dealer's email address decides whether the button is
     * enabled.
     */
    @JvmStatic
    fun setAdvertiserEmail(advertiserContainer: View?, dealer: Dealer?, emailClickListener: View.OnClickListener?) = setAdvertiserEmail(advertiserContainer, dealer, null, emailClickListener)

    /**
     * Does nothing if the view or the child is missing. A null text clears the TextView.
     */
    @JvmStatic
    fun setViewText(view: View?, viewResource: Int, text: String?) {
        if (view != null) {
            val textView = view.findViewById<TextView>(viewResource)
            if (textView != null) textView.text = text
        }
    }

    /**
     * Builds fresh criteria that keep only the location and channel of the current search, so
     * other refinements are dropped. It then adds a dealer id refinement. With null current
     * criteria, null is passed for both the location and the channel.
     */
    @JvmStatic
    fun buildCriteriaForDealerStock(currentSearchCriteria: SearchCriteria?, dealerId: String?): SearchCriteria {
        val searchCriteria = SearchCriteria(currentSearchCriteria?.location)
        searchCriteria.channel = currentSearchCriteria?.channel
        searchCriteria.addRefinement(SearchRefinement.DEALER_ID, SimpleSearchParameter(dealerId))
        return searchCriteria
    }

    /**
     * Tablets get the dealer's full website link and phones get the mobile site link. A null
     * dealer gives null.
     */
    @JvmStatic
    fun getDealerWebsite(dealer: Dealer?, onTablet: Boolean): String? {
        var dealerWebsite: String? = null
        if (dealer != null) {
            dealerWebsite = if (onTablet) {
                dealer.websiteLink
            } else {
                dealer.mobileSiteLink
            }
        }
        return dealerWebsite
    }

    /**
     * A blank distance is returned unchanged, so null stays null. Otherwise the formatted mileage
     * is followed by "from" and the postcode upper-cased in the English locale, or by "away" when
     * there is no postcode.
     */
    @JvmStatic
    fun getFormattedDistanceFromSearch(defaultDistance: String?, searchPostcode: String?): String? {
        var distanceFromSearchFormatted = defaultDistance
        if (StringUtils.isNotBlank(defaultDistance)) {
            distanceFromSearchFormatted = if (StringUtils.isNotBlank(searchPostcode)) {
                "${AdvertUtil.getFormattedMileage(defaultDistance)} from " + StringUtils.upperCase(searchPostcode, Locale.ENGLISH)
            } else {
                AdvertUtil.getFormattedMileage(defaultDistance) + " away"
            }
        }
        return distanceFromSearchFormatted
    }

    @JvmStatic
    fun launchAboutThisDealerFragment(eventBus: EventBus?, fragmentManager: FragmentManager?, fullPageAd: FullPageAd?, tablet: Boolean) {
        // Returns before any tracking when there is no advert or the advert has no dealer, so
        // adverts without a dealer record no about-this-dealer events.
        if (fullPageAd == null) return
        val dealer = fullPageAd.dealer ?: return
        val channel = fullPageAd.channel
        // Page and link tracking run even when fragmentManager is null and no screen is shown.
        PageTracker.trackAboutThisDealer(eventBus, channel)
        LinkTracker.trackAboutThisDealer(eventBus, channel, ViewOrigin.FPA, fullPageAd.advertId)
        if (fragmentManager != null) {
            val args = Bundle()
            args.putSerializable("keyDealer", dealer)
            args.putSerializable(StorageKey.CHANNEL, channel)
            // The tablet flag alone picks which dealer fragment class is shown. Both get the same
            // arguments.
            val aboutThisDealerFragment: Fragment = if(tablet) {
                TabletAboutThisDealerFragment()
            } else {
                PhoneAboutThisDealerFragment()
            }
            aboutThisDealerFragment.arguments = args
            FragmentHelper.launchFragmentFullScreen(fragmentManager, aboutThisDealerFragment, true)
        }
    }

    /**
     * Directions are enabled only when there is a dealer whose address may be displayed. Setting
     * up the click behaviour is delegated to DealerPageControlHelper, and then the icon, colour
     * and enabled state are set. A private seller, which has no dealer, gets the disabled grey
     * style.
     */
    @JvmStatic
    fun setAdvertiserDirections(application: ConsumerSearchApplication, advertiserContainer: View?, contactDetails: ContactDetails?, currentSearchCriteria: SearchCriteria?,
                                referrer: Referrer?, journeyContext: JourneyContext?, fromDealerMap: Boolean) {
        val directionsTextView: TextView? = advertiserContainer?.findViewById(R.id.fpa_directions)
        val dealer = contactDetails?.dealer
        if (dealer != null && dealer.isAddressDisplayable) {
            DealerPageControlHelper.setupDealerDirectionsButton(dealer, application, directionsTextView, contactDetails, currentSearchCriteria, referrer, journeyContext, fromDealerMap)
            directionsTextView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_blue, 0, 0, 0)
            directionsTextView?.setTextColor(ContextCompat.getColor(application, R.color.ui_action))
            directionsTextView?.isEnabled = true
        } else {
            directionsTextView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_disabled, 0, 0, 0)
            directionsTextView?.setTextColor(ContextCompat.getColor(application, R.color.ui_copy))
            directionsTextView?.isEnabled = false
        }
    }

    /**
     * Shows the dealer's name, or the private seller string from the container's resources when
     * there is no dealer. A null container leaves nothing to set.
     */
    @JvmStatic
    fun setAdvertiserLabel(advertiserContainer: View?, contactDetails: ContactDetails?) {
        val dealer = contactDetails?.dealer
        setViewText(advertiserContainer, R.id.sellerTypeLabel, if (dealer != null) dealer.name
                else advertiserContainer?.resources?.getString(R.string.privateSeller))
    }

    @JvmStatic
    fun setAdvertiserLocation(advertiserContainer: View?, fullPageAd: FullPageAd?,
                              location: SearchLocation?, resources: Resources?,
                              mapClickListener: View.OnClickListener?) {

        // The link text is set before the listener check, so it is refreshed whether or not the
        // link ends up enabled.
        val mapLink = advertiserContainer?.findViewById<TextView>(R.id.mapLink)
        mapLink?.let {
            setShowLocationLinkText(mapLink, fullPageAd, location)
            // Whether the link is enabled depends only on a listener being supplied, not on
            // whether the advert has a location. The text colour is changed only when resources
            // are given.
            if (mapClickListener != null) {
                mapLink.setOnClickListener(mapClickListener)
                if (resources != null) mapLink.setTextColor(resources.getColor(R.color.ui_action))
                mapLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_blue, 0, 0, 0)
                mapLink.isEnabled = true
            } else {
                mapLink.setOnClickListener(null)
                if (resources != null) mapLink.setTextColor(resources.getColor(R.color.ui_copy))
                mapLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_grey_disabled, 0, 0, 0)
                mapLink.isEnabled = false
            }
        }
    }

    /**
     * Null contact details give null text, which clears the number.
     */
    @JvmStatic
    fun setAdvertiserTelephone(advertiserContainer: View?, contactDetails: ContactDetails?) = setViewText(advertiserContainer, R.id.telNumber, contactDetails?.advertiserPhone)

    @JvmStatic
    fun setAdvertiserWebsite(advertiserContainer: View?, dealer: Dealer?, websiteClickListener: View.OnClickListener?, onTablet: Boolean) {
        // Enabled only when the dealer has a non-blank link for this device type, as chosen by
        // getDealerWebsite.
        val advertWebsiteEnabled = dealer != null && StringUtils.isNotBlank(getDealerWebsite(dealer, onTablet))
        val websiteLink = advertiserContainer?.findViewById<View>(R.id.websiteButton)
        if (websiteLink != null) {
            if (advertWebsiteEnabled) {
                websiteLink.setOnClickListener(websiteClickListener)
                websiteLink.isEnabled = true
            } else {
                websiteLink.isEnabled = false
                websiteLink.setOnClickListener(null)
            }
            // INVISIBLE keeps the button's layout space when there is no dealer. A dealer without
            // a link gets a visible but disabled button.
            websiteLink.visibility = if (dealer == null) View.INVISIBLE else View.VISIBLE
        }
    }

    @JvmStatic
    fun setShowLocationLinkText(mapLink: TextView?, fullPageAd: FullPageAd?, searchLocation: SearchLocation?) {
        if (mapLink != null) {
            // Nullable because the advert may be null. The check below treats a null advert as not
            // expired.
            val advertExpired = fullPageAd?.isExpired
            if (searchLocation != null && searchLocation.hasLocationOrPostcode() && advertExpired != true) {
                // Shows the advert's distance from the searched location, with the search postcode
                // when there is one.
                mapLink.text = getFormattedDistanceFromSearch(fullPageAd?.distanceFromSearch, searchLocation.postcode)
                //If a distance has not been added to the dealer, add it
                if (fullPageAd?.dealer != null && StringUtils.isBlank(fullPageAd.dealer?.formattedDistanceInMiles)
                        && NumberUtils.isDigits(fullPageAd.distanceFromSearch)) {
                    // Copies the distance to the dealer only when it is all digits. For example,
                    // "12" sets 12 miles, while "12.5" fails isDigits and leaves the dealer
                    // unchanged.
                    fullPageAd.dealer?.setDistanceInMiles(fullPageAd.distanceFromSearch?.toInt() ?: 0)
                }
            } else {
                //Special case for expired ads - we can still show a distance, but we need to show the distance from the user, rather than the distance from the original postcode
                if (fullPageAd?.dealer != null && fullPageAd.isExpired && StringUtils.isNotBlank(fullPageAd.dealer?.formattedDistanceInMiles)) {
                    // An expired advert shows the dealer's distance from the user, but only when
                    // the dealer already has a non-blank formatted distance.
                    mapLink.text = fullPageAd.dealer?.formattedDistanceInMilesFromUser
                } else {
                    // The fallback when there is no usable search location, or the advert is
                    // expired and its dealer has no distance.
                    mapLink.setText(R.string.show_location)
                }
            }
        }
    }
}
