/*
 * Gets the device location either from the Google Play fused location client or, when Play
 * services are unavailable, from the platform LocationManager, and stores it in application
 * preferences as a SearchLocation. A one-off fetch reads the last known location and publishes it
 * on the event bus as LOCATION_RETRIEVED. If there is none, it shows an error popup and still
 * fires the event, without a location. Continuous updates are started at most once per instance
 * and only once location permission is granted, so construction starts them only if permission
 * already exists and fetchLocation tries again later. The LocationManager is created lazily and
 * shared by the fetch and update paths.
 */
package uk.co.zalbezo.androidconsumersearch.service.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper

const val UNABLE_TO_GET_LOCATION_NO_PERMISSION =
        "Unable to determine your location - please enable location services and try again"

const val UNABLE_TO_GET_LOCATION = "Unable to determine your location - please try again"

/**
 * Responsible for retrieving the user's location from the device,
 * either natively or through the Google Play Services API.
 */
@SuppressLint("MissingPermission")
class ATLocationProvider(private val application: ConsumerSearchApplication) : LocationProvider {

    companion object {
        /**
         * Fastest interval the fused client may deliver: 10 × 60 × 1000 = 600,000 ms, i.e. 10
         * minutes.
         */
        private const val MIN_LOCATION_UPDATE_INTERVAL_MILLIS = 10 * 60 * 1000L
        /**
         * Fused updates are suppressed until the device has moved at least 100 metres.
         */
        private const val MIN_DISTANCE_FOR_UPDATES_METERS = 100f
        /**
         * Requested fused interval: 15 × 60 × 1000 = 900,000 ms, i.e. 15 minutes.
         */
        private const val BACKGROUND_UPDATE_INTERVAL_MILLIS = 15 * 60 * 1000L
    }

    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(application)
    private var locationManager: LocationManager? = null
    /**
     * Set when updates are first started and never cleared in this class, so later calls to
     * startLocationUpdates return at once.
     */
    private var locationRequested = false

    init {
        // Returns immediately when permission has not been granted yet; fetchLocation retries
        // after the user grants it.
        startLocationUpdates()
    }

    private fun onLocationUpdate(location: Location) {
        publishLocation(location)
    }

    /**
     * Both outcomes activate LOCATION_RETRIEVED; on the null path the event carries no
     * EventKey.LOCATION parameter.
     */
    private fun handleLastLocation(location: Location?) {
        if (location != null) {
            publishLocation(location)
        } else {
            showLocationError()
            application.eventBus?.activateSystemEvent(SystemEvent.LOCATION_RETRIEVED)
        }
    }

    // Convert the GPS location object to SearchLocation so that it can be used throughout the app
    private fun toSearchLocation(location: Location): SearchLocation {
        // Coordinates are stored as strings produced by toString, so a latitude of 51.5 becomes
        // "51.5".
        val coordinates = SearchLocation()
        coordinates.latitude = location.latitude.toString()
        coordinates.longitude = location.longitude.toString()
        coordinates.accuracy = location.accuracy.toString()
        return coordinates
    }

    private fun showLocationError() {
        // Unable to determine location via GPS (might not have been enabled)
        AndroidUtils.displayPopUpMessage(
                application.currentActivity,
                UNABLE_TO_GET_LOCATION,
                true)
    }

    /**
     * A minimum time of 0 and a minimum distance of 0 ask for every fix the provider produces, and
     * each one is published through onLocationUpdate.
     */
    private fun requestProviderUpdates(manager: LocationManager, provider: String) {
        manager.requestLocationUpdates(
                provider,
                0L,
                0f,
                ::onLocationUpdate)
    }

    /**
     * Fetches the user's location according to their permissions level
     * and currently available Application providers.
     */
    override fun fetchLocation() {
        // Without permission, the user is asked from the current activity if there is one, and
        // nothing is fetched; fetchLocation must be called again once permission is granted.
        if (!PermissionsHelper.hasLocationPermission(application)) {
            application.currentActivity?.let { activity ->
                PermissionsHelper.requestLocationPermission(activity)
            }
            return
        }

        // The Play path is asynchronous through a Task, while the fallback synchronously reads
        // only the network provider's cached fix.
        if (application.isGooglePlayAvailable()) {
            requestLastKnownLocation()
        } else {
            if (locationManager == null) {
                locationManager = application.getSystemService(Context.LOCATION_SERVICE)
                        as? LocationManager
            }
            // If the system service is missing or not a LocationManager, the manager stays null
            // and the null location leads to the error popup.
            handleLastLocation(locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
        }

        // Covers the case where permission arrived after construction; it does nothing if updates
        // are already running.
        startLocationUpdates()
    }

    /**
     * Registers a provider only when the manager knows it: API levels above R check
     * getProviderProperties, older ones check getProvider. An IllegalArgumentException is logged
     * as a warning instead of being thrown.
     */
    private fun requestProviderIfAvailable(provider: String) {
        try {
            locationManager?.let { manager ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    if (manager.getProviderProperties(provider) != null)
                        requestProviderUpdates(manager, provider)
                } else {
                    if (manager.getProvider(provider) != null)
                        requestProviderUpdates(manager, provider)
                }
            }
        } catch (e: IllegalArgumentException) {
            LogFactory.w(e.message)
        }
    }

    private fun requestLastKnownLocation() {
        val lastLocationTask = fusedLocationClient.lastLocation
        // Only a success listener is attached; a successful task with a null location goes to the
        // error branch of handleLastLocation.
        lastLocationTask.addOnSuccessListener(::handleLastLocation)
    }

    private fun requestFusedLocationUpdates() {
        // Balanced power accuracy, a 15-minute interval, no faster than every 10 minutes, and only
        // after 100 metres of movement.
        val locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
            BACKGROUND_UPDATE_INTERVAL_MILLIS
        ).setMinUpdateIntervalMillis(MIN_LOCATION_UPDATE_INTERVAL_MILLIS)
            .setMinUpdateDistanceMeters(MIN_DISTANCE_FOR_UPDATES_METERS)
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Results without a last location are skipped.
                    val location = locationResult.lastLocation ?: return
                    val coordinates = toSearchLocation(location)
                    // Background fused updates only update preferences and send no event bus
                    // notification, unlike publishLocation.
                    application.applicationPreferences.updateUsersLocation(coordinates)
                }
            },
            null,
        )
    }

    private fun requestLegacyLocationUpdates() {
        // The network provider is registered before GPS, and each only when it appears in
        // allProviders.
        locationManager?.allProviders?.let { providers ->
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                requestProviderIfAvailable(LocationManager.NETWORK_PROVIDER)
            }

            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                requestProviderIfAvailable(LocationManager.GPS_PROVIDER)
            }
        }
    }

    private fun startLocationUpdates() {
        // if the location is already requested, do not ask it again
        if (locationRequested || !PermissionsHelper.hasLocationPermission(application)) return
        // The flag is set before the path is chosen, so a path that registers nothing, such as a
        // null manager, still counts as started.
        locationRequested = true

        if (application.isGooglePlayAvailable()) {
            requestFusedLocationUpdates()
        } else {
            if (locationManager == null) {
                locationManager = application.getSystemService(Context.LOCATION_SERVICE)
                        as? LocationManager
            }
            requestLegacyLocationUpdates()
        }
    }

    /**
     * Saves the coordinates to preferences first, then activates LOCATION_RETRIEVED with the same
     * SearchLocation under EventKey.LOCATION.
     */
    private fun publishLocation(location: Location) {
        val coordinates = toSearchLocation(location)
        application.applicationPreferences.updateUsersLocation(coordinates)
        application.eventBus?.activateSystemEvent(
                SystemEvent.LOCATION_RETRIEVED,
                EventBus.createEventParam(EventKey.LOCATION, coordinates, )
        )
    }
}
