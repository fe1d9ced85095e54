/*
 * Pairs an optional vehicle check summary with an optional registration date string.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck

data class FpaVehicleCheckData constructor(
    val summary: VehicleCheck.Summary? = null,
    val dateOfRegistration: String? = null
) : Serializable
