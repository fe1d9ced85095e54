/*
 * Vehicle-check extra information: a title and text plus one nested action, compared by value.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleCheckAdditionalInfo(val title: String,
                                          val text: String,
                                          val action: GsonVehicleCheckAction)
