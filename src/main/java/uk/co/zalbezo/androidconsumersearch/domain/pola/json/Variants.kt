/*
 * Data record listing the variants available for one make and model.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class Variants(
    val make: String,
    val model: String,
    val variants: List<String>
)
