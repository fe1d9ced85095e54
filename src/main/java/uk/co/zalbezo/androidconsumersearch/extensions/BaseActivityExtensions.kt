/*
 * Extension functions that let a BaseActivity pass dealer contact actions (calling, opening the
 * dealer website, opening directions) to the event bus as system events. Each builds a map keyed
 * by EventKey that holds the target, a phone number or URL, plus optional tracking payloads. An
 * ODS track builder is added only when both the ad and the search criteria are present.
 * buildOdsTrackBuilder fills that payload from the activity's application state. getDealerWebsite
 * picks the desktop or mobile site link by device type.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.util.location.DirectionsHelper

fun BaseActivity.launchDialler(contactDetails: DealerContactDetails,
                               referrer: Referrer,
                               fullPageAd: FullPageAd? = null,
                               searchCriteria: SearchCriteria? = null) {
    // The number comes from advertiserPhoneClean, and the map stays mutable so tracking entries
    // can be added before dispatch.
    val params: MutableMap<EventKey, Any?> = mutableMapOf(EventKey.PHONE_NUMBER to contactDetails.advertiserPhoneClean)

    if (fullPageAd != null) {
        params[EventKey.LINK_TRACK_DATA] = LinkTracker.callDealerFromAllocatedStock(referrer, fullPageAd)
    }

    // ODS tracking needs the search criteria as well as the ad, so a call without criteria sends
    // only the phone number and any link tracking.
    if (fullPageAd != null && searchCriteria != null) {
        params[EventKey.ODS_TRACK_DATA] = buildOdsTrackBuilder(this, fullPageAd, HandsetEvent.CLICK_TO_CALL,
                ODSEventSubType.VEHICLE_ENQUIRY, searchCriteria)
    }
    eventBus.activateSystemEvent(SystemEvent.LAUNCH_DIALER, params)
}

fun BaseActivity.launchDealerWebsite(dealer: Dealer,
                                     referrer: Referrer,
                                     fullPageAd: FullPageAd? = null,
                                     searchCriteria: SearchCriteria? = null) {
    // Tablets get the dealer's websiteLink and phones its mobileSiteLink; if that link is null,
    // empty or whitespace, no event is sent at all.
    val dealerWebsite = getDealerWebsite(dealer, isTablet)
    if (StringUtils.isNotBlank(dealerWebsite)) {
        val params: MutableMap<EventKey, Any?> = mutableMapOf(EventKey.URL to dealerWebsite)

        if (fullPageAd != null) {
            params[EventKey.LINK_TRACK_DATA] = LinkTracker.dealerWebsiteFromAllocatedStock(referrer, fullPageAd)
        }

        if (fullPageAd != null && searchCriteria != null) {
            params[EventKey.ODS_TRACK_DATA] = buildOdsTrackBuilder(this, fullPageAd, HandsetEvent.DEALER_WEBSITE_CLICK,
                    ODSEventSubType.VEHICLE_ENQUIRY, searchCriteria)
        }

        eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params)
    }
}

fun BaseActivity.launchDealerDirections(dealerContactDetails: DealerContactDetails,
                                        referrer: Referrer,
                                        fullPageAd: FullPageAd? = null,
                                        searchCriteria: SearchCriteria? = null) {
    val dealer = dealerContactDetails.dealer
    // Nothing is sent when the details have no dealer or when the dealer's address is not
    // displayable.
    if (dealer != null) {
        if (dealer.isAddressDisplayable) {
            val params: MutableMap<EventKey, Any?> = mutableMapOf()
            val directionsToDealerUrl = DirectionsHelper
                    .getDirectionsToDealerUrl(searchCriteria?.location, dealer)
            params[EventKey.URL] = directionsToDealerUrl
            // Unlike the other launchers, this one adds link tracking even when no ad is supplied.
            params[EventKey.LINK_TRACK_DATA] = LinkTracker
                    .directions(referrer, dealer, dealerContactDetails, searchCriteria, false)

            if (fullPageAd != null && searchCriteria != null) {
                params[EventKey.ODS_TRACK_DATA] = buildOdsTrackBuilder(this, fullPageAd,
                        HandsetEvent.DEALER_DIRECTIONS_CLICK, ODSEventSubType.VEHICLE_ENQUIRY, searchCriteria)
            }
            eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params)
        }
    }
}

private fun buildOdsTrackBuilder(activity: BaseActivity,
                                 ad: FullPageAd,
                                 event: HandsetEvent,
                                 type: ODSEventSubType,
                                 criteria: SearchCriteria): ODSTrackBuilder {
    // The dealer id is null when the ad has no dealer, and the journey context is read from
    // TrackingUtil at call time.
    val csaApplication = activity.csaApplication
    return ODSTracking.createODSTrackBuilder(csaApplication.applicationPreferences,
            event,
            type,
            ConsumerSearchApplication.getUserAgent(),
            csaApplication.version,
            criteria,
            ad.advertId,
            ad.dealer?.id,
            TrackingUtil.getCurrentJourneyContext())

}

/**
 * Returns null for a null dealer; for example, onTablet true returns websiteLink and false returns
 * mobileSiteLink.
 */
fun getDealerWebsite(dealer: Dealer?, onTablet: Boolean): String? = dealer?.let { return@let if (onTablet) it.websiteLink else it.mobileSiteLink }
