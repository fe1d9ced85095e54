/*
 * Loads images through a Coil ImageLoader taken from Koin, and every request carries a User-Agent
 * header built from appVersion. createCoilCall enqueues an asynchronous load straight into an
 * ImageView with an error drawable. With loadOriginalSize set, it swaps the caller's listener for
 * one that resizes the view to the image. downloadCoilBitmap blocks until a request finishes and
 * returns a Bitmap or null. getCoilListener turns two lambdas into a listener that can be passed
 * back to createCoilCall.
 */
package uk.co.zalbezo.composable.wrappers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.view.ViewGroup
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.ValueConverter

class CoilWrapper(private val appVersion: String) {

    fun createCoilCall(
        url: String,
        imageView: ImageView,
        fallbackResId: Int,
        listener: ImageRequest.Listener,
        loadOriginalSize: Boolean
    ) {
        // A resource id of 0 means no fallback was given, so the library's image_not_available
        // drawable is shown on error.
        val errorRes = if (fallbackResId == 0) R.drawable.image_not_available else fallbackResId

        // When loadOriginalSize is true, the listener argument is not used at all.
        val listenerClass = when (loadOriginalSize) {
            true -> createOriginalSizeListener(imageView)
            else -> listener
        }

        // The loader is resolved from Koin on every call, so a Koin definition for ImageLoader
        // must exist beforehand.
        val serviceLoader = KoinJavaComponent.get<ImageLoader>(
            ImageLoader::class.java
        )

        val request = ImageRequest.Builder(imageView.context).apply {
            data(url)
            target(imageView)
            crossfade(true)
            error(errorRes)
            listener(listenerClass)
            addHeader("User-Agent", "Consumer_Android/v$appVersion")
        }.build()

        // enqueue returns immediately. The result is delivered later to the ImageView target and
        // the chosen listener.
        serviceLoader.enqueue(request)
    }

    fun downloadCoilBitmap(context: Context, url: String): Bitmap? {
        val serviceLoader = KoinJavaComponent.get<ImageLoader>(ImageLoader::class.java)

        val request = ImageRequest.Builder(context).apply {
            data(url)
            addHeader("User-Agent", "Consumer_Android/v$appVersion")
        }.build()

        // runBlocking holds the calling thread until execute completes.
        return runBlocking {
            // Any exception thrown by execute is logged and turned into a null result.
            val result = try {
                serviceLoader.execute(request)
            } catch (exception: Exception) {
                LogFactory.w("Exception while executing ImageLoader request")
                return@runBlocking null
            }

            return@runBlocking try {
                // An error result gives null. A drawable that is not a BitmapDrawable makes the
                // cast throw, which the catch turns into null.
                if (result is SuccessResult) {
                    (result.drawable as BitmapDrawable).bitmap
                } else null
            } catch (exception: Exception) {
                LogFactory.w("Exception while executing ImageLoader request")
                null
            }
        }
    }

    // region Coil listener
    /**
     * Returns a coil image loading listener which can be passed as an optional parameter to an [ImageRequest]
     * call to perform actions based on image loading callbacks.
     */
    fun getCoilListener(
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {}
    ): ImageRequest.Listener {
        // Each override calls super before the lambda, and all other callbacks keep Coil's default
        // behaviour.
        return object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
                super.onStart(request)
                onStart.invoke()
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                super.onSuccess(request, result)
                onSuccess.invoke()
            }
        }
    }
    // endregion
}

/**
 * Creates a coil listener that, on success, sizes the image view to the loaded image's intrinsic width,
 * or makes it fill its parent when the available width is smaller.
 */
fun createOriginalSizeListener(imageView: ImageView): ImageRequest.Listener {
    return object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            super.onSuccess(request, result)

            val drawable = result.drawable
            with(imageView) {
                setBackgroundColor(Color.TRANSPARENT)
                val dimensionConverter = ValueConverter(context)

                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    // intrinsicWidth is treated as dp and converted to pixels before it is
                    // compared with the parent's pixel width.
                    val imageWidth = dimensionConverter.dpToPx(drawable.intrinsicWidth)
                    val imageAvailableWidth = availableWidth(imageView)
                    // With no ViewGroup parent, availableWidth is null and the image width is
                    // always used. For example, 1040 px available and a 1200 px image give
                    // MATCH_PARENT, while a 600 px image keeps 600.
                    val forceFillWidth = imageAvailableWidth != null && imageAvailableWidth < imageWidth
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    width = if (forceFillWidth) ViewGroup.LayoutParams.MATCH_PARENT else imageWidth
                }

                // set the drawable to trigger an update on the image size
                setImageDrawable(drawable)
                // invalidate requests a redraw of the view with its new layout params and
                // drawable.
                invalidate()
            }
        }
    }
}

/**
 * Returns the parent's width minus its horizontal padding, or null when the parent is not a
 * ViewGroup. For example, width 1080 with start padding 16 and end padding 24 gives 1040. Before
 * the parent is laid out its width is 0, so the result can be 0 or negative.
 */
fun availableWidth(imageView: ImageView): Int? {
    val containerView = imageView.parent as? ViewGroup
    return containerView?.run {
        // Taking the larger of the relative and absolute padding covers parents that set either
        // kind.
        val startPadding = maxOf(paddingStart, paddingLeft)
        val endPadding = maxOf(paddingEnd, paddingRight)
        width - (startPadding + endPadding)
    }
}
