/*
 * Immutable value holding a vehicle-check footer's title and body text.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleCheckFooter(val title: String,
                                  val text: String)
