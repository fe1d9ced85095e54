/*
 * Ties a CWS service to an Android lifecycle. It is opened as soon as it is built, closed on pause
 * and reopened on resume. It can also start a sticky-event cache scoped to the same owner.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents.LifecycleEventCache

/**
 * The eventBus and dispatcherProvider parameters are passed straight to the base service.
 * cacheResponses is read only during init.
 */
class LifecycleAwareEventBusCwsService(lifecycleOwner: LifecycleOwner, eventBus: EventBus, dispatcherProvider: DispatcherProvider, cacheResponses:Boolean = false) : EventBusCwsService(eventBus, dispatcherProvider), DefaultLifecycleObserver {
    companion object {
        @JvmStatic
        fun injected(lifecycleOwner: LifecycleOwner, cacheResponses: Boolean = false): LifecycleAwareEventBusCwsService =
                KoinJavaComponent.get(LifecycleAwareEventBusCwsService::class.java) {
                    parametersOf(lifecycleOwner, cacheResponses)
                }
    }



    init {
        // Observation starts before the cache, so the service is already open when
        // LifecycleEventCache.startOn gets this instance.
        bindToLifecycle(lifecycleOwner)
        // When enabled, the cache holds events produced while the service is closed, keyed by this
        // class's name and this instance's identity.
        if(cacheResponses){
            LifecycleEventCache.startOn(lifecycleOwner, eventBus, this, LifecycleAwareEventBusCwsService::class.java.simpleName + "@" + System.identityHashCode(this))
        }
    }


    private fun bindToLifecycle(lifecycleOwner: LifecycleOwner){
        lifecycleOwner.lifecycle.addObserver(this)
        // Opening here means requests work right after construction, without waiting for the first
        // onResume.
        this.open()
    }

    /**
     * Pause and resume pair close with open, so between them the service stays closed.
     */
    override fun onPause(owner: LifecycleOwner) = this.close()
    override fun onResume(owner: LifecycleOwner) = this.open()
}
