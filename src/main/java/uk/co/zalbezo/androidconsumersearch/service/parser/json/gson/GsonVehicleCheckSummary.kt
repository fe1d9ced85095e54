/*
 * Holds one vehicle check summary as Gson reads it, each property bound to its @SerializedName
 * key, with the nested status object mapped into GsonStatus.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

data class GsonVehicleCheckSummary(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("status") val status: GsonStatus?,
        @SerializedName("allClear") val allClear: Boolean?,
        @SerializedName("isBasicCheck") val isBasicCheck: Boolean?,
        @SerializedName("trackingStatus") val trackingStatus: String?
) {

    /**
     * Every status field is nullable, so an absent key stays null.
     */
    data class GsonStatus(@SerializedName("text") val text: String?,
                          @SerializedName("type") val type: String?,
                          @SerializedName("message") val message: String?)

}
