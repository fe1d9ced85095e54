/*
 * Implements ComposableImageLoader by filling an ImageView from a typed image. Named images
 * resolve straight to a bundled drawable resource. Other images wait for the view's first layout
 * pass, so the URL can be formatted for the view's measured width, and then load through the Glide
 * wrapper. Tint and scale type are set immediately in both cases, whenever the remote image
 * arrives. The optional entry point hides the view entirely when no image is given.
 */
package uk.co.zalbezo.composable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.request.RequestListener
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels.TypedImage
import uk.co.zalbezo.composable.wrappers.GlideWrapper
import uk.co.zalbezo.multiplatform.composable.schema.Schema11
import unnamed.ImageFormatter

class GlideImageDownloader(
    private val context: Context,
    private val glideWrapper: GlideWrapper = GlideWrapper(context),
    private val imageFormatter: ImageFormatter = KoinJavaComponent.get(ImageFormatter::class.java)
) : ComposableImageLoader {

    /**
     * Runs the action on the next global layout pass and then unregisters itself, so later layout
     * passes do not run it again.
     */
    private fun <T : View> T.doOnGlobalLayout(action: (view: T) -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                action(this@doOnGlobalLayout)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun applyComponentImage(imageView: ImageView, typedImage: TypedImage, fallbackResId: Int, backgroundColor: Int?) {
        if (typedImage.type == "NAMED") {
            val resId = ImageAsset.resIdForName(typedImage.data?.name ?: "")
            imageView.tag = resId
            imageView.setImageResource(resId)
        } else {
            // The URL is built only after layout, because before that view.width can still be
            // zero.
            imageView.doOnGlobalLayout { view ->
                val imageUrl = typedImage.data?.url?.let { imageFormatter.format(it.url, view.width) }

                // A missing URL or a blank formatted result skips the load entirely.
                if (imageUrl != null && !imageUrl.isBlank()) {
                    loadImageFromUrl(imageView, imageUrl, fallbackResId, backgroundColor)
                }
            }
        }

        // Tinting happens only when the image data carries a tint; otherwise the view's existing
        // tint list stays as it is.
        tintColorOf(typedImage)?.let {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(it))
        }

        imageView.scaleType = scaleTypeFor(typedImage)
    }

    override fun applyOrHideComponentImage(imageView: ImageView, typedImage: TypedImage?, backgroundColor: CommonModels.Color?) {
        if (typedImage != null) {
            imageView.visibility = View.VISIBLE
            // fallbackResId is omitted, so the default declared on ComposableImageLoader applies,
            // and the model colour is parsed to an int first.
            applyComponentImage(imageView, typedImage, backgroundColor = backgroundColor?.let { ValueConverter(context).parseColor(it) })
        } else {
            imageView.visibility = View.GONE
        }
    }

    // Resolves 'contentMode' property of image into how to scale that image within its container
    private fun scaleTypeFor(typedImage: TypedImage): ImageView.ScaleType {
        // For example, AspectFill crops to fill the view around its centre, and a missing content
        // mode behaves like AspectFit.
        return when (typedImage.data?.contentMode) {
            Schema11.ImageResource.ContentMode.AspectFill -> ImageView.ScaleType.CENTER_CROP
            Schema11.ImageResource.ContentMode.AspectFit -> ImageView.ScaleType.FIT_CENTER
            Schema11.ImageResource.ContentMode.Center -> ImageView.ScaleType.CENTER
            Schema11.ImageResource.ContentMode.Fill -> ImageView.ScaleType.FIT_XY
            null -> ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Returns null when there is no data or no tint, which makes applyComponentImage skip tinting.
     */
    private fun tintColorOf(typedImage: TypedImage): Int? =
        typedImage.data?.tint?.let {
            ValueConverter(context).parseColor(it)
        }

    private fun loadImageFromUrl(imageView: ImageView, url: String, fallbackResId: Int, backgroundColor: Int?) {
        // The background colour shows while the request is pending; the callback passed into the
        // request listener below sets it back to transparent.
        if (backgroundColor != null) {
            imageView.setBackgroundColor(backgroundColor)
        }

        val listener: RequestListener<Drawable?> = glideWrapper.getGlideRequestListener {
            imageView.setBackgroundColor(Color.TRANSPARENT)
        }

        // True only when both width and height are WRAP_CONTENT; a view with no layout params
        // counts as false.
        val isWrapContent = imageView.layoutParams?.let { it.width == ViewGroup.LayoutParams.WRAP_CONTENT &&
                it.height == ViewGroup.LayoutParams.WRAP_CONTENT } ?: false

        glideWrapper.createGlideCall(url, imageView, fallbackResId, listener, isWrapContent)
    }
}
