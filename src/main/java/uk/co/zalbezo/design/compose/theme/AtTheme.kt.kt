package uk.co.zalbezo.design.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ATAppTheme(
    content: @Composable () -> Unit
) {
    // Calls with only content resolve here, so the palette follows the system dark setting here too.
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) ATDarkColors else ATLightColors,
        typography = ATTypography,
        shapes = ATShapes,
        content = { content() }
    )
}
