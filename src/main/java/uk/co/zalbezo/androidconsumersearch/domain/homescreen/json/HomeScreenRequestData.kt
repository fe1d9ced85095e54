/*
 * Bundles home-screen request fields. The transient searchLocation is copied into a nested
 * location object at construction, so serializers that honour the JVM transient flag emit only
 * that copy.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen.json

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation

data class HomeScreenRequestData(
    val advertisingLocation: String?,
    val recentSearches: List<Map<String, String>>,
    val recentlyViewedAdvertIds: List<String>,
    @Transient private val searchLocation: SearchLocation?,
    val instantOffer: Map<String, Any>?
) {
    /**
     * Built once at construction. A null searchLocation gives three null fields, not a null
     * location.
     */
    val location = HomeScreenLocationData(
        searchLocation?.postcode,
        searchLocation?.latitude,
        searchLocation?.longitude
    )
}
