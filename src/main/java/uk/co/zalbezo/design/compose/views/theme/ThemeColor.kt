/*
 * Holds a light and a dark ARGB color. During composition it picks one by asking a Koin-provided
 * ThemeController, built from the current context's resources, whether dark mode is on.
 */
package uk.co.zalbezo.design.compose.views.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import java.io.Serializable
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ui.theme.ThemeController

data class ThemeColor(val light: Int, val dark: Int) : Serializable {

    @Composable
    fun themedColor(): Color {
        val localContext = LocalContext.current
        // The controller is fetched again on each call, with the resources passed as an injection
        // parameter.
        val themeController: ThemeController = KoinJavaComponent.get(
            ThemeController::class.java,
            parameters = { parametersOf(localContext.resources) }
        )
        // Color(Int) reads each value as packed ARGB.
        return if (themeController.isDarkModeEnabled()) Color(dark) else Color(light)
    }
}
