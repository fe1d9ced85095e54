package uk.co.zalbezo.androidconsumersearch.service.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;

/**
 * Keeps the stored user location updated in the background while the service runs.
 */
public class TrackLocationService extends Service implements LocationListener {

    /**
     * Minimum time in milliseconds between location updates
     */
    public static final int MIN_WAIT = 1000 * 500;

    /**
     * Minimum distance in metres between location updates
     */
    public static final int MIN_DISTANCE = 50;

    /**
     * Static tracker to indicate whether or not the service is running 
     */
    private static boolean running = false;

    /**
     * Tracking façade
     */
    private LocationManager locationManager;

    /**
     * Get the current services running status
     *
     * @return boolean true if running
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Check if the service is not running
     *
     * @return boolean true if not running
     */
    public static boolean isNotRunning() {
        return !running;
    }

    /**
     * Constructor
     */
    public TrackLocationService() {
        super();
    }

    /**
     * @see Service
     */
    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        super.onStartCommand(i, flags, startId);

        // Asks the system to recreate the service after it is killed, which runs onCreate again
        // and re-registers for updates.
        return Service.START_STICKY;
    }

    /**
     * Inflate this service with a location manager and request the criteria for switching ON
     */
    @Override
    public void onCreate() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        final Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);

        // Passing true restricts the choice to enabled providers; null means none matches and
        // tracking stays off.
        final String provider = locationManager.getBestProvider(criteria, true);
        // Updates are only requested when location permission is granted, since the request needs
        // it.
        if (provider != null && PermissionsHelper.hasLocationPermission(getApplicationContext())) {
            try {
                locationManager.requestLocationUpdates(provider, MIN_WAIT, MIN_DISTANCE, this);

                running = true;
            } catch (Exception ex) {
                // Any failure while registering leaves the service marked as not running, so stop
                // and destroy do not try to remove updates.
                running = false;
            }
        } else {
            running = false;
        }

        super.onCreate();
    }

    /**
     * Stops location updates if running, then stops the service
     *
     * @param name Intent
     * @return boolean super.stopService(name)
     */
    @Override
    public boolean stopService(Intent name) {
        // The running flag is static, so it reflects the last created instance and is shared by
        // every caller of isRunning.
        if (isRunning()) {
            running = false;
            locationManager.removeUpdates(this);
        }
        return super.stopService(name);
    }

    /**
     * @see Service
     */
    @Override
    public void onDestroy() {
        if (isRunning()) {
            running = false;
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Save the latest location
        SearchLocation searchLocation = new SearchLocation();
        // Values are stored as strings to match the SearchLocation setters.
        searchLocation.setAccuracy(Float.toString(location.getAccuracy()));
        searchLocation.setLatitude(Double.toString(location.getLatitude()));
        searchLocation.setLongitude(Double.toString(location.getLongitude()));
        getAppPreferences().updateUsersLocation(searchLocation);
    }

    private AppPreferences getAppPreferences() {
        return ((ConsumerSearchApplication) getApplication()).getApplicationPreferences();
    }

    @Override
    public void onProviderDisabled(String provider) {
       // Intentionally blank
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Intentionally blank
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Intentionally blank
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
