/*
 * Groups a vehicle's check details: the last-checked text, a checklist, footer, action and a list
 * of issues.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleDetails(
    val lastChecked: String,
    val checklist: GsonVehicleCheckList,
    val footer: GsonVehicleCheckFooter,
    val action: GsonVehicleCheckAction,
    val issues: List<GsonVehicleCheckIssues>
)
