/*
 * Serializable leasing offer holding payment texts, a description and a deeplink, each nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class LeasingListing(
    val initialPaymentFormatted: String?,
    val perMonthPaymentFormatted: String?,
    val description: String?,
    val deeplinkURI: String?
): Serializable
