/*
 * Exposes app and trader preference values as read-only properties. Each getter queries the
 * underlying preferences on every access instead of storing the value.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

class SnowplowPreferencesData(
    private val appPreferences: AppPreferences,
    private val traderPreferences: TraderPreferences
) {

    val deviceUID: String? get() {
        return appPreferences.deviceUID
    }

    val ursDatabaseId: String? get() {
        return appPreferences.getURSDatabaseId()
    }

    fun hasEnvironmentToggleBeenUsed(): Boolean {
        return appPreferences.hasEnvironmentToggleBeenUsed()
    }

    /**
     * Reads the theme and the dark mode flag from trader preferences under fixed keys.
     */
    val selectedTheme get() = traderPreferences.getString("themeKey")

    val isDarkModeEnabled get() = traderPreferences.getBoolean("darkModeEnabledKey")

    val isUserLoggedIn get() = appPreferences.isUserLoggedIn
}
