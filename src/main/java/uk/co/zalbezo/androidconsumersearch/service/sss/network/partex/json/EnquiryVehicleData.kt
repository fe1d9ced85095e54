/*
 * Holds one vehicle's details as nullable strings. SendEnquiryRequest fills it from a possibly
 * absent DetailedVehicle, so any field may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json

import java.io.Serializable

data class EnquiryVehicleData(
    val id: String?,
    val atDerivativeId: String?,
    val vrm: String?,
    val mileage: String?,
    val make: String?,
    val model: String?,
    val colour: String?,
    val firstRegistrationDate: String?
): Serializable
