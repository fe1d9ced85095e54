/*
 * Logs the size of Fragment and Activity bundles on resume and save, with a per-key breakdown, by
 * writing each bundle into a Parcel. The public helpers pass the class name and the matching
 * bundle to the private log methods. Those methods do nothing unless logEnabled is true and the
 * bundle is non-null.
 */
package uk.co.zalbezo.androidconsumersearch

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import androidx.fragment.app.Fragment
import java.io.Serializable

@Suppress("unused", "HardCodedStringLiteral")
object BundleSizeLogger {
    // Change this to true to enable bundle size logging
    private val logEnabled = false

    // Helper methods to reduce boilerplate code in usage
    fun onResume(fragment: Fragment) = logOnResume(fragment::class.simpleName.orEmpty(), fragment.arguments)
    fun onSaveInstanceState(fragment: Fragment, outState: Bundle?)
            = logOnSaveInstanceState(fragment::class.simpleName.orEmpty(), outState)
    fun onResume(activity: Activity) = logOnResume(activity::class.simpleName.orEmpty(), activity.intent.extras)
    fun onSaveInstanceState(activity: Activity, outState: Bundle?)
            = logOnSaveInstanceState(activity::class.simpleName.orEmpty(), outState)

    /**
     * Writes the bundle into a pooled Parcel and divides its byte size by 1000, so 2500 bytes
     * gives 2.5. The parcel is recycled before returning.
     */
    private fun bundleSizeKb(bundle: Bundle): Double {
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle)
        val size: Double = parcel.dataSize().toDouble() / 1000
        parcel.recycle()
        return size
    }

    private fun logBundle(bundle: Bundle?, tag: String) = bundle
        ?.let { logBundleEntries(it, tag) }
        ?: Log.e("BundleLogging", "$tag, No bundle")

    private fun logBundleEntries(bundle: Bundle, tag: String) {
        // Log a breakdown of the contents of a bundle
        Log.e("BundleLogging", "$tag, BundleSize: ${bundleSizeKb(bundle)}")
        // Only entries that getSerializable returns as non-null get a size line. Each is measured
        // in a fresh single-entry Bundle, so its figure includes that bundle's own overhead.
        bundle.keySet().forEach {
            val serializable: Serializable? = bundle.getSerializable(it)
            serializable?.also { _serializable -> logSerializable(_serializable, it) }
        }
    }

    private fun logSerializable(serializable: Serializable, key: String) {
        val bundle = Bundle().apply { putSerializable(key, serializable) }
        Log.e("BundleLogging", "* $key: ${bundleSizeKb(bundle)}")
    }

    private fun logOnResume(className: String, bundle: Bundle?) {
        if (logEnabled && bundle != null) { logBundle(bundle, "$className: onResume") }
    }

    private fun logOnSaveInstanceState(className: String, outState: Bundle?) {
        if (logEnabled && outState != null) { logBundle(outState, "$className: onSaveInstanceState") }
    }
}
