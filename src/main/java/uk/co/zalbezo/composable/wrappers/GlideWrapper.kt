/*
 * Loads an image from a URL into an ImageView with Glide, using a cross-fade and a fallback
 * drawable on error, and builds request listeners that run optional callbacks. When the original
 * size is wanted, the request goes through preloadAndSize, which sizes the ImageView from the
 * loaded drawable. Otherwise the given listener is attached and Glide loads straight into the
 * view.
 */
package uk.co.zalbezo.composable.wrappers

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.isAvailable

public class GlideWrapper(val context: Context) {

    public fun createGlideCall(
        url: String,
        imageView: ImageView,
        fallbackResId: Int,
        glideRequestListener: RequestListener<Drawable>,
        loadOriginalSize: Boolean,
    ) {
        // If the stored context fails isAvailable, Glide is given the Context from Koin instead.
        val call = Glide.with(if (context.isAvailable()) context else KoinJavaComponent.get<Context>(Context::class.java))
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(fallbackResId)

        if (loadOriginalSize) {
            call.preloadAndSize(imageView)
        } else {
            call.listener(glideRequestListener)
                .into(imageView)
        }
    }

    public fun getGlideRequestListener(
        onLoad: (() -> Unit)? = null,
        onResourceReady: (() -> Unit)? = null,
    ): RequestListener<Drawable> {
        // Both methods return false so Glide keeps its own handling: it shows the error drawable
        // on failure and sets the image on success.
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                onLoad?.invoke()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onResourceReady?.invoke()
                return false
            }
        }
    }
}
