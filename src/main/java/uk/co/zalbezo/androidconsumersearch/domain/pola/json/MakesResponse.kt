/*
 * Holds the list of make names returned by a makes lookup.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class MakesResponse(
    val makes: List<String>
)
