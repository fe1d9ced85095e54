/*
 * Holds what one radio item shows: title, enabled and selected flags, Dp insets, optional error
 * text and optional extra View content.
 */
package uk.co.zalbezo.design.compose.views.radioItem

import android.view.View
import androidx.compose.ui.unit.Dp

data class RadioItemState(
    val title: String,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val insets: Insets,
    val error: String? = null,
    val additionalContent: View? = null,
) {
    data class Insets(
        val start: Dp,
        val end: Dp,
        val top: Dp,
        val bottom: Dp,
    )
}
