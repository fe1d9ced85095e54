/*
 * Pairs a check state with its description and tooltip, and the nested enum turns a status string
 * into a state.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable
import java.util.LinkedHashMap

data class VehicleCheckDetailStatus(
    val status: VehicleCheckDetailState?,
    val description: String?,
    val tooltip: String?
) : Serializable {
    enum class VehicleCheckDetailState(val status: String?) {
        PASSED("PASSED"),
        FAILED("FAILED"),
        WARNING("WARNING");

        companion object {
            /**
             * Maps each constant's status string to its constant, sized to the number of
             * constants.
             */
            private val VALUES = LinkedHashMap<String?, VehicleCheckDetailState>(values().size).apply {
                values().forEach { this[it.status] = it }
            }

            /**
             * Matches exactly, so "PASSED" gives PASSED while "passed", an unknown string or null
             * give null.
             */
            fun fromString(type: String?): VehicleCheckDetailState? = VALUES[type]
        }
    }
}
