/*
 * Turns a filled-in enquiry form into a seller email request and posts it on the event bus.
 * sendEnquiry builds the request from the form, dealer and ad, then fires SEND_SELLER_EMAIL
 * carrying it. responseEvent names EMAIL_SELLER_COMPLETE as the matching reply, and
 * trackSubmitForm records the submission separately.
 */
package uk.co.zalbezo.androidconsumersearch.domain.enquiry

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

/**
 * The price passed to BaseEnquiry is the ad's formatted price, so it is null when no ad is given.
 */
abstract class DealerEmailEnquiry(
    dealerContactDetails: DealerContactDetails?,
    make: String?,
    model: String?,
    checkboxOptions: List<String>?,
    private val fullPageAd: FullPageAd?
) : BaseEnquiry(dealerContactDetails, make, model, fullPageAd?.formattedPrice, checkboxOptions) {
    /**
     * Dealer and advert ids are null when their source is missing. A copy to the sender is always
     * requested.
     */
    private fun buildEmailRequest(enquiryData: EnquiryFormData) = EmailRequest(
        channel.pluralisedName,
        enquiryData.message,
        did = dealerContactDetails?.dealer?.id,
        advertID = fullPageAd?.advertId,
        sendCopy = true,
        marketingConsent = enquiryData.marketingConsent
    ).apply {
        // Contact and option fields are set after construction from the form.
        forename = enquiryData.firstName
        surname = enquiryData.lastName
        emailAddress = enquiryData.email
        telephone = enquiryData.phoneNumber
        liveVideo = enquiryData.isLiveVideo
        monthlyQuote = enquiryData.isMonthlyQuote
    }

    override fun sendEnquiry(eventBus: EventBus, enquiryData: EnquiryFormData) {
        eventBus.activateSystemEvent(
            SystemEvent.SEND_SELLER_EMAIL,
            EventBus.createEventParam(EventKey.EMAIL_REQUEST, buildEmailRequest(enquiryData))
        )
    }

    override val responseEvent: SystemEvent
        get() = SystemEvent.EMAIL_SELLER_COMPLETE

    override fun trackSubmitForm(eventBus: EventBus) {
        LinkTracker.trackAllocatedStockSendToSeller(eventBus, fullPageAd)
    }
}
