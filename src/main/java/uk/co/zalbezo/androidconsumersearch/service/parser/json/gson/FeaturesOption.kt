/*
 * Pairs one nullable string value with a nullable list of item strings.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class FeaturesOption(
    val value: String?,
    val items: List<String>?
)
