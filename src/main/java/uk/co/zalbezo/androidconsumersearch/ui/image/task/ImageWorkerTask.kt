/*
 * AsyncTask base taking ImageData, reporting no progress and yielding a nullable Bitmap.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task

import android.graphics.Bitmap
import android.os.AsyncTask
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.ImageData

sealed class ImageWorkerTask : AsyncTask<ImageData, Void, Bitmap?>()
