/*
 * Holds the list of colour names returned by a colours lookup.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class ColoursResponse(
    val colours: List<String>
)
