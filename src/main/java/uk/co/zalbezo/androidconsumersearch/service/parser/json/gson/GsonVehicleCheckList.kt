/*
 * Vehicle-check list: a title together with its GsonVehicleChecks entries, compared by value.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleCheckList(val title: String,
                                val checks: List<GsonVehicleChecks>)
