/*
 * Gson fills these nested data classes by reflection, matching each property to its
 * @SerializedName key. Every property is nullable because absent keys are left null, so callers
 * must null-check at each level. The action class is shared between the top level and each issue's
 * additional info, so both places parse to the same shape.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

/**
 * The details section of a vehicle check; every part may be missing from the response.
 */
data class GsonVehicleCheckDetails(
        @SerializedName("lastChecked") val lastChecked: String?,
        @SerializedName("checks") val checks: List<GsonVehicleCheckItem>?,
        @SerializedName("footer") val footer: GsonVehicleCheckFooter?,
        @SerializedName("nonCriticalChecks") val nonCriticalChecks: List<String>?,
        @SerializedName("action") val action: GsonVehicleCheckAction?,
        @SerializedName("issues") val issues: List<GsonVehicleCheckIssue>?
) {

    /**
     * status is kept as a raw string; this class enforces no set of allowed values.
     */
    data class GsonVehicleCheckItem(@SerializedName("status") val status: String?,
                                    @SerializedName("description") val description: String?,
                                    @SerializedName("tooltip") val tooltip: String?)

    /**
     * The footer and its items list can each be null independently, so a present footer may still
     * have no items.
     */
    data class GsonVehicleCheckFooter(@SerializedName("items") val items: List<GsonVehicleCheckFooterItem>?) {

        data class GsonVehicleCheckFooterItem(@SerializedName("kind") val kind: String?,
                                              @SerializedName("text") val text: String?,
                                              @SerializedName("url") val url: String?)
    }

    data class GsonVehicleCheckAction(@SerializedName("title") val title: String?,
                                      @SerializedName("url") val url: String?,
                                      @SerializedName("associatedText") val associatedText: List<String>?)

    /**
     * Each additional-info entry can carry its own optional action, which is parsed the same way
     * as the top-level action.
     */
    data class GsonVehicleCheckIssue(
            @SerializedName("title") val title: String?,
            @SerializedName("text") val text: String?,
            @SerializedName("additionalInfo") val additionalInfo: List<GsonVehicleCheckAdditionalInfo>?
    ) {

        data class GsonVehicleCheckAdditionalInfo(@SerializedName("title") val title: String?,
                                                  @SerializedName("text") val text: String?,
                                                  @SerializedName("action") val action: GsonVehicleCheckAction?)
    }
}
