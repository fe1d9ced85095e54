/*
 * Wraps a Google Play services GoogleApiClient that is set up for the Credentials API. initialise
 * stores the activity and turns Smart Lock off when Play services are unavailable. It then builds
 * an auto-managed client, but only if none exists yet. logout sets disableOnConnect and either
 * connects, leaving onConnected to finish the job, or disables auto sign-in at once if already
 * connected. After that request returns, the client is disconnected. The static smartLockEnabled
 * flag is shared by every instance; a connection failure clears it for all of them, and no shown
 * code sets it back to true.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;

public class LiveATCredentialAPI implements ATCredentialAPI,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * This is static, so disabling Smart Lock in one instance affects every instance in the
     * process.
     */
    public static boolean smartLockEnabled = true;

    public final int autoManageId;
    public BaseActivity activity;
    /**
     * Set by logout so that a connection that completes later still disables auto sign-in. It is
     * cleared once that request has been sent.
     */
    public boolean disableOnConnect;
    public GoogleApiClient apiClient;

    public LiveATCredentialAPI(final int autoManageId) {
        this.autoManageId = autoManageId;
    }

    public static void disableSmartLock() {
        smartLockEnabled = false;
    }

    public static boolean isSmartLockEnabled() {
        return smartLockEnabled;
    }

    public final void disableAutoSignIn() {
        // This does nothing when there is no client or Smart Lock is off, and disableOnConnect is
        // then left unchanged.
        if (apiClient != null && smartLockEnabled) {
            Auth.CredentialsApi.disableAutoSignIn(apiClient).setResultCallback(new ResultCallback() {
                @Override
                public void onResult(@NonNull Result result) {
                    // Disconnects once the request returns, whatever the outcome of the result.
                    disconnect();
                }
            });
            disableOnConnect = false;
        }
    }

    @Override
    public void disconnect() {
        if (apiClient != null) {
            // Stops the activity-bound lifecycle management set up in initialise before
            // disconnecting.
            apiClient.stopAutoManage(activity);
            apiClient.disconnect();
        }
    }

    @Override
    public void initialise(BaseActivity activity) {
        this.activity = activity;

        if (!this.activity.getCSAApplication().isGooglePlayAvailable()) {
            disableSmartLock();
        }

        // The client is built at most once per instance. A later initialise call with another
        // activity only replaces the activity field.
        if (apiClient == null && smartLockEnabled) {
            try {
                apiClient = new GoogleApiClient.Builder(this.activity)
                        .addConnectionCallbacks(this)
                        .enableAutoManage(this.activity, autoManageId, this)
                        .addApi(Auth.CREDENTIALS_API)
                        .build();
            } catch (IllegalStateException e) {
                // If building fails, apiClient stays null, so logout and disconnect later do
                // nothing.
                LogFactory.crashlyticsNonFatal(e);
            }
        }

    }

    @Override
    public void logout() {
        disableOnConnect = true;
        if (apiClient != null && smartLockEnabled) {
            // While a connection is in progress nothing is done here; onConnected acts on the flag
            // set above.
            if (!apiClient.isConnecting()) {
                if (!apiClient.isConnected()) {
                    apiClient.connect();
                } else {
                    disableAutoSignIn();
                }
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogFactory.d("Smart Lock connected");
        if (disableOnConnect) {
            disableAutoSignIn();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogFactory.d("Smart Lock suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Any connection failure turns Smart Lock off for every instance.
        disableSmartLock();
    }
}
