/*
 * Draws a full-width horizontal divider in the theme's uiSeparator color, with a preview that
 * shows it inside the app theme.
 */
package uk.co.zalbezo.design.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.uiSeparator

/**
 * Takes no modifier, so callers cannot change its width or padding; it fills whatever width its
 * parent offers.
 */
@Composable
fun ATDivider() {
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.uiSeparator
    )
}

@Preview(showBackground = true)
@Composable
fun DividerPreview() {
    // The divider reads its color from MaterialTheme.colors, so the preview wraps it in ATAppTheme
    // to show the app's colors.
    ATAppTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ATDivider()
        }
    }
}
