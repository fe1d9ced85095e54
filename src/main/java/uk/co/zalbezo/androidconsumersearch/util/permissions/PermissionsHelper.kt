/*
 * Checks and requests the location and photo-reading runtime permissions through the AndroidX
 * compat helpers. Each request is tagged with one of the two request codes. The photo permission
 * is picked by SDK level. Photo results that come back to the activity can be forwarded to a
 * fragment found by tag, so that the fragment handles them itself.
 */
package uk.co.zalbezo.androidconsumersearch.util.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object PermissionsHelper {
    /**
     * Request codes that identify which request a result belongs to in onRequestPermissionsResult.
     */
    const val LOCATION_PERMISSION_CALLBACK_CODE = 111
    const val PHOTO_ACCESS_PERMISSION_CALLBACK_CODE = 222

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        val fineLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarseLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Either grant is enough, so a user who allowed only approximate location still gets true.
        return fineLocation == PackageManager.PERMISSION_GRANTED ||
                coarseLocation == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestLocationPermission(activity: AppCompatActivity) {
        // Only fine location is asked for here, even though the check above also accepts coarse.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            LOCATION_PERMISSION_CALLBACK_CODE
        )
    }

    /**
     * Reading the user's photos needs READ_MEDIA_IMAGES from Android 13 and READ_EXTERNAL_STORAGE
     * before that.
     */
    private val photoAccessPermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    /**
     * Only the single permission for the running SDK level is checked, so READ_EXTERNAL_STORAGE is
     * ignored on Android 13 and later.
     */
    @JvmStatic
    fun hasPhotoAccessPermissions(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, photoAccessPermission) == PackageManager.PERMISSION_GRANTED

    /**
     * The result comes back to the activity with PHOTO_ACCESS_PERMISSION_CALLBACK_CODE.
     */
    @JvmStatic
    fun requestPhotoAccessPermissions(activity: FragmentActivity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(photoAccessPermission),
            PHOTO_ACCESS_PERMISSION_CALLBACK_CODE
        )
    }

    /**
     * Hands a photo access result on to the fragment with the given tag, so it can start the
     * picker once access is granted; nothing happens if no such fragment is attached.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getPhotoAccessPermissionsResultForTag(
        tag: String,
        fragmentManager: FragmentManager,
        activity: FragmentActivity,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A finishing activity's fragments get no result.
        if (activity.isFinishing) {
            return
        }
        // The spread copies the Array<out String> into the Array<String> the fragment method
        // takes. The photo request code is always passed, whatever request produced the result.
        fragmentManager.findFragmentByTag(tag)?.onRequestPermissionsResult(
            PHOTO_ACCESS_PERMISSION_CALLBACK_CODE,
            arrayOf(*permissions),
            grantResults
        )
    }
}
