package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import java.io.Serializable

/**
 * Data class holding the user's details entered in the allocated retailer stock enquiry form
 */
data class AllocatedRetailerStockEnquiryFormData(val firstName: String?, val lastName: String?,
                                                 val email: String?, val telephone: String?) : Serializable
