/*
 * Base for new-car quote enquiries. It holds the configured vehicle choices and, on submit, builds
 * a lead request from them plus the user's form data. It publishes that request on the event bus
 * as a quote request and expects NEW_CAR_LEAD_SENT back. Submission is tracked through LinkTracker
 * with the enquiry's channel.
 */
package uk.co.zalbezo.androidconsumersearch.domain.enquiry

import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.newcar.json.NewCarLeadRequest
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

abstract class NewCarEnquiry constructor(
    dealerContactDetails: DealerContactDetails?,
    make: String?,
    model: String?,
    price: String?,
    checkboxOptions: List<String>?,
    val fuelType: String?,
    val numberOfDoors: String?,
    val driveType: String?,
    val colour: String?,
    val transmission: String?,
    val generationId: String?,
    val upholstery: String?,
    val extras: List<String>?,
    val derivativeId: String?,
    var message: String?
) : BaseEnquiry(dealerContactDetails, make, model, price, checkboxOptions) {

    override val responseEvent: SystemEvent
        get() = SystemEvent.NEW_CAR_LEAD_SENT

    override fun sendEnquiry(eventBus: EventBus, enquiryData: EnquiryFormData) {
        eventBus.activateSystemEvent(SystemEvent.REQUEST_NEW_CAR_QUOTE, EventBus.createEventParam(EventKey.NEW_CAR_REQUEST_DATA, createLeadRequest(enquiryData)))
    }

    override fun trackSubmitForm(eventBus: EventBus) {
        LinkTracker.trackNewCarConfigContactSeller(eventBus, channel)
    }

    /**
     * Arguments are positional, so their order must match NewCarLeadRequest's constructor. The
     * door count is kept only when NumberUtils.isDigits accepts it: "5" passes, while "5dr", empty
     * or null become null. Extras are joined with commas, e.g. [a, b] gives "a,b", and null stays
     * null.
     */
    private fun createLeadRequest(data: EnquiryFormData): NewCarLeadRequest {
        return NewCarLeadRequest(
            false,
            fuelType,
            if (NumberUtils.isDigits(numberOfDoors)) numberOfDoors else null,
            null,
            driveType,
            colour,
            transmission,
            dealerContactDetails?.dealer?.id,
            price,
            generationId,
            extras?.joinToString(","),
            null,
            data.firstName,
            data.lastName,
            data.email,
            data.postcode,
            data.phoneNumber,
            derivativeId,
            true,
            data.marketingConsent,
            upholstery,
            data.message
        )
    }
}
