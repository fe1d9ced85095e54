/*
 * Holds the fields of a build-your-advert request, each optional and null by default, so Gson
 * leaves unset fields out when it serializes the object.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

/**
 * user is the only read-only field, and vehicleDetails is read and written under the JSON key
 * updateVehicleFields.
 */
data class BuildYourAdvertRequestData(
    var allowContactByEmail: Boolean? = null,
    var description: String? = null,
    var email: String? = null,
    var features: List<String>? = null,
    var firstName: String? = null,
    var imageRefs: List<String>? = null,
    var lastName: String? = null,
    var mileage: Int? = null,
    var postcode: String? = null,
    var price: Int? = null,
    var registration: String? = null,
    var subtitle: String? = null,
    var telephoneNumber: String? = null,
    var vehicleType: String? = null,

    val user: PolaUser? = null,

    @SerializedName("updateVehicleFields")
    var vehicleDetails: VehicleDetails? = null
)
