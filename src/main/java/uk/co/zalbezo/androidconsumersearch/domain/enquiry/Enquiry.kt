/*
 * Describes an enquiry to a seller: what it concerns, how to send a form over an event bus, which
 * event answers it, and how to track submission.
 */
package uk.co.zalbezo.androidconsumersearch.domain.enquiry

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import java.io.Serializable

/**
 * Extends Serializable, so the stored properties of implementations must also be serializable.
 */
interface Enquiry : Serializable {
    val dealerContactDetails: DealerContactDetails?
    val channel: Channel
    val make: String?
    val model: String?
    val price: String?
    val responseEvent: SystemEvent
    val checkboxOptions: List<String>?

    fun sendEnquiry(eventBus: EventBus, enquiryData: EnquiryFormData)
    fun trackSubmitForm(eventBus: EventBus)
}
