/*
 * Requests a position fix from the network and GPS providers under a timeout and reports either
 * the position or a failure to a LiveLocationProviderHelper. findCurrentLocation checks
 * permission, arms a TimeoutTask whose handler holds this finder only weakly, and registers one
 * listener built around this finder as its LocationCallback. onSuccess packs latitude, longitude
 * and accuracy into a Bundle. onFailure, which the timeout handler calls when no fix has been
 * recorded, reports no data. Both outcomes call shutdown, which cancels the timer and unregisters
 * the listener, and the found flag is shared between the callbacks and the timeout handler.
 */
package uk.co.zalbezo.androidconsumersearch.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.location.LiveLocationProviderHelper;
import uk.co.zalbezo.androidconsumersearch.util.TimeoutTask;
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper;

import unnamed.LocationCallback;
import unnamed.LocationChangeListener;

public class LocationFinder implements LocationCallback
{
    public enum LocationResponse
    {
        LOCATION_FOUND,
        LOCATION_NOT_FOUND
    }

    /**
     * Holds the handler made for the newest search; each search gets its own handler, so an
     * earlier finder's pending timeout reports against that earlier finder.
     */
    private static volatile LocationTimeoutHandler timeoutHandler;
    private final LocationManager                  locationManager;
    private final LiveLocationProviderHelper       providerHelper;
    private LocationChangeListener                 locationListener;
    private TimeoutTask                            timeoutTask;
    /**
     * Reset at the start of each search and set on success; the timeout handler reads it to ignore
     * a timeout that arrives after a fix.
     */
    private boolean                                found;

    public LocationFinder(LocationManager locationManager, final LiveLocationProviderHelper providerHelper)
    {
        this.locationManager  = locationManager;
        this.providerHelper   = providerHelper;

        locationListener = new LocationChangeListener(this);
    }

    private static void attachHandler(final WeakReference<LocationFinder> ref)
    {
        // The implicit Handler() super-constructor binds to the calling thread's Looper and throws
        // if that thread has none, so findCurrentLocation must run on a Looper thread.
        timeoutHandler = new LocationTimeoutHandler(ref);
    }

    public boolean findCurrentLocation(Context context, long timeout)
    {
        // Without permission nothing is armed or registered; the return value reports only
        // permission, not whether a fix will arrive.
        final boolean permission = PermissionsHelper.hasLocationPermission(context);

        if (permission)
        {
            found = false;

            // The weak reference lets a discarded finder be garbage-collected while its timer is
            // pending; its handler then does nothing.
            attachHandler(new WeakReference<LocationFinder>(this));

            timeoutTask = new TimeoutTask(timeoutHandler);
            timeoutTask.startTimer(timeout);

            final List<String> providers = locationManager.getAllProviders();

            if (providers != null)
            {
                if (providers.contains(LocationManager.NETWORK_PROVIDER))
                {
                    // The same listener may be registered for both providers; a minimum time and
                    // distance of 0 ask for updates as often as the provider gives them.
                    requestProvider(LocationManager.NETWORK_PROVIDER);
                }

                if (providers.contains(LocationManager.GPS_PROVIDER))
                {
                    requestProvider(LocationManager.GPS_PROVIDER);
                }
            }
        }

        return permission;
    }

    private void requestProvider(String provider)
    {
        try
        {
            // An unknown provider yields null here, and any IllegalArgumentException from the
            // request is logged, so a failure on one provider does not stop the request to the
            // other.
            if (locationManager.getProvider(provider) != null)
            {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            }
        }
        catch (IllegalArgumentException cause)
        {
            LogFactory.w(cause.getMessage());
        }
    }

    public void shutdown()
    {
        // Clean up

        if (timeoutTask != null)
        {
            // Cancelling before the delay stops the timeout message; once the task has run this
            // has no effect.
            timeoutTask.cancel();
        }

        // One call removes the listener from every provider it was registered with.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onSuccess(Location location)
    {
        // Set before reporting, so a timeout message already queued sees the fix and skips
        // onFailure.
        found = true;

        Bundle bundle = new Bundle();
        // Values become strings, so 51.5 is stored as "51.5" under these exact keys.
        bundle.putString("Latitude",  Double.toString(location.getLatitude()));
        bundle.putString("Longitude", Double.toString(location.getLongitude()));
        bundle.putString("Accuracy",  Float.toString(location.getAccuracy()));

        notifyResponse(LocationResponse.LOCATION_FOUND, bundle);

        shutdown();
    }

    @Override
    public void onFailure()
    {
        found = false;

        notifyResponse(LocationResponse.LOCATION_NOT_FOUND, null);

        shutdown();
    }

    private void notifyResponse(final LocationResponse response, Bundle data)
    {
        if (providerHelper != null)
        {
            // With a null helper the result is dropped, but the callers still run shutdown.
            providerHelper.handleResponse(response, data);
        }
    }

    static class LocationTimeoutHandler extends Handler
    {
        private WeakReference<LocationFinder> finderRef;

        LocationTimeoutHandler(final WeakReference<LocationFinder> ref)
        {
            setFinderRef(ref);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Null once the finder has been collected, and the message is then ignored.
            LocationFinder finder = finderRef.get();

            if (finder != null)
            {
                if (!finder.found)
                {
                    finder.onFailure();
                }
            }
        }

        public void setFinderRef(final WeakReference<LocationFinder> ref)
        {
            finderRef = ref;
        }
    }
}
