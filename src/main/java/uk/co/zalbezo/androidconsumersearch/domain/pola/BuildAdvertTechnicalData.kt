/*
 * Copies a parsed Gson TechnicalData into a domain holder in which the three text descriptors can
 * be reassigned and the four numeric figures stay fixed.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TechnicalData

data class BuildAdvertTechnicalData(
    var bodyType: String?,
    var fuelType: String?,
    var transmission: String?,
    val engineSize: Int?,
    val doors: Int?,
    val numberOfSeats: Int?,
    val co2Emissions: Int?
) {
    companion object {
        /**
         * No validation or conversion happens here, and a null gsonData gives an instance whose
         * seven fields are all null.
         */
        fun fromGsonData(gsonData: TechnicalData?): BuildAdvertTechnicalData {
            return BuildAdvertTechnicalData(
                bodyType = gsonData?.bodyType,
                fuelType = gsonData?.fuelType,
                transmission = gsonData?.transmission,
                engineSize = gsonData?.engineSize,
                doors = gsonData?.doors,
                numberOfSeats = gsonData?.numberOfSeats,
                co2Emissions = gsonData?.co2Emissions
            )
        }
    }
}
