/*
 * Collects a StateFlow in the activity's lifecycle scope and passes each value to the callback
 * only while the activity is at least STARTED.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// extension function that calls repeatOnLifeCycle so that we don't have to
fun <T> StateFlow<T>.collect(activity: AppCompatActivity, callback: (T) -> Unit) {
    activity.lifecycleScope.launch {
        // Collection is cancelled when the activity drops below STARTED and restarts on return, so
        // the callback receives the flow's current value again on each restart.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect {
                callback(it)
            }
        }
    }
}
