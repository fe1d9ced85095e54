/*
 * Records once, at construction, whether Google Play services are usable on the device, and
 * answers the GooglePlayService query from that stored flag. A null application gives false
 * without querying GoogleApiAvailability.
 */
package uk.co.zalbezo.androidconsumersearch.service.google;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;

/**
 * Live implementation of {@link GooglePlayService}.
 */
public class LiveGooglePlayService implements GooglePlayService {
    public final boolean googlePlayAvailable;

    /**
     * The flag is fixed here, so a later change in the device's Play services state is not seen by
     * this instance.
     */
    public LiveGooglePlayService(final ConsumerSearchApplication consumerSearchApplication) {
        googlePlayAvailable = (consumerSearchApplication != null) &&
                              (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(consumerSearchApplication) == ConnectionResult.SUCCESS);
    }

    @Override
    public boolean isGooglePlayAvailable() {
        return googlePlayAvailable;
    }
}
