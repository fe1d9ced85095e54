/*
 * Resolved width modifier plus enabled and visible flags; the defaults apply no constraint.
 */
package uk.co.zalbezo.composable.modifiers

import androidx.compose.ui.Modifier

data class ViewModifiers(
    val modifier: Modifier = Modifier,
    val enabled: Boolean = true,
    val visible: Boolean = true
)
