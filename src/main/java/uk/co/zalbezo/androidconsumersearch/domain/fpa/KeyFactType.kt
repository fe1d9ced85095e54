/*
 * Lists the kinds of key fact, each with a fixed display title. Several kinds share a title: both
 * berth kinds show "Berth", and the body type, fuel, trailer axle and transmission variants do
 * likewise. So a title cannot be mapped back to a single kind; only the constant name is unique.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

enum class KeyFactType(val title: String) {
    BEDROOM_LAYOUT(title = "Bedroom layout"),
    BERTH_CARAVAN(title = "Berth"),
    BERTH_MOTORHOME(title = "Berth"),
    BODY_TYPE_BIKE(title = "Body type"),
    BODY_TYPE_CAR(title = "Body type"),
    BODY_TYPE_TRUCK(title = "Body type"),
    BODY_TYPE_VAN(title = "Body type"),
    COUNTER(title = "Hours"),
    DIMENSIONS(title = "Dimensions"),
    DOORS(title = "Number of doors"),
    END_LAYOUT(title = "End layout"),
    ENGINE(title = "Engine size"),
    ENGINE_BRAKE_HORSE_POWER(title = "Engine power"),
    FARM_CATEGORY(title = "Category"),
    FARM_SUBCATEGORY(title = "Sub Category"),
    FUEL_CONSUMPTION(title = "Fuel consumption"),
    FUEL_ELECTRIC(title = "Fuel type"),
    FUEL_FOSSIL(title = "Fuel type"),
    INTRODUCTION_YEAR(title = "Introduction year"),
    OPERATING_WIDTH(title = "Operating width"),
    OWNERS(title = "Previous owners"),
    PLANT_CATEGORY(title = "Category"),
    PLANT_SUBCATEGORY(title = "Sub Category"),
    SEATS(title = "Number of seats"),
    SEATS_BELTED(title = "Number of belted seats"),
    SERVICE_HISTORY(title = "Service history"),
    TRUCK_AXLE(title = "Truck axle"),
    TRUCK_CAB(title = "Cab type"),
    TOTAL_BEDROOMS(title = "Number of bedrooms"),
    TRAILER_AXLE_DOUBLE(title = "Trailer axle"),
    TRAILER_AXLE_SINGLE(title = "Trailer axle"),
    TRANSMISSION_AUTOMATIC(title = "Transmission"),
    TRANSMISSION_MANUAL(title = "Transmission"),
    WEIGHT(title = "Weight"),
    EMISSIONS(title = "Emissions"),
    BATTERY_RANGE(title = "Range"),
    WHEELBASE(title = "Wheelbase");

    companion object {
        /**
         * Matches the exact constant name, so case matters: "ENGINE" gives ENGINE, while "engine",
         * an unknown name or null gives null. The name-to-entry map is rebuilt on every call.
         */
        fun fromString(type: String?): KeyFactType? = entries.associateBy { it.name }[type]
    }
}
