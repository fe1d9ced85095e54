/*
 * Holds a vehicle valuation response: private and part-exchange values, an optional partial
 * failure, error codes, a message and a numeric code. All are nullable and Gson-exposed.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose

import java.io.Serializable

data class MyCarValuation(
        @Expose var privateValue: MyCarValuationValue?,
        @Expose var partExValue: MyCarValuationValue?,
        @Expose var partialFailure: MyCarValuationPartialFailure?,
        @Expose var errorCodes: List<String>?,
        @Expose var message: String?,
        @Expose var code: Int?
) : Serializable
