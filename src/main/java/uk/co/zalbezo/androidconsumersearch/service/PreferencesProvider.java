package uk.co.zalbezo.androidconsumersearch.service;

import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;

/**
 * Provider for the application preferences.
 */
public interface PreferencesProvider {

    /**
     * Gives access to the preferences that hold the user's sign-in and two-factor state.
     */
    public AppPreferences getApplicationPreferences();
}
