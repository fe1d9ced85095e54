/*
 * Stores and applies the user's light, dark or system theme choice, and reports whether the
 * current configuration is in night mode. The choice is kept as a string in TraderPreferences.
 * selectedTheme reads it back and falls back to SYSTEM when the string is empty. initialise
 * reapplies that choice, so it should run before screens depend on the theme. Applying a theme
 * goes through UiModeManager on Android 12 and later, and through the AppCompat default night mode
 * otherwise.
 */
package uk.co.zalbezo.androidconsumersearch.darkmode

import android.app.UiModeManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ui.account.theme.ThemeSelection
import uk.co.zalbezo.androidconsumersearch.ui.theme.ThemeController
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences
import uk.co.zalbezo.androidconsumersearch.util.wrappers.AppCompatDelegateWrapper

class DarkModeController(
    private val uiModeManager: UiModeManager,
    private val appCompatDelegateWrapper: AppCompatDelegateWrapper,
    private val resources: Resources,
    private val traderPreferences: TraderPreferences
) : ThemeController {

    fun initialise() {
        toggleTheme(selectedTheme)
    }

    override fun isDarkModeEnabled(): Boolean {
        // Detect whether dark mode is enabled and store the value
        val currentModeEnabled =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // Each call overwrites the stored flag with the current configuration's value, so it
        // reflects the last check rather than the last selection.
        traderPreferences.saveBoolean(DARK_MODE_ENABLED_KEY, currentModeEnabled)
        return currentModeEnabled
    }

    /**
     * Saving first means selectedTheme and a later initialise call both pick up this choice.
     */
    fun toggleTheme(themeSelection: ThemeSelection) {
        // Store new theme
        traderPreferences.saveString(THEME_SELECTION_KEY, themeSelection.value)

        // Apply theme
        when (themeSelection) {
            ThemeSelection.LIGHT -> applyNightMode(
                uiModeManagerMode = UiModeManager.MODE_NIGHT_NO,
                appCompatMode = AppCompatDelegate.MODE_NIGHT_NO
            )
            ThemeSelection.DARK -> applyNightMode(
                uiModeManagerMode = UiModeManager.MODE_NIGHT_YES,
                appCompatMode = AppCompatDelegate.MODE_NIGHT_YES
            )
            ThemeSelection.SYSTEM -> applyNightMode(
                uiModeManagerMode = UiModeManager.MODE_NIGHT_AUTO,
                appCompatMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        }
    }

    val selectedTheme: ThemeSelection
        get() {
            val stringVal = traderPreferences.getString(THEME_SELECTION_KEY)
            // An empty stored string falls back to SYSTEM without calling translateFromValue.
            return if (stringVal.isNotEmpty()) {
                ThemeSelection.translateFromValue(value = stringVal)
            } else {
                ThemeSelection.SYSTEM
            }
        }

    private fun applyNightMode(uiModeManagerMode: Int, appCompatMode: Int) {
        // Build.VERSION_CODES.S is API 31; older versions take the AppCompat mode instead, which
        // is why each theme maps to two constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager.setApplicationNightMode(uiModeManagerMode)
        } else {
            appCompatDelegateWrapper.setDefaultNightMode(appCompatMode)
        }
    }

    companion object {

        const val THEME_SELECTION_KEY = "themeKey"
        const val DARK_MODE_ENABLED_KEY = "darkModeEnabledKey"

        /**
         * Resolves the instance from Koin, passing resources as a parameter to its definition.
         */
        fun injected(resources: Resources): DarkModeController {
            return KoinJavaComponent.get(DarkModeController::class.java, parameters = {
                parametersOf(resources)
            })
        }
    }
}
