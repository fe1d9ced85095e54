/*
 * Builds an enquiry payload for an advert from contact details, consent flags and an optional
 * vehicle. The vehicle is not stored itself, only copied into a private EnquiryVehicleData.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle

class SendEnquiryRequest(
    partExVehicle: DetailedVehicle?,
    val advertId: String?,
    val postcode: String?,
    val channel: String?,
    val searchKeywords: String?,
    val consumerName: String?,
    val userEmail: String?,
    val telephone: String?,
    val consent: Boolean,
    val marketingConsent: Boolean?) : Serializable {

    /**
     * Every value is read with a safe call. A null partExVehicle still gives an
     * EnquiryVehicleData, with all fields null. myCarId is stored as id.
     */
    private val vehicleData = EnquiryVehicleData(
        partExVehicle?.myCarId,
        partExVehicle?.atDerivativeId,
        partExVehicle?.vrm,
        partExVehicle?.mileage,
        partExVehicle?.make,
        partExVehicle?.model,
        partExVehicle?.colour,
        partExVehicle?.firstRegistrationDateAsString)
}
