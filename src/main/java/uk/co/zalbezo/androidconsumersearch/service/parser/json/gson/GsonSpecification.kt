/*
 * Models one vehicle specification as a tree of immutable data classes. The outer class holds
 * descriptive values as nullable strings, and each measured quantity is a nested class pairing a
 * value string with its own unit string. Nothing here converts or checks values, so callers must
 * handle null for any field, including the nested objects themselves.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * Every property is nullable, so an absent value is simply null rather than an error; counts such
 * as doors or seats stay as text and must be parsed by whoever reads them.
 */
data class GsonSpecification(
    val generation: String?,
    val doors: String?,
    val seats: String?,
    val insuranceGroup: String?,
    val fuelConsumption: FuelConsumption?,
    val make: String?,
    val model: String?,
    val derivative: String?,
    val vehicleCategory: String?,
    val generationId: String?,
    val derivativeId: String?,
    val generationIntroducedYear: String?,
    val rawBodyType: String?,
    val generationDiscontinuedYear: String?,
    val transmission: String?,
    val fuel: String?,
    val engine: Engine?,
    val annualTax: AnnualTax?,
    val co2Emissions: Co2Emissions?,
    val wheelbase: String?,
    val dateDerivativeIntroduced: DateDerivativeIntroduced?,
    val berth: String?,
    val bedroomLayout: String?,
    val endLayout: String?,
    val trailerAxleNumber: String?,
    val grossVehicleWeight: GrossVehicleWeight?,
    val exteriorLength: ExteriorLength?,
    val exteriorWidth: ExteriorWidth?,
    val exteriorHeight: ExteriorHeight?,
    val bodyType: String?,
    val isCrossover: Boolean?,
    val driveTrain: String?,
    val axleConfig: String?,
    val cabType: String?,
    val emissionClass: String?,
    val style: String?,
    val subStyle: String?,
    val trim: String?,
) {
    /**
     * Both rates share the one unit string.
     */
    data class AnnualTax(
        val standardRate: String?,
        val firstYearRate: String?,
        val unit: String?,
    )

    data class Co2Emissions(
        val co2Emission: String?,
        val unit: String?,
    )

    /**
     * The date is kept as an unparsed string.
     */
    data class DateDerivativeIntroduced(
        val utc: String?,
    )

    data class Engine(
        val power: Power?,
        val sizeCC: String?,
        val sizeLitres: String?,
    ) {
        /**
         * Power carries its own unit, while the engine size fields have no unit field and rely on
         * their names instead.
         */
        data class Power(
            val enginePower: String?,
            val unit: String?,
        )
    }

    /**
     * Each dimension has its own unit, so height, length and width need not share one.
     */
    data class ExteriorHeight(
        val height: String?,
        val unit: String?,
    )

    data class ExteriorLength(
        val length: String?,
        val unit: String?,
    )

    data class ExteriorWidth(
        val width: String?,
        val unit: String?,
    )

    data class FuelConsumption(
        val combined: String?,
        val unit: String?,
    )

    data class GrossVehicleWeight(
        val weight: String?,
        val unit: String?,
    )
}
