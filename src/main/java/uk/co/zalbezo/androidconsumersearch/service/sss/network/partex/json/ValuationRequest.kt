/*
 * Groups a vehicle's inputs for a valuation request. Every field is private. Only valuationType is
 * non-null, and mileage is an Int here.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json

import java.io.Serializable

data class ValuationRequest(
        private val vrm: String?,
        private val mileage: Int?,
        private val atDerivativeId: String?,
        private val firstRegistrationDate: String?,
        private val valuationType: ValuationType
): Serializable
