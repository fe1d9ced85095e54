/*
 * Holds the border and text colors used for a badge button.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.ui.graphics.Color

data class BadgeButtonViewState(
    val borderColor: Color,
    val textColor: Color
)
