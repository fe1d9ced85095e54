package uk.co.zalbezo.androidconsumersearch.util.imageupload

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper

object ATIntentPicker {
    /**
     * Request code for startActivityForResult; the result must be matched against it.
     */
    const val SELECT_PHOTO = 555
    const val ENABLE_MULTI_SELECT = true
    const val DISABLE_MULTI_SELECT = false

    @JvmStatic
    fun getTempFile(context: Context): File {
        // The file name never changes, so each camera capture overwrites the last one.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(storageDir, "tempimage.jpg")
    }

    /**
     * Checks if a file has content.
     * @param file file to check.
     * @return true if it has at least one line, or false if it is empty or cannot be read.
     */
    @JvmStatic
    fun isNotEmpty(file: File): Boolean {
        // Any byte in the file yields a line even without a newline; only a zero-length file gives
        // null.
        return try {
            InputStreamReader(
                FileInputStream(file.absolutePath), StandardCharsets.UTF_8
            ).use { streamReader ->
                BufferedReader(streamReader)
                    .readLine() != null
            }
        } catch (oEx: IOException) {
            return false
        }
    }

    /**
     * @param fragment     : the fragment from which the intent is being fired
     * @param multiSelect  : true to allow picking several photos at once
     * Start a gallery to pick a photo
     */
    @Suppress("ReturnUnit")
    @JvmStatic
    fun startPickerForPhotos(fragment: Fragment, multiSelect: Boolean) {
        // With no activity attached there is nothing to launch from, so nothing happens.
        val activity = fragment.activity ?: return
        if (PermissionsHelper.hasPhotoAccessPermissions(activity)) {

            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            if (multiSelect) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }

            // The camera writes its photo to the shared temp file, exposed through the
            // FileProvider authority.
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, "uk.co.zalbezo.androidconsumersearch.provider", getTempFile(activity))
            )

            // The gallery pick is the main intent, and the camera is offered beside it as an extra
            // choice.
            val chooserIntent = Intent.createChooser(intent, "Select a photo")
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(cameraIntent)
            )

            fragment.startActivityForResult(chooserIntent, SELECT_PHOTO)

        } else {
            // Nothing is launched on this path, so the picker has to be started again once
            // permission is granted.
            PermissionsHelper.requestPhotoAccessPermissions(activity)
        }
    }
}
