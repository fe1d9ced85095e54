/*
 * Holds the enquiry fields that concrete enquiries share. It leaves the channel, sending, the
 * response event and tracking to subclasses.
 */
package uk.co.zalbezo.androidconsumersearch.domain.enquiry

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails

abstract class BaseEnquiry(
    override val dealerContactDetails: DealerContactDetails?,
    override val make: String?,
    override val model: String?,
    override val price: String?,
    override val checkboxOptions: List<String>?
) : Enquiry
