/*
 * Adds a Glide extension that preloads a drawable and then sets it on an ImageView itself. It
 * sizes the view to the image but no wider than the parent's content area, which
 * measureParentWidth supplies.
 */
@file:JvmName("GlideWrapperKt")

package uk.co.zalbezo.composable.wrappers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uk.co.zalbezo.composable.ValueConverter

fun RequestBuilder<Drawable>.preloadAndSize(imageView: ImageView): Target<Drawable> {
    return addListener(
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                resource?.let {
                    imageView.setBackgroundColor(Color.TRANSPARENT)

                    val context: Context = imageView.context
                    val valueConverter = ValueConverter(context)
                    // Height always wraps. Width is the image's intrinsic width run through
                    // dpToPx, unless that exceeds the parent's width minus padding; for example,
                    // 400 px into a 360 px parent gives MATCH_PARENT, while into a 500 px parent
                    // it gives 400.
                    val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
                    val calculatedWidth = valueConverter.dpToPx(it.intrinsicWidth)
                    var width = calculatedWidth
                    // With no ViewGroup parent, the image width is compared with itself, so the
                    // exact width is used. A parent not yet laid out has width 0 and so yields
                    // MATCH_PARENT.
                    val parentWidth = measureParentWidth(imageView) ?: width
                    val maxWidth = parentWidth < width

                    layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        this.width = if (maxWidth) ViewGroup.LayoutParams.MATCH_PARENT else width
                    }
                    imageView.layoutParams = layoutParams
                    imageView.setImageDrawable(it)
                    imageView.invalidate()
                }
                return false
            }
        },
    )
        .preload()
}

fun measureParentWidth(imageView: ImageView): Int? = (imageView.parent as? ViewGroup)?.run {
    // Takes the larger of the start and left paddings, and of the end and right paddings, so
    // either style of padding counts.
    val leftOffset = maxOf(paddingStart, paddingLeft)
    val rightOffset = maxOf(paddingEnd, paddingRight)
    width - (leftOffset + rightOffset)
}
