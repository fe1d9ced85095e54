package uk.co.zalbezo.androidconsumersearch.ui.components.services

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.CwsService
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents.LifecycleEventCache

/**
 * A [CwsService] that follows the lifecycle of its owner: it is opened on resume
 * and closed on pause.
 */
class LifecycleAwareCwsService(lifecycleOwner: LifecycleOwner,
                               eventBus: EventBus,
                               dispatcherProvider: DispatcherProvider,
                               cacheResponses: Boolean = false
) : CwsService(eventBus, dispatcherProvider), DefaultLifecycleObserver {

    companion object {
        /**
         * Gets the service from Koin, passing the lifecycle owner and the caching flag as parameters.
         */
        @JvmStatic
        fun injected(lifecycleOwner: LifecycleOwner, cacheResponses: Boolean = false): LifecycleAwareCwsService {
            return KoinJavaComponent.get(LifecycleAwareCwsService::class.java) {
                parametersOf(lifecycleOwner, cacheResponses)
            }
        }
    }

    /**
     * Registering as an observer opens the service straight away, so it is usable before the first
     * resume callback arrives.
     */
    init {
        observeLifecycle(lifecycleOwner)
        // Caching is opt-in; only when requested does LifecycleEventCache get attached to the same
        // owner and event bus, tagged with this class's simple name and this instance's identity.
        if(cacheResponses) {
            LifecycleEventCache.startOn(
                    lifecycleOwner,
                    eventBus,
                    this,
                    LifecycleAwareCwsService::class.java.simpleName + "@" + System.identityHashCode(this)
            )
        }
    }

    /**
     * Adds this as an observer and then calls open() immediately. Calling it again for the same
     * owner calls open() again, so open() is expected to cope with repeat calls.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
        open()
    }

    /**
     * Every pause closes the service, and the next resume reopens it, so it is only open while the
     * owner is resumed.
     */
    override fun onPause(owner: LifecycleOwner) {
        close()
    }

    override fun onResume(owner: LifecycleOwner) {
        open()
    }
}
