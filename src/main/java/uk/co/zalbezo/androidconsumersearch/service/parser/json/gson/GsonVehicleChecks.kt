/*
 * Holds one vehicle check result as three text values: its status, description and tooltip.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleChecks(
    val status: String,
    val description: String,
    val tooltip: String
)
