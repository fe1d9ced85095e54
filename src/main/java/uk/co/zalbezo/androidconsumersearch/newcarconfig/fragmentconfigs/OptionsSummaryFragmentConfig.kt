/*
 * Sets up the options-summary page. It sends the "summary" page track, gets its view model through
 * NewCarConfigViewModelProvider for the given activity and event bus, and wraps the
 * derivative-images callback in a LiveData observer. The accessors are open so subclasses can
 * supply their own.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import androidx.lifecycle.Observer
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivativeImages
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.skipNullObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsSummaryViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

open class OptionsSummaryFragmentConfig : BaseFragmentConfig() {

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) = PageTracker.trackNewCarConfigPage("summary", eventBus, channel)

    /**
     * Builds a new provider on each call.
     */
    open fun getViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): OptionsSummaryViewModel = NewCarConfigViewModelProvider(activity, eventBus).optionsSummaryViewModel

    /**
     * Wraps the callback, which takes a non-null value, with skipNullObserver.
     */
    open fun getDerivativeImagesObserver(onChanged: (NewCarConfigDerivativeImages) -> Unit): Observer<NewCarConfigDerivativeImages> {
        return skipNullObserver(onChanged)
    }
}
