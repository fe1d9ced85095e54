package uk.co.zalbezo.androidconsumersearch.ui.image.task

import android.graphics.drawable.Drawable
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.ImageData
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel
import uk.co.zalbezo.androidconsumersearch.util.MemoryHelper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Shared thread pool for image downloads, sized by the memory strategy  */
private val executor = ThreadPoolExecutor(
    /*CORE_POOL_SIZE*/ if (MemoryHelper.MEMORY_STRATEGY === MemoryHelper.MemoryStrategy.PLENTY) 16 else 8,
    /*MAXIMUM_POOL_SIZE*/64,  /*KEEP_ALIVE_TIME*/
    1L,
    TimeUnit.SECONDS,
    /*workQueue*/ LinkedBlockingQueue(8),
    ThreadPoolExecutor.DiscardOldestPolicy()
)

/**
 * Download the image over the network and apply it to the image view
 *
 * @param imageView The image view to apply it to
 * @param imageUrl  The image url
 */
fun loadBitmap(imageView: ContainedImageView?, imageUrl: String?): BitmapWorkerTask? =
    imageUrl?.let { loadBitmap(imageView, StandardImageModel(imageUrl)) }

/**
 * Download the image over the network and apply it to the image view
 *
 * @param imageView The image view to apply it to
 * @param imageData Server data to provide to download
 */
fun loadBitmap(imageView: ContainedImageView?, imageData: ImageData): BitmapWorkerTask? {
    var task: BitmapWorkerTask? = null
    // When imageView is null no task is created and null is returned.
    if (cancelPotentialWork(imageData, imageView) && imageView != null) {
        task = BitmapWorkerTask(imageView)
        val asyncDrawable: AsyncDrawable = AsyncDrawable(
            imageView.resources, task
        )
        imageView.setImageDrawable(asyncDrawable)
        // The drawable must be set before execution so getBitmapWorkerTask can find this task when
        // the view is reused.
        task.executeOnExecutor(executor, imageData)
    }
    return task
}

/**
 * Check to see if we already have a task associated with the image view
 *
 * @param imageData The server data to download
 * @param imageView The image view to apply it to
 * @return True if we can create a download task, false otherwise
 */
fun cancelPotentialWork(imageData: ImageData, imageView: ContainedImageView?): Boolean {
    val bitmapWorkerTask: BitmapWorkerTask? = getBitmapWorkerTask(imageView)
    var bitmapData: String? = null
    if (bitmapWorkerTask != null) {
        bitmapData = bitmapWorkerTask.imageUrl
    }
    if (bitmapWorkerTask != null && bitmapData != null) {
        // Returning false keeps the running download for an identical url instead of restarting
        // it.
        if (bitmapData == imageData.url) {
            // The same work is already in progress.
            return false
        }
        // A task for a different url is interrupted so its result never reaches this view.
        bitmapWorkerTask.cancel(true)
    }
    return true
}

/**
 * Cancels this task if it exists
 */
fun cancelTask(imageView: ContainedImageView?): Unit =
    getBitmapWorkerTask(imageView)?.run {
        cancel(true)
        Unit
    } ?: Unit

/**
 * Retrieve the bitmap task associated with the image view
 * @param imageView the image view to cancel
 * @return The attached task if there is one, null if not
 */
fun getBitmapWorkerTask(imageView: ContainedImageView?): BitmapWorkerTask? {
    if (imageView != null) {
        val drawable: Drawable? = imageView.drawable
        if (drawable is AsyncDrawable) {
            // Null once the task has been collected, so callers treat that like having no task.
            return drawable.bitmapWorkerTask
        }
    }
    return null
}
