package uk.co.zalbezo.androidconsumersearch.service.location

/**
 * Retrieves the user's location from a configurable source.
 */
interface LocationProvider {
    /**
     * Fetches the user's location. A valid source will broadcast the result of this using the event bus.
     * See ATLocationProvider for an example.
     */
    fun fetchLocation()
}
