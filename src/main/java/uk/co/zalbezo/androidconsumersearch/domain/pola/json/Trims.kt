/*
 * Data record pairing one make, model and variant with its list of trims.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class Trims(
    val make: String,
    val model: String,
    val trims: List<String>,
    val variant: String
)
