/*
 * Holds a decoded bitmap and its width and height, all optional.
 */
package uk.co.zalbezo.androidconsumersearch.util.imageupload

import android.graphics.Bitmap

data class DecodedImage(
    var bitmap: Bitmap? = null,
    var imageWidth: Int? = null,
    var imageHeight: Int? = null
)
