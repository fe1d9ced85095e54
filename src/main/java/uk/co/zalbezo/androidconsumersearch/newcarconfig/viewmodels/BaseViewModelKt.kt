package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

// Attaches a no-op observer when none is active; returns true if one was attached
fun <T> observeIfInactive(
    liveData: LiveData<T>,
    activity: FragmentActivity
): Boolean {
    // An existing active observer is left alone and false is returned, so the caller does not
    // remove observers it did not add.
    liveData.apply {
        return if (!hasActiveObservers()) {
            observe(activity) { }
            true
        } else {
            false
        }
    }
}
