/*
 * Pairs a derivative's long name with its identifier, both as strings.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class Derivative(
    val longName: String,
    val id: String
)
