/*
 * Immutable value pairing a vehicle-check action's text with its url.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleCheckAction(val text: String,
                                  val url: String)
