/*
 * Describes a partial valuation failure by code and description, plus a trade-price boundary held
 * as text.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose

import java.io.Serializable

data class MyCarValuationPartialFailure(
        @Expose var code: String?,
        @Expose var description: String?,
        @Expose var tradePriceTooLowBoundary: String?
) : Serializable
