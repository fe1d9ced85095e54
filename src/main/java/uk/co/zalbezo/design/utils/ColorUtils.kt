package uk.co.zalbezo.design.utils

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import uk.co.zalbezo.design.R

object ColorUtils {

    // If the view already has a background drawable assigned, tint that drawable.
    // Otherwise, set the view background color directly.
    fun setViewBackgroundColor(@ColorInt color: Int?, view: View) {
        // A null color falls back to ui_white.
        val colorInt = color ?: ContextCompat.getColor(view.context, R.color.ui_white)

        // If there is already a drawable assigned to background, we tint that instead
        if (view.background != null) {
            // Tinting keeps the drawable's shape; SRC_ATOP paints the color only over the
            // drawable's opaque pixels.
            view.backgroundTintList = ColorStateList.valueOf(colorInt)
            view.backgroundTintMode = PorterDuff.Mode.SRC_ATOP
        } else { // If there is not a currently set drawable, we just update the background color.
            // With no background, a plain color drawable is set instead.
            view.setBackgroundColor(colorInt)
        }
    }
}
