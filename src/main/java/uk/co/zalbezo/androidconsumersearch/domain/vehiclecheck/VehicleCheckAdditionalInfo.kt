/*
 * Holds an additional info block with title, text and an optional action, and can be built from
 * parsed Gson data.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckAdditionalInfo

data class VehicleCheckAdditionalInfo(
    val title: String?,
    val text: String?,
    val action: VehicleCheckAction?
) : Serializable {
    companion object {
        /**
         * Never returns null; a null input still yields an object with null title and text and an
         * all-null action.
         */
        fun fromGsonData(gsonData: GsonVehicleCheckAdditionalInfo?): VehicleCheckAdditionalInfo? = VehicleCheckAdditionalInfo(
            title = gsonData?.title,
            text = gsonData?.text,
            action = VehicleCheckAction.fromGsonData(gsonData?.action)
        )
    }
}
