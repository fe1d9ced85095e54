/*
 * Is the root of the configurator fragment-config hierarchy. It is Serializable and requires page
 * tracking from each subclass. It also gives open defaults for the response-status observer, the
 * shared new car config view model and a layout observer, which subclasses may override.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs

import androidx.lifecycle.Observer
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.LayoutObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.skipNullObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

/**
 * Base class exposing the data required by a new car configurator fragment.
 */
abstract class BaseFragmentConfig : Serializable {

    /**
     * Each concrete config must report its own page view through the event bus for the given
     * channel.
     */
    abstract fun sendPageTrack(eventBus: EventBus, channel: Channel)

    open fun getResponseStatusObserver(onChanged: (ResponseStatus) -> Unit): Observer<ResponseStatus> {
        // Wraps the callback with skipNullObserver instead of a plain Observer.
        return skipNullObserver(onChanged)
    }

    open fun getNewCarConfigViewModel(
            activity: NewCarConfiguratorActivity, eventBus: EventBus
    ): NewCarConfigViewModel {
        // Builds a new provider on each call, so no provider is held in this Serializable object.
        return NewCarConfigViewModelProvider(activity, eventBus).newCarConfigViewModel
    }

    open fun getLayoutObserver(): LayoutObserver {
        // Returns a new LayoutObserver on each call, so callers don't share one instance.
        return LayoutObserver()
    }
}
