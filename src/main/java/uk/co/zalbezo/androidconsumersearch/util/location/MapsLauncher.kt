/*
 * Opens Google Maps directions to a given latitude and longitude, with an origin taken from the
 * search location when one is usable. launchDirections builds the directions URL and first tries
 * an ACTION_VIEW intent in the activity. If no activity resolves that intent, it hands the same
 * arguments to launchDirectionsAsExternalUri. That method rebuilds the URL and raises
 * OPEN_URI_EXTERNAL on the event bus, carrying the URL under EventKey.URL.
 */
package uk.co.zalbezo.androidconsumersearch.util.location

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class MapsLauncher(
    val activity: FragmentActivity,
    val eventBus: EventBus
) {

    private fun buildDirectionsUrl(
        destinationLatitude: String,
        destinationLongitude: String,
        searchLocation: SearchLocation?,
    ): String {
        val params = mutableListOf<String>()

        // Add destination parameter
        params.add("destination=$destinationLatitude,$destinationLongitude")

        // Add origin parameter if search location is provided
        searchLocation?.let { location ->
            if (location.hasCurrentLocation()) {
                // Use current location as origin
                params.add("origin=${location.getLatLong()}")
            } else if (location.usingPostcode()) {
                // Use postcode as origin
                params.add("origin=${location.getPostcode()}")
            }
        }

        return "https://www.google.com/maps/dir/?api=1&${params.joinToString("&")}"
    }

    fun launchDirections(
        destinationLatitude: String,
        destinationLongitude: String,
        searchLocation: SearchLocation? = null
    ) {
        val mapsUrl = buildDirectionsUrl(destinationLatitude, destinationLongitude, searchLocation)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl))
        // resolveActivity returns null when nothing on the device handles the intent, which is the
        // only case that goes to the event bus.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            launchDirectionsAsExternalUri(
                destinationLatitude,
                destinationLongitude,
                searchLocation,
            )
        }
    }

    fun launchDirectionsAsExternalUri(
        destinationLatitude: String,
        destinationLongitude: String,
        searchLocation: SearchLocation? = null,
        eventParams: MutableMap<EventKey, Any> = mutableMapOf()
    ) {
        val mapsUrl = buildDirectionsUrl(destinationLatitude, destinationLongitude, searchLocation)

        // The caller's map is mutated in place, and any URL entry it already held is overwritten.
        eventParams[EventKey.URL] = mapsUrl
        eventBus.activateSystemEvent(SystemEvent.OPEN_URI_EXTERNAL, eventParams)
    }
}
