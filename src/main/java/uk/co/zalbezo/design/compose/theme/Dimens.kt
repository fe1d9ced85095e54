/*
 * Adds a modifier that pads content by 16dp on the left and right.
 */
package uk.co.zalbezo.design.compose.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun Modifier.contentHorizontalPadding() = this.padding(horizontal = 16.dp)
