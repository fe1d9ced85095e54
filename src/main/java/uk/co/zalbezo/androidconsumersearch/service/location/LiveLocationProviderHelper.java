/*
 * Obtains the device location on request and publishes it to the rest of the application.
 * fetchLocation asks the LocationFinder for the current location, and handleResponse turns an
 * outcome into actions. A found location is copied into the shared SearchLocation, saved to
 * preferences, broadcast as LOCATION_RETRIEVED and announced in a pop-up. A missing one either
 * triggers a permission request or broadcasts a null location with an error message. onCreate must
 * run before fetchLocation, because locationFinder and eventBus are only set there; without it
 * fetchLocation does nothing.
 */
package uk.co.zalbezo.androidconsumersearch.service.location;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.location.LocationFinder;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;

/**
 * Helper class for use by the live application to obtain location data
 */
public class LiveLocationProviderHelper implements LocationProviderHelper {
    public static final String UNABLE_TO_GET_LOCATION = "Unable to determine your location - " +
            "please enable location services and try again";

    private LocationFinder locationFinder;

    private ConsumerSearchApplication application;

    /**
     * One instance is reused: each LOCATION_FOUND overwrites its fields, and that same object is
     * stored and broadcast. onCreate replaces the one made in the constructor.
     */
    private SearchLocation searchLocation;

    private EventBus eventBus;

    public LiveLocationProviderHelper(ConsumerSearchApplication application) {
        super();
        this.application = application;
        this.searchLocation = new SearchLocation();
    }

    @Override
    public void fetchLocation() {
        boolean tcp = false;
        if (locationFinder != null) {
            tcp = locationFinder.findCurrentLocation(application.getApplicationContext(), 10000L);
            // A false result from the finder is treated as missing permission, so the bundle sends
            // handleResponse down the permission-request branch instead of the error message.
            if (!tcp) {
                Bundle b = new Bundle();
                b.putBoolean("hasLocationPermission", false);
                handleResponse(LocationFinder.LocationResponse.LOCATION_NOT_FOUND, b);
            }
        }
    }

    @Override
    public void onCreate() {
        locationFinder = application.getLocationFinder(this);
        searchLocation = new SearchLocation();
        eventBus = application.getEventBus();
    }

    public void handleResponse(LocationFinder.LocationResponse result, Bundle payload) {
        switch(result) {
            case LOCATION_FOUND:
                searchLocation.setLatitude(payload.getString("Latitude"));
                searchLocation.setLongitude(payload.getString("Longitude"));
                searchLocation.setAccuracy(payload.getString("Accuracy"));
                application.getApplicationPreferences().updateUsersLocation(searchLocation);
                broadcastLocation(searchLocation);
                displayMessage("We have found your current location");
                break;
            case LOCATION_NOT_FOUND:
                // A null payload, or one without the key, defaults to true, so only an explicit
                // false leads to a permission request.
                boolean hasLocationPermission = payload != null ? payload.getBoolean("hasLocationPermission", true) : true;
                if (!hasLocationPermission) {
                    requestLocationPermission();
                } else {
                    displayMessage(UNABLE_TO_GET_LOCATION);
                    // Listeners still receive LOCATION_RETRIEVED, carrying a null location, so
                    // anyone waiting learns the lookup ended without a result.
                    broadcastLocation((SearchLocation) null);
                }
                break;
        }
    }

    private void requestLocationPermission() {
        AppCompatActivity currentActivity = application.getCurrentActivity();
        // With no current activity, the permission request is skipped without any message.
        if (currentActivity != null) {
            PermissionsHelper.requestLocationPermission(currentActivity);
        }
    }

    private void displayMessage(String message) {
        AndroidUtils.displayPopUpMessage(application.getCurrentActivity(), message, true);
    }

    /**
     * Broadcast the gps location event
     *
     * @param sLocation SearchLocation
     */
    private void broadcastLocation(SearchLocation sLocation) {
        // Before onCreate has run, eventBus is null and nothing is broadcast.
        if (eventBus != null) {
            eventBus.activateSystemEvent(SystemEvent.LOCATION_RETRIEVED, EventBus.createEventParam(EventKey.LOCATION, sLocation));
        }
    }
}
