/*
 * One row of the ad details list: a title, an optional rating with a tint colour, an icon, a
 * warning flag and a tap action. By default the tint is the error colour and the icon is the blue
 * right arrow.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.R

@StabilityInferred(parameters = 1)
class FpaDetailListItem(
    val title: String,
    val rating: Float? = null,
    @ColorRes
    val ratingTint: Int = R.color.ui_error,
    @DrawableRes
    val iconRes: Int = R.drawable.ic_arrow_right_blue,
    val showWarning: Boolean = false,
    val action: () -> Unit,
) {

    /**
     * Compares every field except action, so two items that differ only in their tap action are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FpaDetailListItem

        if (title != other.title) return false
        if (rating != other.rating) return false
        if (ratingTint != other.ratingTint) return false
        if (iconRes != other.iconRes) return false
        if (showWarning != other.showWarning) return false

        return true
    }

    /**
     * Uses the same fields as equals, 31 as the multiplier, and 0 for a null rating, so equal
     * items always hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + ratingTint
        result = 31 * result + iconRes
        result = 31 * result + showWarning.hashCode()
        return result
    }
}
