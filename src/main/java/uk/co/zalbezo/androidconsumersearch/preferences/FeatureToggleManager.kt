/*
 * Reads and writes feature toggle states in preferences under each toggle's key, falling back to
 * the toggle's default when nothing is stored.
 */
package uk.co.zalbezo.androidconsumersearch.preferences

import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

class FeatureToggleManager(private val preferences: TraderPreferences) {

    fun isToggleEnabled(toggle: FeatureToggle) =
        preferences.getBoolean(toggle.key, toggle.defaultValue)

    fun updateToggle(toggle: FeatureToggle, newValue: Boolean) {
        preferences.saveBoolean(toggle.key, newValue)
    }

    /**
     * Returns every AppFeatureToggle entry, cast as a FeatureToggle array.
     */
    @Suppress("UNCHECKED_CAST")
    fun values(): Array<FeatureToggle> {
        return AppFeatureToggle.values() as Array<FeatureToggle>
    }
}
