/*
 * Holds a vehicle summary with a list of information points; allClear is the only field declared
 * nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleSummary(
    val id: String,
    val title: String,
    val pointsOfInformation: List<String>,
    val linkTitle: String,
    val status: String,
    val allClear: Boolean?
)
