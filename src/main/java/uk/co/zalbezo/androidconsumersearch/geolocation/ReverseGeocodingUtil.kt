/*
 * Turns a search location into a shortened postcode saved in preferences. recordPostcode prefers
 * an entered postcode and trims it on the calling thread. Otherwise, when the location has a
 * current position, it launches a main-scope coroutine that runs reverseGeocodeWithRetry on
 * Dispatchers.IO and saves the result back on the main thread. Each geocode attempt takes the
 * first usable postal code and keeps the outward code plus one inward character.
 */
@file:JvmName("ReverseGeocodingUtil")

package uk.co.zalbezo.androidconsumersearch.geolocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

// Stores a shortened postcode for the search location, reverse geocoding
// the current location when no postcode has been entered

private fun reverseGeocodeWithRetry(
    proxyGeocoder: ProxyGeocoder,
    location: SearchLocation,
): String? {
    // Makes at most three calls and stops at the first non-null result, so null here means every
    // attempt failed or found no usable postcode.
    var geocodeAttempts = 3
    var reverseGeocodedPostcode: String? = null
    while (reverseGeocodedPostcode == null && geocodeAttempts > 0) {
        reverseGeocodedPostcode = reverseGeocodePostcode(proxyGeocoder, location)
        geocodeAttempts--
    }

    return reverseGeocodedPostcode
}

private fun reverseGeocodePostcode(
    proxyGeocoder: ProxyGeocoder,
    location: SearchLocation,
): String? {
    try {
        // Use the first result that splits into one or two parts
        for (address in proxyGeocoder.reverseGeocode(location.latitude.toDouble(), location.longitude.toDouble())) {
            // Splitting on single spaces and dropping trailing empties means a blank postcode
            // gives zero parts and is skipped, and a trailing space leaves one part.
            val splitPostcode = address.split(Regex(" ")).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            when (splitPostcode.size) {
                // Outward code plus the first character of the inward code
                2 -> {
                    return splitPostcode[0] + " " + splitPostcode[1].substring(0, 1)
                }
                // Only the outward code
                1 -> {
                    return splitPostcode[0]
                }
            }
        }
    } catch (e: Throwable) {
        LogFactory.w("Geocoding failed")
    }
    return null
}

private fun truncatePostcode(postcode: String): String? {
    // Drops the last two characters: an 8-character entry keeps 6, a 2-character entry becomes
    // empty, and anything shorter than 2 stores null.
    return if (postcode.length > 1) {
        postcode.substring(0, postcode.length - 2)
    } else {
        null
    }
}

fun recordPostcode(
    preferences: AppPreferences,
    proxyGeocoder: ProxyGeocoder,
    location: SearchLocation,
) {
    // Nothing is stored when there is neither an entered postcode nor a current location.
    val filledPostcode = location.postcode
    if (StringUtils.isNotBlank(filledPostcode)) {
        preferences.setReverseGeocodedPostcode(truncatePostcode(filledPostcode))
    } else if (location.hasCurrentLocation()) {
        MainScope().launch {
            val reverseGeocodedPostcode = withContext(Dispatchers.IO) {
                reverseGeocodeWithRetry(
                    proxyGeocoder,
                    location
                )
            }
            preferences.setReverseGeocodedPostcode(reverseGeocodedPostcode)
        }
    }
}
