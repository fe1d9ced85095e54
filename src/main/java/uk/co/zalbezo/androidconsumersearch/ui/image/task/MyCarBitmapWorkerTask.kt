/*
 * Bitmap worker task that gets its bitmap from downloadMyCarImage, passing the referenced
 * ContainedImageView (which may be null) and imageData.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task

import android.graphics.Bitmap
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

class MyCarBitmapWorkerTask(imageView: ContainedImageView) :
    BitmapWorkerTask(imageView) {

    override val downloadedBitmap: Bitmap?
        get() = downloadMyCarImage(
            imageViewReference.get()
                    as ContainedImageView?, imageData
        )
}
