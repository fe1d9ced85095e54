/*
 * Holds button colors; the border takes the text color unless one is given.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.ui.graphics.Color

data class ButtonViewState(
    val textColor: Color,
    val borderColor: Color = textColor
)
