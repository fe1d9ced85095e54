package uk.co.zalbezo.androidconsumersearch.util.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsHelper {
    const val LOCATION_PERMISSION_CALLBACK_CODE = 111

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
        // Either grant is enough, so a coarse-only grant counts as having location permission.
        return fineLocation == PackageManager.PERMISSION_GRANTED ||
                coarseLocation == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestLocationPermission(activity: AppCompatActivity) {
        // Only fine location is requested; the result comes back to the activity with
        // LOCATION_PERMISSION_CALLBACK_CODE.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            LOCATION_PERMISSION_CALLBACK_CODE
        )
    }
}
