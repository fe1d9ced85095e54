package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. That lets a
 * missing "features", "techSpec" or "vehicle" key come out as null instead of failing.
 */
data class GsonFullPageAd(
    val features: List<Feature>? = null,
    val techSpec: TechSpec? = null,
    val vehicle: Vehicle? = null
) {

    /**
     * Every spec value is kept as a nullable String, even the numeric-looking ones, so the text is
     * stored exactly as it arrives. As a plain class, it compares by identity rather than by field
     * values.
     */
    class TechSpec(
        val bodyStyle: String?,
        val engineSize: String?,
        val fuelType: String?,
        val numberOfDoors: String?,
        val numberOfSeats: String?,
        val transmission: String?,
        val warrantyMiles: String?,
        val warrantyYears: String?,
        val corrosionGuarantee: String?,
        val paintWorkGuarantee: String?,
        val insuranceGroup: String?,
        val fuelConsumptionUrban: String?,
        val fuelConsumptionExtraUrban: String?,
        val fuelConsumptionCombined: String?,
        val zeroToSixtyMph: String?,
        val topSpeed: String?,
        val cylinders: String?,
        val valves: String?,
        val enginePower: String?,
        val engineTorque: String?,
        val vehicleHeight: String?,
        val vehicleLength: String?,
        val wheelbase: String?,
        val vehicleWidth: String?,
        val vehicleWidthInclMirrors: String?,
        val fuelTankCapacity: String?,
        val grossVehicleWeight: String?,
        val maxRoofLoad: String?,
        val minimumKerbWeight: String?,
        val turningCircle: String?,
        val luggageCapacitySeatsDown: String?,
        val luggageCapacitySeatsUp: String?,
        val maxLoadingWeight: String?,
        val vehicleHeightInclRoofRails: String?,
        val driveTrain: String?,
        val standardInteriorFeatures: List<String>?,
        val standardExteriorFeatures: List<String>?,
        val standardEntertainment: List<String>?,
        val standardDriverConvenience: List<String>?,
        val standardPacks: List<String>?,
        val standardTechnical: List<String>?,
        val standardWheels: List<String>?,
        val standardSafety: List<String>?,
        val standardSecurity: List<String>?,
        val defaultInteriorFeatures: List<String>?,
        val defaultExteriorFeatures: List<String>?,
        val defaultEntertainment: List<String>?,
        val defaultDriverConvenience: List<String>?,
        val defaultPacks: List<String>?,
        val defaultTechnical: List<String>?,
        val defaultWheels: List<String>?
    )

    /**
     * Not every parameter has a default, so there is no no-argument constructor and the "= false"
     * defaults may be bypassed. The two approval flags still come out false when missing, because
     * that is the JVM default for a boolean.
     */
    data class Vehicle(
        val registration: String?,
        val registrationDate: String?,
        val plate: String?,
        val colour: String?,
        val mileage: Mileage?,
        val manufacturerApproved: Boolean = false,
        val franchiseApproved: Boolean = false,
        val manufacturedYear: Int?,
        val condition: String?,
        val insuranceWriteOffCategory: String?,
        val basicVehicleCheck: BasicVehicleCheck?,
        val vehicleAge: Int?,
        val review: Review?,
        val features: List<Feature>?
    )
}
