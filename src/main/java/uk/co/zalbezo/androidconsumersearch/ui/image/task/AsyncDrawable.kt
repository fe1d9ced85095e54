package uk.co.zalbezo.androidconsumersearch.ui.image.task

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import java.lang.ref.WeakReference

/**
 * A BitmapDrawable containing the BitmapWorkerTask that will ultimately
 * render and return the Bitmap
 */
class AsyncDrawable(
    resources: Resources?,
    bitmapWorkerTask: BitmapWorkerTask,
) : BitmapDrawable(resources) {
    /**
     * A Weak Reference to the worker task
     */
    private val taskRef: WeakReference<BitmapWorkerTask>

    /**
     * Held weakly so the drawable sitting in the view never keeps a finished or abandoned task
     * alive.
     */
    init {
        taskRef = WeakReference(bitmapWorkerTask)
    }

    /**
     * Provide access to the worker task
     * @return The [BitmapWorkerTask]
     */
    val bitmapWorkerTask: BitmapWorkerTask?
        get() = taskRef.get()
}
