/*
 * Declares the core vehicle contract: identifying and registration data, a channel, a modification
 * timestamp, and a valuation and save callback that are read as properties but set through
 * methods. It also covers valuation validity checks, mileage updates and tracking of enquiries per
 * advert.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

interface BasicVehicle : Serializable {

    val vrm: String?
    val mileage: String?
    val firstRegistrationDateAsString: String?
    val atDerivativeId: String?
    val channel: Channel?
    val myCarId: String?
    val timeLastModified: Long

    val saveVehicleCallback: SaveVehicleCallback?
    val valuation: MyCarValuation?

    fun setSaveVehicleCallback(saveVehicleCallback: SaveVehicleCallback)
    fun setValuation(valuation: MyCarValuation)
    fun isValuationStillValid(): Boolean
    fun isMyCarRecord(): Boolean
    fun updateMileage(mileage: String)
    fun updateValuationAndLastUpdatedDate(newValuation: MyCarValuation?)
    /**
     * Returns a nullable Boolean, so implementations can give no answer as well as true or false.
     */
    fun hasBeenSubmitted(advertId: String): Boolean?
    fun enquirySubmitted(advertId: String)
}
