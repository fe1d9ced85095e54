/*
 * Supplies the advert fragment's collaborators: its page track, the search criteria held by the
 * application's search manager, a presenter that receives this config, view models obtained
 * through a NewCarConfigViewModelProvider built from the activity and event bus, and observers
 * built by skipNullObserver. Every member is open, so a subclass can replace any single factory
 * and leave the rest unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.view.View
import androidx.lifecycle.Observer
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivativeImages
import uk.co.zalbezo.androidconsumersearch.newcarconfig.presenters.AdvertFragmentPresenter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.skipNullObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.AdvertViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsSummaryViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

/**
 * Config for new Advert fragment
 */
open class AdvertFragmentConfig: BaseFragmentConfig() {

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // Reports the page under the fixed name "advert-view" on the given channel.
        PageTracker.trackNewCarConfigPage("advert-view", eventBus, channel)
    }

    open fun getSearchCriteria(activity: NewCarConfiguratorActivity): SearchCriteria{
        // Read on every call, so it reflects whatever criteria the search manager holds at that
        // moment.
        return activity.getCSAApplication().searchManager.searchCriteria
    }

    open fun getPresenter(view: View, activity: NewCarConfiguratorActivity, channel: Channel, callback: AdvertFragmentPresenter.NewCarAdvertFragmentCallback, selectedImageIndex: Int): AdvertFragmentPresenter {
        // Hands this config to the presenter along with the selected image index.
        return AdvertFragmentPresenter(view, activity, channel, callback, selectedImageIndex,this)
    }

    open fun getViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): AdvertViewModel {
        // Builds a new provider on each call; the advert view model is the provider's
        // chooseSellerViewModel property.
        return NewCarConfigViewModelProvider(activity, eventBus).chooseSellerViewModel
    }

    open fun getOptionsSummaryViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): OptionsSummaryViewModel {
        // Like getViewModel, this builds its own provider from the same activity and event bus.
        return NewCarConfigViewModelProvider(activity, eventBus).optionsSummaryViewModel
    }

    /**
     * Returns an observer that passes each updated advert to the given handler
     */
    open fun getAdvertObserver(onChanged: (advert: NewCarConfigAdvert) -> Unit): Observer<NewCarConfigAdvert> {
        return skipNullObserver(onChanged)
    }

    /**
     * Returns an observer that passes each updated set of derivative images to the given handler
     */
    open fun getDerivativeImagesObserver(onChanged: (images: NewCarConfigDerivativeImages) -> Unit): Observer<NewCarConfigDerivativeImages> {
        return skipNullObserver(onChanged)
    }

}
