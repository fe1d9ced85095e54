/*
 * Keeps an event-bus listener subscribed only while its lifecycle owner is active. Subclasses
 * supply the events and the handling. The listener is registered at construction, removed on pause
 * and registered again on resume.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

abstract class LifecycleAwareEventListener(private val eventBus: EventBus, lifecycleOwner: LifecycleOwner): SystemEventListener, DefaultLifecycleObserver {

    init {
        registerWithLifecycle(lifecycleOwner)
    }

    private fun registerWithLifecycle(lifecycleOwner: LifecycleOwner){
        lifecycleOwner.lifecycle.addObserver(this)
        // Registration happens at construction, so events can be received before the owner first
        // resumes.
        eventBus.registerEventListener(this)
    }

    /**
     * While paused, no events reach this listener.
     */
    override fun onPause(owner: LifecycleOwner) {
        eventBus.removeEventListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        eventBus.registerEventListener(this)
    }
}
