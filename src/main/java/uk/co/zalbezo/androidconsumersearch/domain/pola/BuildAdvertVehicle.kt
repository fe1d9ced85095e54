/*
 * Maps a parsed Vehicle from the JSON layer into a domain object. Scalar fields are copied
 * directly, while technical data and history go through their own fromGsonData converters. Only
 * history is read-only after creation.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Vehicle

data class BuildAdvertVehicle(
        var make: String?,
        var model: String?,
        var derivative: String?,
        var derivativeId: String?,
        var variant: String?,
        var colour: String?,
        var trim: String?,
        var technicalData: BuildAdvertTechnicalData?,

        val history: BuildAdvertHistory?
) {

    companion object {
        /**
         * A null input is accepted: every scalar field becomes null, and null is still passed to
         * both nested converters, so a vehicle object is returned either way.
         */
        fun fromGsonData(gsonData: Vehicle?): BuildAdvertVehicle {
            return BuildAdvertVehicle(
                    make = gsonData?.make,
                    model = gsonData?.model,
                    derivative = gsonData?.derivative,
                    derivativeId = gsonData?.derivativeId,
                    variant = gsonData?.variant,
                    colour = gsonData?.colour,
                    trim = gsonData?.trim,
                    technicalData = BuildAdvertTechnicalData.fromGsonData(gsonData?.technicalData),
                    history = BuildAdvertHistory.fromGsonData(gsonData?.history)
            )
        }
    }
}
