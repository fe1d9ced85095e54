/*
 * Supplies the pieces for the option summary page. It hands out the options view model, wraps
 * change callbacks as observers through skipNullObserver, and installs a summary adapter on the
 * recycler view. The adapter is wired to a reset handler and a selection handler that receives a
 * NewCarConfigState. The page sends no page track.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionSummaryAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptions
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.skipNullObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

open class ChooseOptionSummaryFragmentConfig : BaseFragmentConfig() {

    /**
     * Builds a new NewCarConfigViewModelProvider from the activity and event bus on every call and
     * returns its optionsViewModel. Being open, it lets a subclass supply another view model.
     */
    open fun getOptionsViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): OptionsViewModel {
        return NewCarConfigViewModelProvider(activity, eventBus).optionsViewModel
    }

    /**
     * Both observer factories only delegate to skipNullObserver, differing in the value type they
     * observe.
     */
    open fun getOptionsObserver(onChanged: (NewCarConfigOptions) -> Unit): Observer<NewCarConfigOptions> {
        return skipNullObserver(onChanged)
    }

    open fun getNewCarConfigObserver(onChanged: (NewCarConfig) -> Unit): Observer<NewCarConfig> {
        return skipNullObserver(onChanged)
    }

    /**
     * Replaces whatever adapter the recycler view held before. Resets and selections made in the
     * list reach the caller only through the two handlers given here.
     */
    open fun setAdapter(
        context: Context,
        recyclerView: RecyclerView,
        resetHandler: () -> Unit,
        selectionHandler: (NewCarConfigState) -> Unit
    ) {
        recyclerView.adapter = ChooseOptionSummaryAdapter(context, resetHandler, selectionHandler)
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // No page track is sent for the summary page
    }
}
