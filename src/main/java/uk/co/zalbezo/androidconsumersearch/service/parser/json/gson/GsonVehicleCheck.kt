/*
 * Pairs a vehicle-check summary with its details as parsed from JSON.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

data class GsonVehicleCheck(
    @SerializedName("summary")
    val summary: GsonVehicleCheckSummary?,
    @SerializedName("details")
    val details: GsonVehicleCheckDetails?
)
