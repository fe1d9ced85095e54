/*
 * Builds a serializable checklist domain object from parsed Gson check-list data. The title is
 * copied across, and each raw check is turned into a VehicleCheckDetailStatus.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckList
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleChecks

data class VehicleCheckDetailsCheckList(
        val title: String?,
        val checks: List<VehicleCheckDetailStatus>?
): Serializable {
    companion object {
        fun fromGsonData(gsonData: GsonVehicleCheckList?): VehicleCheckDetailsCheckList {
            return VehicleCheckDetailsCheckList(gsonData?.title,
                    mapChecks(gsonData?.checks))
        }

        /**
         * Never returns null. A null list gives an empty list, and a null element still adds one
         * status built from a null status, description and tooltip, so the output has one entry
         * per input element.
         */
        private fun mapChecks(list: List<GsonVehicleChecks?>?): List<VehicleCheckDetailStatus> {
            val statuses = ArrayList<VehicleCheckDetailStatus>()
            list?.forEach {
                statuses.add(VehicleCheckDetailStatus(VehicleCheckDetailStatus.VehicleCheckDetailState.fromString(it?.status), it?.description, it?.tooltip))
            }

            return statuses
        }
    }
}
