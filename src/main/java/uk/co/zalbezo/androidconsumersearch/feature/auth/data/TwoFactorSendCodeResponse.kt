/*
 * Holds the delivery method and partial number for a sent two-factor code, as a Serializable
 * value.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Serializable

data class TwoFactorSendCodeResponse(
    val twoFactorDeliveryMethod: String,
    val partialTwoFactorNumber: String
) : Serializable
