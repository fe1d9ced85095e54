package uk.co.zalbezo.composable

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Returns false for a null context or a destroyed activity, true otherwise.
 */
fun Context?.isAvailable(): Boolean {
    // A null receiver is allowed because this is an extension on a nullable Context.
    if (this == null) return false
    // Only activities can be destroyed; any other context type counts as available.
    return when (val weakContext = this) {
        is Application -> true
        is FragmentActivity -> !weakContext.isDestroyed
        is Activity -> !weakContext.isDestroyed
        else -> true
    }
}
