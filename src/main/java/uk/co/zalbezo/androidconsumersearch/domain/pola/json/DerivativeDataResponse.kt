/*
 * Describes one derivative by its text fields, such as make, model, trim and fuel type, with CO2
 * emissions and engine size kept as integers.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola.json

data class DerivativeDataResponse(
    val bodyType: String,
    val co2Emissions: Int,
    val engineSize: Int,
    val fuelType: String,
    val longName: String,
    val make: String,
    val model: String,
    val shortName: String,
    val transmission: String,
    val trim: String,
    val variant: String
)
