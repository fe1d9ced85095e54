/*
 * Turns a photo picker's result intent into processed images, each saved as a JPEG in the cache
 * directory. getImageForResult passes every picked uri, or null when there is none, to
 * addProcessedImage, which decodes, saves, rotates and appends the image. Decoding sets the shared
 * orientation field from EXIF data, and saving and rotation both read it, so they must follow
 * decoding of the same image. processedImages is never cleared, so each call also returns earlier
 * results.
 */
package uk.co.zalbezo.androidconsumersearch.util.imageupload

import android.content.Intent
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.ui.image.decode.ImageDecoder

class ImageIntentUriHelper(val activity: FragmentActivity) {

    private val processedImages = mutableListOf<ProcessedImage>()
    /**
     * -1 means unknown; otherwise holds the EXIF orientation of the most recently decoded image.
     */
    var orientation: Int = -1

    /**
     * Writes at full JPEG quality to a cache file named by the current time in milliseconds and
     * returns its canonical path; a null bitmap leaves the file empty.
     */
    private fun saveBitmapToCache(bitmap: Bitmap?): String {
        val bytes = ByteArrayOutputStream().apply {
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }.toByteArray()

        val fileName = "polaimage" + Calendar.getInstance().timeInMillis + ".jpg"
        val file = File(activity.cacheDir.toString() + File.separator + fileName).also {
            IOUtils.write(bytes, FileOutputStream(it))
        }

        return file.canonicalPath
    }

    private fun loadDecodedImage(tempFile: File): DecodedImage =
        ImageUploadHelper.getBitmapFromFile(tempFile)

    /**
     * Copies the orientation tag onto the new file only when it is known, so the tag still
     * describes the unrotated saved pixels.
     */
    private fun saveBitmapWithOrientation(bitmap: Bitmap?): String {
        return saveBitmapToCache(bitmap).also { path ->
            if (orientation != -1) writeExifOrientation(path, orientation)
        }
    }

    /**
     * A uri with a local path decodes that file; a uri without one decodes its content stream,
     * leaving orientation -1; a null uri decodes the camera temp file from ATIntentPicker.
     */
    private fun decodeImageFromUri(imageUri: Uri?): DecodedImage {

        var tempFile = ATIntentPicker.getTempFile(activity)

        var decodedImage: DecodedImage? = null

        val filePath: String? = if (imageUri != null) {
            ImageUploadHelper.getRealPathFromUri(activity, imageUri).also { cloudFilePath ->
                if (cloudFilePath == null) {
                    // No local path for this uri, so decode straight from its content stream
                    activity.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                        decodedImage = ImageDecoder.decodeFile(IOUtils.toByteArray(inputStream))
                    }
                } else {
                    tempFile = File(cloudFilePath)
                }
            }
        } else tempFile.canonicalPath

        // When there is no path, orientation is unset.
        orientation = filePath?.let {
            readExifOrientation(it)
        } ?: -1

        return decodedImage ?: loadDecodedImage(tempFile)
    }

    /**
     * Gives ORIENTATION_NORMAL when the file has no orientation tag.
     */
    private fun readExifOrientation(fileName: String): Int {
        val exif = ExifInterface(fileName)
        return exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )
    }

    private fun addProcessedImage(uri: Uri?) {
        val decodedImage = decodeImageFromUri(uri)
        val filePath = saveBitmapWithOrientation(decodedImage.bitmap)
        // Rotation runs after saving, so the file keeps the original pixels while the stored
        // bitmap is the rotated one.
        decodedImage.bitmap = rotateToOrientation(decodedImage.bitmap)

        processedImages.add(
            ProcessedImage(
                filePath,
                decodedImage.bitmap,
                decodedImage.imageWidth,
                decodedImage.imageHeight
            )
        )
    }

    private fun rotateToOrientation(bitmap: Bitmap?): Bitmap =
        ImageUploadHelper.rotateImage(bitmap, orientation)

    /**
     * Uses every clip item for multi-select, else the single data uri, else null, meaning the
     * camera temp file.
     */
    fun getImageForResult(intent: Intent?): List<ProcessedImage> {
        if (intent != null) {
            val clipData = intent.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val imageUri = clipData.getItemAt(i).uri
                    addProcessedImage(imageUri)
                }
            } else if (intent.data != null) {
                addProcessedImage(intent.data)
            } else {
                addProcessedImage(null)
            }
        } else {
            addProcessedImage(null)
        }

        // Returns the accumulating list itself, not a copy.
        return processedImages
    }

    private fun writeExifOrientation(filePath: String, orientation: Int) {
        val exif = ExifInterface(filePath).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
        }
        exif.saveAttributes()
    }


}
