/*
 * Turns a Gson-parsed build-your-advert response into a domain object. Each nested section is
 * converted by its own type's fromGsonData, so this class only wires the mapped parts together.
 * The flat fields (reference, vehicle type, image refs, complete advert id and failure reason) are
 * copied across unchanged, nulls included.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData

/**
 * Every property except vehicle and completeAdvertId is val, so those two are the only ones that
 * can be reassigned after mapping. As a data class, equals, hashCode and copy cover all fourteen
 * constructor properties.
 */
data class BuildAdvertData(val advertReference: String? = "",
                           val vehicleType: String?,
                           val registration: BuildAdvertRegistration?,
                           val mileage: BuildAdvertMileage?,
                           val imageRefs: List<String>?,
                           val features: BuildAdvertFeatures?,
                           var vehicle: BuildAdvertVehicle?,
                           val description: BuildAdvertDescription?,
                           val subtitle: BuildAdvertSubtitle?,
                           val price: BuildAdvertPrice?,
                           val contactDetails: BuildAdvertContactDetails?,
                           val vehicleLocation: BuildAdvertVehicleLocation?,
                           var completeAdvertId: String?,
                           val failureReason: String?) {
    companion object {
        fun fromGsonData(gsonData: GsonBuildYourAdvertResponseData): BuildAdvertData {
            // The arguments are positional, so their order must match the constructor exactly.
            // imageRefs is handed over as the same list reference the Gson object holds. Nested
            // sections are mapped even when the source field is null, because the mappers shown
            // here take nullable input.
            return BuildAdvertData(gsonData.advertReference,
                                   gsonData.vehicleType,
                                   BuildAdvertRegistration.fromGsonData(gsonData.registration),
                                   BuildAdvertMileage.fromGsonData(gsonData.mileage),
                                   gsonData.imageRefs,
                                   BuildAdvertFeatures.fromGsonData(gsonData.features),
                                   BuildAdvertVehicle.fromGsonData(gsonData.vehicle),
                                   BuildAdvertDescription.fromGsonData(gsonData.description),
                                   BuildAdvertSubtitle.fromGsonData(gsonData.subtitle),
                                   BuildAdvertPrice.fromGsonData(gsonData.price),
                                   BuildAdvertContactDetails.fromGsonData(gsonData.contactDetails),
                                   BuildAdvertVehicleLocation.fromGsonData(gsonData.vehicleLocation),
                                   gsonData.completeAdvertId,
                                   gsonData.failureReason)
        }
    }
}
