/*
 * Wraps Compose content in MaterialTheme with the app's typography and a light or dark colour
 * palette.
 */
package uk.co.zalbezo.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ATAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    // Picks the dark palette when darkTheme is true, which by default follows the system setting.
    val colors = if (darkTheme) {
        ATDarkColors
    } else {
        ATLightColors
    }

    MaterialTheme(
        colors = colors,
        typography = ATTypography,
        content = content
    )
}
