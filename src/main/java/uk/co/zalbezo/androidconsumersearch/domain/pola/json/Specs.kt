/*
 * Plain data record holding lists of body types, fuel types and transmissions.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class Specs(
    val bodyTypes: List<String>,
    val fuelTypes: List<String>,
    val transmissions: List<String>
)
