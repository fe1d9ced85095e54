package uk.co.zalbezo.androidconsumersearch.service.google;

/**
 * Service that handles Google API integration.
 */
public interface GooglePlayService {
    /**
     * Identifiers for the two activities that use Google APIs; the values only need to be distinct
     * from each other.
     */
    int GOOGLE_CLIENT_ID_SIGN_IN_ACTIVITY = 0;
    int GOOGLE_CLIENT_ID_MAIN_ACTIVITY = 1;

    boolean isGooglePlayAvailable();
}
