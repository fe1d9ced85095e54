/*
 * Binds server-described images to Android ImageViews. Named images are resolved to a resource id
 * and set at once; every other image waits for the view's first layout, so its measured width can
 * be passed to the formatter before the URL is loaded through the Coil wrapper. Tint and scale
 * type are applied straight away in both cases, without waiting for any remote load.
 * applyOrHideComponentImage is the nullable entry point: it toggles visibility and converts the
 * background colour, then delegates to applyComponentImage.
 */
package uk.co.zalbezo.composable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.wrappers.CoilWrapper
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import unnamed.ImageFormatter

/**
 * Collaborators default to Koin lookups when they are not passed in.
 */
class CoilImageDownloader(
    private val context: Context,
    private val coilWrapper: CoilWrapper = KoinJavaComponent.get(CoilWrapper::class.java),
    private val imageFormatter: ImageFormatter = KoinJavaComponent.get(ImageFormatter::class.java)
) :
    ComposableImageLoader {

    override fun applyComponentImage(
        imageView: ImageView,
        typedImage: CommonModels.TypedImage,
        fallbackResId: Int,
        backgroundColor: Int?,
    ) {
        // Only the exact type string NAMED takes the resource path; any other value is treated as
        // a remote URL.
        if (typedImage.type == "NAMED") {
            val resId = ImageAsset.resIdForName(typedImage.data?.name ?: "")
            imageView.tag = resId
            imageView.setImageResource(resId)
        } else {
            // Waits for layout so the view width is known when formatting the image URL
            imageView.doOnGlobalLayout { view ->
                typedImage.data?.url
                    ?.let { imageFormatter.format(it.url, view.width) }
                    ?.takeIf { url -> url.isNotBlank() }
                    ?.let { url -> loadCoilImage(imageView, url, fallbackResId, backgroundColor) }
            }
        }
        parseTint(typedImage)?.let {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(it))
        }
        imageView.scaleType = typedImage.toScaleType()
    }

    /**
     * One-shot layout hook: the listener runs the action on the next global layout, then
     * unregisters itself, so later layouts do not reload the image.
     */
    private fun View.doOnGlobalLayout(action: (View) -> Unit) = viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            action(this@doOnGlobalLayout)
            this@doOnGlobalLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })

    /**
     * A null image sets the view to GONE so it takes no space. fallbackResId is omitted here, so
     * the default declared on ComposableImageLoader applies.
     */
    override fun applyOrHideComponentImage(
        imageView: ImageView,
        typedImage: CommonModels.TypedImage?,
        backgroundColor: CommonModels.Color?,
    ) {
        if (typedImage != null) {
            imageView.visibility = View.VISIBLE
            applyComponentImage(
                imageView = imageView,
                typedImage = typedImage,
                backgroundColor = backgroundColor?.let { ValueConverter(context).parseColor(it) }
            )
        } else {
            imageView.visibility = View.GONE
        }
    }

    private fun CommonModels.TypedImage.toScaleType(): ImageView.ScaleType =
        when (this.data?.contentMode) {
            // A missing content mode falls back to FIT_CENTER, the same as AspectFit.
            null,
            Schema12.ImageResource.ContentMode.AspectFit -> ImageView.ScaleType.FIT_CENTER
            Schema12.ImageResource.ContentMode.AspectFill -> ImageView.ScaleType.CENTER_CROP
            Schema12.ImageResource.ContentMode.Center -> ImageView.ScaleType.CENTER
            Schema12.ImageResource.ContentMode.Fill -> ImageView.ScaleType.FIT_XY
        }

    private fun parseTint(typedImage: CommonModels.TypedImage): Int? {
        val tint = typedImage.data?.tint
        return tint?.let { ValueConverter(context).parseColor(it) }
    }

    private fun loadCoilImage(
        imageView: ImageView,
        url: String,
        fallbackResId: Int,
        @ColorInt backgroundColor: Int?
    ) {
        // The optional background is set before the request is made; the lambda given to the
        // listener resets it to transparent.
        if (backgroundColor != null) {
            imageView.setBackgroundColor(backgroundColor)
        }
        val listener = coilWrapper.getCoilListener { imageView.setBackgroundColor(Color.TRANSPARENT) }

        // Original size is requested only when both dimensions are WRAP_CONTENT. For example,
        // width MATCH_PARENT with height WRAP_CONTENT gives false.
        val shouldUseFixedSize =
            imageView.layoutParams != null &&
                    (imageView.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) &&
                    (imageView.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT)

        coilWrapper.createCoilCall(
            url = url,
            imageView = imageView,
            fallbackResId = fallbackResId,
            listener = listener,
            loadOriginalSize = shouldUseFixedSize
        )
    }
}
