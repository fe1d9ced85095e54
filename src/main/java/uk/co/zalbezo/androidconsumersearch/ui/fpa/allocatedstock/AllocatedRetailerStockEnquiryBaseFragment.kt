/*
 * Provides the shared behaviour for the allocated-stock enquiry screens: a titled action bar and
 * an inner set of click listeners for dealer actions. Clicking call, directions or website builds
 * an EventKey map holding the target (a phone number or URL), link-tracking data tagged with the
 * subclass's referrerForTracking, and a fresh ODS track builder from createOdsTrackBuilder, then
 * fires a SystemEvent on the event bus. Showing the map and opening the about-dealer screen hand
 * off to DealerMapHelper and AdvertiserUtil instead. Subclasses must supply the referrer and
 * create the listener set with the ad being shown.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.view.View

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DealerMapHelper
import uk.co.zalbezo.androidconsumersearch.ui.nearme.DefaultDealerDataProvider
import uk.co.zalbezo.androidconsumersearch.ui.nearme.PhoneDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.ui.nearme.TabletDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.util.location.DirectionsHelper

/**
 * A base BaseFragment for the enquiry and confirmation pages
 */
abstract class AllocatedRetailerStockEnquiryBaseFragment : BaseFragment() {

    /**
     * A new configuration is built on each call and only its title is set; every other setting
     * keeps the ActionBarConfiguration defaults.
     */
    override fun getActionBarConfiguration(): ActionBarConfiguration? {
        val configuration = ActionBarConfiguration()
        configuration.setTitle(getString(R.string.secure_this_deal))
        return configuration
    }

    /**
     * Creates the [ODSTrackBuilder] from the provided ad.
     * 
     * @param ad - ad where user has made the ODS tracking event.
     * @param event - the ODS event type used for the tracking
     * @param type - Used for ODS tracking enquiry type
     * @return populated ODSTrackBuilder
     */
    private fun createOdsTrackBuilder(ad: FullPageAd, event: HandsetEvent, type: ODSEventSubType): ODSTrackBuilder {
        val advertId = ad.getAdvertId()
        // The dealer may be null, in which case a null id is passed on to the builder instead of
        // failing.
        val id = ad.getDealer()?.getId()
        val application = getApplication()
        // If getApplication() returns null, the preferences are null and are passed through
        // unchanged.
        val preferences = application?.getApplicationPreferences()
        val userAgent = ConsumerSearchApplication.getUserAgent()
        val applicationForVersion = getApplication()
        // getApplication() is called again here, with the same null handling, so the version may
        // also be null.
        val version = applicationForVersion?.getVersion()
        // The builder is created again on every click, so search criteria and journey context
        // reflect the moment of the click, not the moment the listener was made.
        val searchCriteria = getSearchCriteriaFromSearchManager()
        val currentJourneyContext = TrackingUtil.getCurrentJourneyContext()
        return ODSTracking.createODSTrackBuilder(
            preferences, event, type, userAgent, version,
            searchCriteria, advertId, id, currentJourneyContext
        )
    }

    /**
     * Each concrete screen returns its own value; it tags the link tracking for call, directions
     * and website clicks and is passed to the map helper.
     */
    protected abstract val referrerForTracking: Referrer

    /**
     * This only delegates to the superclass; no cleanup of its own is done here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An implementation of the [AllocatedStockClickListeners] interface providing basic
     * onClick actions for all clickable elements on this screen that are left unspecified.
     */
    open inner class AllocatedStockBaseClickListeners
    /**
     * Constructor requires a [FullPageAd] as the other methods in this class depend on this
     */(val fullPageAd: FullPageAd) : AllocatedStockClickListeners { // used for building dial intents, directions etc.
        // It wraps the ad with the search criteria captured when the listener set is constructed;
        // the call, map, directions and website listeners read phone, dealer and location from it.
        val dealerDataProvider: DefaultDealerDataProvider

        init {
            // The cast requires the ad to also be a ContactDetails; otherwise construction throws
            // ClassCastException.
            this.dealerDataProvider =
                DefaultDealerDataProvider(fullPageAd as ContactDetails, getSearchCriteriaFromSearchManager())
        }

        // Each call returns a new listener that opens the about-dealer screen for this ad, passing
        // isTablet() so the right layout is chosen.
        override fun moreAboutThisDealerListener(): View.OnClickListener {
            return object : View.OnClickListener { //launches the about this dealer screen
                override fun onClick(view: View?) {
                    AdvertiserUtil.launchAboutThisDealerFragment(
                        getEventBus(),
                        getFragmentManager(),
                        fullPageAd,
                        isTablet()
                    )
                }
            }
        }

        override fun callListener(): View.OnClickListener {
            return object : View.OnClickListener { //default provides phone call
                override fun onClick(view: View?) {
                    // LinkedHashMap keeps the insertion order: phone number, link tracking, then
                    // ODS tracking.
                    val stringObjectMap: MutableMap<EventKey, Any?> = LinkedHashMap<EventKey, Any?>()
                    // The cleaned advertiser phone is taken from the contact-details wrapper, not
                    // from the ad directly.
                    stringObjectMap.put(
                        EventKey.PHONE_NUMBER,
                        dealerDataProvider.getContactDetails().getAdvertiserPhoneClean()
                    )
                    stringObjectMap.put(
                        EventKey.LINK_TRACK_DATA,
                        LinkTracker.callDealerFromAllocatedStock(referrerForTracking, fullPageAd)
                    )
                    stringObjectMap.put(
                        EventKey.ODS_TRACK_DATA,
                        createOdsTrackBuilder(fullPageAd, HandsetEvent.CLICK_TO_CALL, ODSEventSubType.VEHICLE_ENQUIRY)
                    )
                    val eventBus = getEventBus()
                    // Without an event bus the click does nothing, and the tracking objects
                    // already built are discarded.
                    if (eventBus != null) {
                        eventBus.activateSystemEvent(SystemEvent.LAUNCH_DIALER, stringObjectMap)
                    }
                }
            }
        }

        override fun showOnMapListener(): View.OnClickListener {
            return object : View.OnClickListener { //default will display phone or tablet map
                override fun onClick(view: View?) {
                    // A missing application is treated as Google Play being unavailable.
                    val helper = DealerMapHelper(getApplication()?.isGooglePlayAvailable() ?: false, getEventBus())
                    // A new map fragment instance is created on each click, chosen by device type.
                    val fragment = if (isTablet())
                        TabletDealerMapFragment()
                    else
                        PhoneDealerMapFragment()

                    // fragmentManager here is the property form of the getFragmentManager() used
                    // by the about-dealer listener.
                    helper.viewDealerOnMap(
                        fragmentManager,
                        fragment,
                        dealerDataProvider,
                        createOdsTrackBuilder(
                            fullPageAd,
                            HandsetEvent.DEALER_MAP_CLICK,
                            ODSEventSubType.VEHICLE_ENQUIRY
                        ),
                        fullPageAd,
                        referrerForTracking
                    )
                }
            }
        }

        override fun directionsListener(): View.OnClickListener {
            return object : View.OnClickListener { //opens the directions to the dealer
                override fun onClick(view: View?) {
                    val dealer = dealerDataProvider.getDealer()
                    // When the dealer is null or its address is hidden, nothing is built or sent:
                    // no URL, no tracking, no event.
                    if (dealer != null && dealer.isAddressDisplayable()) { //if the address should be hidden don't allow to load directions
                        // The URL combines the provider's location with the dealer from the
                        // contact details.
                        val url = DirectionsHelper.getDirectionsToDealerUrl(
                            dealerDataProvider.getLocation(),
                            dealerDataProvider.getContactDetails().getDealer()
                        )
                        val stringObjectMap: MutableMap<EventKey, Any?> = LinkedHashMap<EventKey, Any?>()
                        stringObjectMap.put(EventKey.URL, url)
                        stringObjectMap.put(
                            EventKey.LINK_TRACK_DATA, LinkTracker.directions(
                                referrerForTracking,
                                dealerDataProvider.getDealer(),
                                dealerDataProvider.getContactDetails(),
                                dealerDataProvider.getSearchCriteria(),
                                false
                            )
                        )
                        stringObjectMap.put(
                            EventKey.ODS_TRACK_DATA,
                            createOdsTrackBuilder(
                                fullPageAd,
                                HandsetEvent.DEALER_DIRECTIONS_CLICK,
                                ODSEventSubType.VEHICLE_ENQUIRY
                            )
                        )
                        val eventBus = getEventBus()
                        // This is the same OPEN_WEB_PAGE event the website listener fires; only
                        // the URL and the tracking payloads differ.
                        eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, stringObjectMap)
                    }
                }
            }
        }

        override fun websiteListener(): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The isTablet flag is passed through, so the returned website can differ
                    // between tablet and phone.
                    val dealerWebsite = AdvertiserUtil.getDealerWebsite(dealerDataProvider.getDealer(), isTablet)
                    // isNotBlank rejects null, empty and whitespace-only values, so a dealer
                    // without a website makes the click do nothing.
                    if (StringUtils.isNotBlank(dealerWebsite)) {
                        val stringObjectMap: MutableMap<EventKey, Any?> = LinkedHashMap<EventKey, Any?>()
                        stringObjectMap.put(EventKey.URL, dealerWebsite)
                        stringObjectMap.put(
                            EventKey.LINK_TRACK_DATA,
                            LinkTracker.dealerWebsiteFromAllocatedStock(referrerForTracking, fullPageAd)
                        )
                        stringObjectMap.put(
                            EventKey.ODS_TRACK_DATA,
                            createOdsTrackBuilder(
                                fullPageAd,
                                HandsetEvent.DEALER_WEBSITE_CLICK,
                                ODSEventSubType.VEHICLE_ENQUIRY
                            )
                        )
                        val eventBus = getEventBus()
                        eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, stringObjectMap)
                    }
                }
            }
        }
    }
}
