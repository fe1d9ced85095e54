/*
 * Exposes the package-level loadBitmap as an instance method, passing the nullable image view and
 * URL through and returning its BitmapWorkerTask or null.
 */
package uk.co.zalbezo.androidconsumersearch.util.wrappers

import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.BitmapWorkerTask

class ImageDownloadWrapper {
    fun loadBitmap(imageView: ContainedImageView?, imageUrl: String?): BitmapWorkerTask? =
        uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap(imageView, imageUrl)
}
