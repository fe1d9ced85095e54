/*
 * Pairs a corner radius with a BorderColor state describing a radio item's outline.
 */
package uk.co.zalbezo.design.compose.views.radioItem

import androidx.compose.ui.unit.Dp

data class Border(
    val cornerRadius: Dp,
    val borderColor: BorderColor,
)
