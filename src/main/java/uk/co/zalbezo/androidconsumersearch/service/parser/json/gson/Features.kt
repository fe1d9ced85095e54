/*
 * Holds a named field's string values, texts and options; only value can be reassigned after
 * construction.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Features(
    val name: String?,
    var value: ArrayList<String>?,
    val infoText: String?,
    val placeholder: String?,
    val options: List<FeaturesOption>?,
    val supplementText: String?
)
