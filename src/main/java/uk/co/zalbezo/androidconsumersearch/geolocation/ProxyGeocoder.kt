/*
 * Abstracts reverse geocoding a coordinate into postcode strings; it may throw IOException.
 */
package uk.co.zalbezo.androidconsumersearch.geolocation

import java.io.IOException

interface ProxyGeocoder {
    @Throws(IOException::class)
    fun reverseGeocode(
        latitude: Double,
        longitude: Double,
    ): List<String>
}
