package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

/**
 * Implements no behaviour; its start handler has an empty body.
 */
class NextAndPreviousObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun initialiseNextAndPrevious() {
    }
}
