/*
 * Groups technical attributes read from JSON; the Int fields are nullable, so a missing number
 * stays null, not zero.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class TechnicalData(
        val bodyType: String?,
        val fuelType: String?,
        val transmission: String?,
        val engineSize: Int?,
        val doors: Int?,
        val numberOfSeats: Int?,
        val co2Emissions: Int?)
