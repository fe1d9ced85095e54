/*
 * Serializable domain holder for a vehicle check issue's title, text and additional-info entries.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable

data class VehicleCheckIssue(
        val title: String?,
        val text: String?,
        val additionalInfo: List<VehicleCheckAdditionalInfo>?
) : Serializable
