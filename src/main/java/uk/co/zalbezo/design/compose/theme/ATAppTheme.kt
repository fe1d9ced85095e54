/*
 * Wraps content in MaterialTheme with the app's colours, shapes and typography, choosing the dark
 * or light palette from darkTheme, which defaults to the system setting.
 */
package uk.co.zalbezo.design.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ATAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only the Material palette follows darkTheme; the resource-backed Colors extensions ignore
    // this flag.
    val colors = if (darkTheme) ATDarkColors else ATLightColors

    MaterialTheme(
        colors = colors,
        shapes = ATShapes,
        typography = ATTypography,
        content = content
    )
}
