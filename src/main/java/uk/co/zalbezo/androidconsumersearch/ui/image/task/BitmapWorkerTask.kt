/*
 * Downloads one image in the background and then, on the UI thread, puts it into the image view it
 * was created for. loadBitmap creates the task, wraps it in an AsyncDrawable set on the view, and
 * runs it with one ImageData. doInBackground stores that data and fetches the bitmap through
 * CoilWrapper. onPostExecute applies the bitmap only if the view still holds this task's drawable.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task

import android.content.Context
import android.graphics.Bitmap
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.ImageData
import uk.co.zalbezo.composable.wrappers.CoilWrapper
import java.lang.ref.WeakReference

open class BitmapWorkerTask(
    imageView: ContainedImageView
) : ImageWorkerTask() {

    /**
     * A weak reference to the image view
     */
    private val viewRef: WeakReference<ContainedImageView>

    /**
     * The server data to download
     */
    protected var imageData: ImageData? = null

    /**
     * The target image url
     */
    val imageUrl: String?
        get() = if (imageData != null) {
            // This stays null until doInBackground stores the data. Until then,
            // cancelPotentialWork sees no url for this task and returns true without cancelling
            // it.
            imageData?.url
        } else null

    init {
        // The reference is weak, so a pending download does not keep the view alive; onPostExecute
        // skips the update once the view is gone.
        viewRef = WeakReference(imageView)
    }

    /**
     * Background work
     * @param params The required parameters
     * @return The completed bitmap
     */
    @Deprecated(
        "Deprecated override doInBackground, use newer api instead",
        ReplaceWith("Kotlin coroutines")
    )
    override fun doInBackground(vararg params: ImageData?): Bitmap? {
        // Only the first argument is read, and loadBitmap passes exactly one.
        val data = params[0]
        // The data is stored so that imageUrl and onPostExecute know which image this task is for.
        imageData = data
        var result: Bitmap? = null
        if (data != null) {
            val imageRetriever: CoilWrapper = KoinJavaComponent.get(CoilWrapper::class.java)
            val context: Context =
                KoinJavaComponent.get<ConsumerSearchApplication>(ConsumerSearchApplication::class.java).applicationContext
            // Both dependencies come from Koin at run time, and the result stays null when no data
            // was given.
            result = imageRetriever.downloadCoilBitmap(context, data.url)
        }
        return result
    }

    /**
     * Run on the ui thread, push results to the supplied image
     * @param result The bitmap that has been downloaded/cached
     */
    @Deprecated(
        "Deprecated override onPostExecute, use newer api instead",
        ReplaceWith("Kotlin coroutines")
    )
    override fun onPostExecute(result: Bitmap?) {
        var result: Bitmap? = result
        // A cancelled task never changes the view.
        if (isCancelled) {
            result = null
        }
        if (imageData != null && result != null) {
            val imageView: ContainedImageView? = viewRef.get()
            val bitmapWorkerTask: BitmapWorkerTask? = getBitmapWorkerTask(imageView)
            // If another loadBitmap call has since put a newer AsyncDrawable on the view, this
            // result is stale and is dropped.
            if (this == bitmapWorkerTask && imageView != null) {
                val fadeIn: Animation? =
                    AnimationUtils.loadAnimation(
                        imageView.context, R.anim.fade_in
                    )
                if (fadeIn != null) {
                    imageView.startAnimation(fadeIn)
                }
                // The bitmap is set even when no animation was loaded.
                imageView.setImageBitmap(result)
            }
        }
    }
}
