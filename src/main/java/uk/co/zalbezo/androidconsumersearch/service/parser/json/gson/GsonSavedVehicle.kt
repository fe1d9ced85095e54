/*
 * Holds one saved vehicle as Gson fills it by reflection; the setters are private, so other code
 * can only read the values after parsing, and keys missing from the JSON keep the initial null, 0
 * or false.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

class GsonSavedVehicle {

	/**
	 * The JSON key _id fills advertId; unannotated properties use their own names as keys.
	 */
	@SerializedName(value = "_id")
    var advertId: String? = null
        private set

	var advertTitle: String? = null
        private set

	/**
	 * A missing key leaves 0, which cannot be told apart from a real version 0.
	 */
	var advertVersionNumber: Int = 0
        private set

	var atDerivativeId: String? = null
        private set

	var town: String? = null
        private set

	var price: String? = null
        private set
	var channelSpecificPrice: String? = null
        private set
	var channelSpecificPriceFormatted: String? = null
        private set

	var numberOfImages: Int = 0
        private set

	/**
	 * The JSON key fullyQualifiedImageUrl fills imageUri.
	 */
	@SerializedName(value = "fullyQualifiedImageUrl")
	var imageUri: String? = null
        private set

	var bodyType: String? = null
        private set
	var privateSeller: Boolean = false
        private set
	var yearOfManufacture: String? = null
        private set

	var fuelType: String? = null
        private set
	var transmission: String? = null
        private set

	var mileage: String? = null
        private set
	var engineSize: String? = null
        private set

	var dealerId: String? = null
        private set

	var make: String? = null
        private set
	var model: String? = null
        private set

	var expired: Boolean = false
        private set

	var channel: String? = null
        private set
	/**
	 * Starts as an empty list, so it stays empty rather than null when the key is absent.
	 */
	val searchableChannel: MutableList<String> = ArrayList()


	var insertDate: String? = null
        private set

}
