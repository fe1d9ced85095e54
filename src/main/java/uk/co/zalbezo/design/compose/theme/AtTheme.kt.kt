package uk.co.zalbezo.design.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ATAppTheme(
    content: @Composable () -> Unit
) {
    // Every themed screen gets the light colour set, as no alternative palette is chosen here.
    MaterialTheme(
        colors = ATLightColors,
        typography = ATTypography,
        shapes = ATShapes,
        content = { content() }
    )
}
