/*
 * Maps status strings to check states, where fromString needs an exact, case-sensitive match and
 * otherwise returns null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

enum class VehicleCheckStatus (val status: String?){
    GREEN("GREEN"),
    AMBER("AMBER"),
    UNAVAILABLE("UNAVAILABLE");

    companion object {
        fun fromString(type: String?) = VehicleCheckStatus.values().associateBy(VehicleCheckStatus::status)[type]
    }
}
