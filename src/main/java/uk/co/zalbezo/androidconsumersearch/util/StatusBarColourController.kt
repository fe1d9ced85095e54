/*
 * Colours a window's status bar with the light or dark colour string from the network config,
 * chosen by the dark mode controller. It also sets the status bar icon contrast to match.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.content.res.Resources
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import uk.co.zalbezo.androidconsumersearch.darkmode.DarkModeController
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider

fun Window.configureStatusBarColor(resources: Resources) {
    val isDarkMode = DarkModeController.injected(resources).isDarkModeEnabled()
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)

    // Color.parseColor throws IllegalArgumentException if the configured string is not a colour it
    // can parse.
    statusBarColor = EnvironmentConfigProvider.getNetworkConfig().run {
        Color.parseColor(
            if (isDarkMode) {
                darkModeStatusBarColor
            } else {
                lightModeStatusBarColor
            }
        )
    }
    // In light mode the bar is marked light so the system draws dark icons. In dark mode the icons
    // are light.
    windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
}
