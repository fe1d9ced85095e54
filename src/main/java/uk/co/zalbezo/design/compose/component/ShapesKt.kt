/*
 * Draws one circle on a Canvas whose size comes only from the caller's modifier.
 */
package uk.co.zalbezo.design.compose.component

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

@Composable
fun Circle(
    color: Color,
    modifier: Modifier = Modifier,
    style: DrawStyle = Fill,
) {
    Canvas(modifier = modifier) {
        // Centred, with a radius of half the shorter side; pass a Stroke style to get an outline.
        drawCircle(color = color, style = style)
    }
}
