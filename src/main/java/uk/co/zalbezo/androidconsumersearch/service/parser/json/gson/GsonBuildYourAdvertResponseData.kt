/*
 * Gson-mapped response for building an advert; every property is nullable, so callers must
 * null-check each one, including failureReason and completeAdvertId alongside the nested objects.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonBuildYourAdvertResponseData(
		val advertReference: String?,
		val vehicleType: String?,
		val registration: Registration?,
		val mileage: Mileage?,
		val imageRefs: List<String>?,
		val features: Features?,
		val vehicle: Vehicle?,
		val description: Description?,
		val subtitle: Subtitle?,
		val price: Price?,
		val contactDetails: ContactDetails?,
		val vehicleLocation: VehicleLocation?,
		val completeAdvertId: String?,
		val failureReason: String?
)
