/*
 * Maps parsed Gson vehicle summary data into a serializable domain summary. Every field is copied
 * directly except status, whose raw string is converted to a VehicleCheckStatus.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VehicleCheckStatus
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleSummary

data class VehicleCheckSummary(
        val id: String?,
        val title: String?,
        val pointsOfInformation: List<String>?,
        val linkTitle: String?,
        val status: VehicleCheckStatus?,
        val allClear: Boolean?
) : Serializable {
    companion object {
        /**
         * A null input still returns a summary, with every field taken from null and status set to
         * whatever VehicleCheckStatus.fromString(null) returns.
         */
        fun fromGsonData(gsonData: GsonVehicleSummary?): VehicleCheckSummary {
            return VehicleCheckSummary(
                    gsonData?.id,
                    gsonData?.title,
                    gsonData?.pointsOfInformation,
                    gsonData?.linkTitle,
                    VehicleCheckStatus.fromString(gsonData?.status),
                    gsonData?.allClear)
        }
    }
}
