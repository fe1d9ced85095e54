/*
 * Converts parsed Gson vehicle details into a serializable domain object. Each nested part is
 * converted by its own type's fromGsonData, and the issue list and each issue's additional info
 * list are converted here. A null input still gives a details object with all-null fields, and an
 * empty issues list because the list helpers never return null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckAdditionalInfo
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckIssues
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleDetails

data class VehicleCheckDetails(
        val lastChecked: String?,
        val checklist: VehicleCheckDetailsCheckList?,
        val footer: VehicleCheckFooter?,
        val action: VehicleCheckAction?,
        val issues: List<VehicleCheckIssue>?
) : Serializable {
    companion object {
        /**
         * Every field is read through a safe call, so a null gsonData still produces an object
         * rather than null.
         */
        fun fromGsonData(gsonData: GsonVehicleDetails?): VehicleCheckDetails? = VehicleCheckDetails(
                lastChecked = gsonData?.lastChecked,
                checklist = VehicleCheckDetailsCheckList.fromGsonData(gsonData?.checklist),
                footer = VehicleCheckFooter.fromGsonData(gsonData?.footer),
                action = VehicleCheckAction.fromGsonData(gsonData?.action),
                issues = fromGsonIssues(gsonData?.issues)
        )

        /**
         * Returns an empty list when gsonIssues is null, and keeps one issue per element in input
         * order.
         */
        private fun fromGsonIssues(gsonIssues: List<GsonVehicleCheckIssues?>?) = mutableListOf<VehicleCheckIssue>().also { vehicleCheckIssuesMutableList ->
            gsonIssues?.forEach {
                // A null element is kept as an issue whose title, text and additional info come
                // from null, the additional info then being an empty list.
                val item = VehicleCheckIssue(
                        title = it?.title,
                        text = it?.text,
                        additionalInfo = fromGsonAdditionalInfo(it?.additionalInfo)
                )
                vehicleCheckIssuesMutableList.add(item)
            }
        }

        /**
         * Builds each item the same way VehicleCheckAdditionalInfo.fromGsonData does, and returns
         * an empty list for a null input.
         */
        private fun fromGsonAdditionalInfo(gsonAdditionalInfo: List<GsonVehicleCheckAdditionalInfo?>?) = mutableListOf<VehicleCheckAdditionalInfo>().also { vehicleCheckAdditionalInfoMutableList ->
            gsonAdditionalInfo?.forEach {
                val item = VehicleCheckAdditionalInfo(
                        title = it?.title,
                        text = it?.text,
                        action = VehicleCheckAction.fromGsonData(it?.action)
                )
                vehicleCheckAdditionalInfoMutableList.add(item)
            }
        }
    }
}
