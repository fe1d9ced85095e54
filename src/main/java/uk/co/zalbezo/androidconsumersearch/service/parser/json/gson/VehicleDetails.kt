package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * Data class used for binding JSON vehicle details to a Kotlin object.
 */
data class VehicleDetails(
        /**
         * Body type of the vehicle.
         */
        var bodyType: String? = null,
        var colour: String? = null,
        var dateOfFirstReg: String? = null,
        var derivative: String? = null,
        var derivativeId: String? = null,
        /**
         * Fuel type of the vehicle engine.
         */
        var fuelType: String? = null,
        var make: String? = null,
        var model: String? = null,
        /**
         * Transmission type of the vehicle.
         */
        var transmission: String? = null,
        var trim: String? = null,
        var variant: String? = null
)
