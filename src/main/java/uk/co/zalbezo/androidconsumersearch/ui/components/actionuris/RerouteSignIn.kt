package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.service.analytics.WebHandoverTrackingParams

/**
 * @param url The url for the page the customer wants to see
 * @param isLoggedIn If the customer is already logged in
 * @param trackingParams Web handover tracking params
 */
data class RerouteSignIn (
    val url: String,
    val isLoggedIn: Boolean,
    val trackingParams: WebHandoverTrackingParams
)
