/*
 * Vehicle-check issues section: a title and text with a list of additional-info entries, each with
 * its own action.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonVehicleCheckIssues(val title: String,
                                  val text: String,
                                  val additionalInfo: List<GsonVehicleCheckAdditionalInfo>)
