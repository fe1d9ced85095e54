/*
 * Holds what the user entered in the enquiry form. Names and email are required, and the other
 * fields may be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.enquiry

data class EnquiryFormData(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String?,
        val message: String?,
        val marketingConsent: Boolean?,
        val postcode: String?,
        val isLiveVideo: Boolean,
        val isMonthlyQuote: Boolean,
)
