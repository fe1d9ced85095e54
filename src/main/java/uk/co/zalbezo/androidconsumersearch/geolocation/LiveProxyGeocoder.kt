/*
 * Reverse geocodes through the platform Geocoder, asking for at most one address and returning its
 * postal codes, or an empty list when the geocoder returns no list.
 */
package uk.co.zalbezo.androidconsumersearch.geolocation

import android.location.Geocoder
import java.io.IOException
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

class LiveProxyGeocoder(
    val application: ConsumerSearchApplication,
) : ProxyGeocoder {
    @Throws(IOException::class)
    override fun reverseGeocode(
        latitude: Double,
        longitude: Double,
    ): List<String> {
        val geocoder = Geocoder(application)
        val addressList =
            geocoder.getFromLocation(latitude, longitude, 1)
        return addressList?.map { it.postalCode } ?: ArrayList()
    }
}
