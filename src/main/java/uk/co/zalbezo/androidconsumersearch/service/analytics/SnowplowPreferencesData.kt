package uk.co.zalbezo.androidconsumersearch.service.analytics

import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

/**
 * Reads the stored identifiers and theme settings that feed the Snowplow contexts.
 */
class SnowplowPreferencesData(
    private val appPreferences: AppPreferences,
    private val traderPreferences: TraderPreferences
) {

    fun getDeviceUID(): String? {
        return appPreferences.deviceUID
    }

    fun getUrsDatabaseId(): String? {
        return appPreferences.getURSDatabaseId()
    }

    fun hasEnvironmentToggleBeenUsed(): Boolean {
        return appPreferences.hasEnvironmentToggleBeenUsed()
    }

    /**
     * Values come from trader preferences under fixed keys, unlike the identifiers, which come
     * from app preferences.
     */
    fun getSelectedTheme() = traderPreferences.getString("themeKey")

    fun isDarkModeEnabled() = traderPreferences.getBoolean("darkModeEnabledKey")

    fun isUserLoggedIn() = appPreferences.isUserLoggedIn
}
