/*
 * Shared helpers for the design views: dp-to-pixel conversion, drawable id checks, margins and
 * styling. The Int conversion and the margin setter both route through the Float conversion, which
 * scales by display density and truncates. Both styling helpers read a style resource id from a
 * TypedArray the caller already obtained, and log instead of styling when the id is 0.
 */
package uk.co.zalbezo.design.utils

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleableRes
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.design.R

object DesignUtils {
    /**
     * Convert default dimension values of unit dp to pixels function to convert pixels accordingly.
     *
     * @see android.util.TypedValue
     */
    @JvmStatic
    fun convertDpToPixels(resources: Resources, dimension: Float) = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dimension,
            resources.displayMetrics
        )
        .toInt()

    /**
     * For example, 1 dp at density 2.75 gives 2.75, which truncates to 2 pixels.
     */
    @JvmStatic
    fun convertDpToPixels(resources: Resources, dimension: Int) =
        convertDpToPixels(
            resources,
            dimension.toFloat()
        )

    @JvmStatic
    fun isValidDrawableReference(@DrawableRes drawableResId: Int): Boolean {
        // Resources.ID_NULL is 0, so any non-zero id passes without checking that the resource
        // exists.
        return drawableResId != Resources.ID_NULL
    }

    @JvmStatic
    fun View.setMargins(
        leftMarginDp: Int? = null,
        topMarginDp: Int? = null,
        rightMarginDp: Int? = null,
        bottomMarginDp: Int? = null,
    ) {
        // The cast throws if the view has no layout params or they carry no margins.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams

        // A null argument leaves that margin as it was; given values are dp, converted to pixels.
        leftMarginDp?.let {
            layoutParams.leftMargin = convertDpToPixels(resources, it)
        }
        topMarginDp?.let {
            layoutParams.topMargin = convertDpToPixels(resources, it)
        }
        rightMarginDp?.let {
            layoutParams.rightMargin = convertDpToPixels(resources, it)
        }
        bottomMarginDp?.let {
            layoutParams.bottomMargin = convertDpToPixels(resources, it)
        }
        // Reassigning the params requests a new layout so the new margins take effect.
        this.layoutParams = layoutParams
    }

    @JvmStatic
    fun styleImageView(
        context: Context,
        imageView: ImageView,
        attrsTypedArray: TypedArray,
        @StyleableRes styleableResId: Int,
    ) {
        attrsTypedArray.getResourceId(styleableResId, 0).takeIf { it != 0 }?.let { styleResId ->
            val taAttr = context.theme.obtainStyledAttributes(
                styleResId,
                R.styleable.SignpostImage,
            )
            // With no drawable in the style this is null, and the image view is then cleared.
            val drawable = taAttr.getDrawable(R.styleable.SignpostImage_android_drawable)
            // With no tint attribute the drawable keeps its own colours and no tint is applied.
            if (taAttr.hasValue(R.styleable.SignpostImage_android_tint)) {
                val tint = taAttr.getColor(R.styleable.SignpostImage_android_tint, 0)
                drawable?.setTint(tint)
            }
            imageView.setImageDrawable(drawable)
        } ?: LogFactory.e(
            "DesignSystemUtils styleImageView received unexpected style resource id",
        )
    }

    @JvmStatic
    fun styleTextView(
        textView: TextView,
        attrsTypedArray: TypedArray,
        @StyleableRes styleableResId: Int,
    ) {
        val attrRes = attrsTypedArray.getResourceId(styleableResId, 0)
        if (attrRes != 0) {
            textView.setTextAppearance(attrRes)
        } else {
            // A missing text style is logged at debug level, whereas the image helper logs an
            // error.
            LogFactory.d(
                "DesignSystemUtils styleTextView received unexpected style resource id",
            )
        }
    }
}
