/*
 * Holds a vehicle check action's text and URL and can be built from parsed Gson data.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckAction

data class VehicleCheckAction(
    val text: String?,
    val url: String?
) : Serializable {
    companion object {
        /**
         * Always returns an object; a null input gives an action whose text and url are both null.
         */
        fun fromGsonData(gsonData: GsonVehicleCheckAction?): VehicleCheckAction? = VehicleCheckAction(
            text = gsonData?.text,
            url = gsonData?.url
        )
    }
}
