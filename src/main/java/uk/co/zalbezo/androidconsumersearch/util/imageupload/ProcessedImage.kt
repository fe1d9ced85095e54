/*
 * Holds one picked image: its cache file path, its bitmap and its original dimensions.
 */
package uk.co.zalbezo.androidconsumersearch.util.imageupload

import android.graphics.Bitmap

data class ProcessedImage(
    val filePath: String?,
    val bitmap: Bitmap?,
    val originalImageWidth: Int?,
    val originalImageHeight: Int?
)
