/*
 * Keeps the current credential in static fields shared by all handlers and delegates to a supplied
 * ATCredentialAPI. Constructing a handler initialises that API against the given activity straight
 * away. Signing out clears the stored credential and then asks the API to log out.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication;

import com.google.android.gms.auth.api.credentials.Credential;

import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;

public class SmartLockHandler {

    public static boolean credentialStored = false;
    public static Credential credential;

    public ATCredentialAPI credentialApi;

    public SmartLockHandler(final BaseActivity activity, final ATCredentialAPI api) {
        credentialApi = api;
        credentialApi.initialise(activity);
    }

    public static void setCredential(Credential credential) {
        SmartLockHandler.credential = credential;
        // Every assignment, including null, resets credentialStored to false.
        SmartLockHandler.credentialStored = false;
    }

    public void signOut() {
        // The static credential is cleared before the API logout starts.
        setCredential(null);
        credentialApi.logout();
    }

}
