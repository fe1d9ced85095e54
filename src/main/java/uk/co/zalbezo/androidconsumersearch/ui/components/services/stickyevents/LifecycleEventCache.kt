package uk.co.zalbezo.androidconsumersearch.ui.components.services.stickyevents

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.components.eventBus

/**
 * Listens for lifecycle events of a given owner and caches events that occur whilst this owner is
 * paused, and replays the cached events once in the resumed state again!
 */
class LifecycleEventCache(
    lifecycleOwner: LifecycleOwner,
    private val eventBus: EventBus,
    private val listener: SystemEventListener,
    private val tag: String,
    private val cache: StickyEventCache = StickyEventCache
) : DefaultLifecycleObserver {
    init {
        // Registering in init ties this cache to the owner for its whole lifetime. It is never
        // removed here, so every pause and resume of the owner keeps toggling caching.
        lifecycleOwner.lifecycle.addObserver(this)
    }
    /**
     * A null event list from the listener becomes an empty one, so caching still starts but
     * records nothing.
     */
    override fun onPause(owner: LifecycleOwner) {
        //set up caching on the event bus of the events we care about
        cache.startCaching(eventBus, tag, (listener.getEventsToListenFor() ?: emptyList()).toList())
    }

    /**
     * stopCaching unregisters before replay, so events the listener raises while handling cached
     * ones are not cached again.
     */
    override fun onResume(owner: LifecycleOwner) {
        //when the lifecycle owner resumes, call the listener with all the cached events for it.
        val cachedEvents = cache.stopCaching(eventBus, tag)
        // Replay follows the cache map's order, one call per distinct event, each with only its
        // latest params.
        cachedEvents.forEach { busEvent ->
            listener.onEvent(busEvent.event, busEvent.params)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        //the owner will not resume again, so stop caching and drop anything cached for it
        cache.stopCaching(eventBus, tag)
    }

    companion object {
        fun startOn(activity: FragmentActivity, listener: SystemEventListener, tag: String): LifecycleEventCache {
            return startOn(activity, activity.eventBus(), listener, tag)
        }

        fun startOn(lifecycleOwner: LifecycleOwner, eventBus: EventBus, listener: SystemEventListener, tag: String): LifecycleEventCache {
            return LifecycleEventCache(lifecycleOwner, eventBus, listener, tag)
        }
    }
}
