/*
 * Supplies what the choose-dealer screen needs: an observer that forwards advert updates to a
 * lambda, the advert view model taken from a NewCarConfigViewModelProvider, and a fade-in duration
 * read from an integer resource. Each supplier is open, so a subclass passed to
 * ChooseDealerFragment.init can replace any of them. Page tracking does nothing for this screen.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import androidx.lifecycle.Observer
import android.content.Context
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.getLong
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.AdvertViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

open class ChooseDealerFragmentConfig : BaseFragmentConfig() {

    open fun getAdvertObserver(onChanged: (advert: NewCarConfigAdvert?) -> Unit): Observer<NewCarConfigAdvert> {
        return AdvertObserver(onChanged)
    }

    /**
     * The listener's parameter is nullable, but onChanged declares a non-null advert and passes it
     * straight through.
     */
    private class AdvertObserver(private val listener: (NewCarConfigAdvert?) -> Unit) : Observer<NewCarConfigAdvert> {
        override fun onChanged(advert: NewCarConfigAdvert) {
            listener(advert)
        }
    }

    /**
     * A new provider is built on every call. Its chooseSellerViewModel is returned as the advert
     * model the fragment observes.
     */
    open fun getAdvertViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): AdvertViewModel {
        val newCarConfigViewModelProvider = NewCarConfigViewModelProvider(activity, eventBus)
        return newCarConfigViewModelProvider.chooseSellerViewModel
    }

    /**
     * The integer resource is read through the getLong extension so it can be passed directly as a
     * Long duration.
     */
    open fun getViewFadeInAnimationDuration(context: Context) : Long {
        val resources = context.resources
        return resources.getLong(R.integer.default_fade_in_animation_duration)
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // no-op
    }

}
