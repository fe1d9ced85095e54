/*
 * A lifecycle observer whose ON_START callback has an empty body, so it does nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class NextAndPreviousObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun initialiseNextAndPrevious() {
    }
}
