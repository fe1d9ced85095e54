/*
 * Wraps an Android Resources object to look up strings and colours and to convert sp to pixels;
 * instances come only from forContext, which takes the given Context's resources.
 */
package uk.co.zalbezo.composable.wrappers

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

class ResourcesWrapper private constructor(private val resources: Resources) {
    fun getString(@StringRes resourceId: Int): String = resources.getString(resourceId)
    /**
     * Returns the default instead of throwing when the id is 0 or resolves to no text.
     */
    fun getString(@StringRes resourceId: Int, default: String): String = resources.getText(resourceId, default).toString()

    fun getColor(@ColorRes resourceId: Int): Int = resources.getColor(resourceId, null)
    /**
     * The float result is truncated, so 14 sp at a scaled density of 1.5 gives 21 pixels.
     */
    fun spToPx(spVal: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, spVal.toFloat(), resources.displayMetrics
    ).toInt()

    companion object {
        fun forContext(context: Context) = ResourcesWrapper(context.resources)
    }
}
