/*
 * Provides the parts of the generation step: an adapter with eight placeholders, a grid layout
 * manager whose span count comes from an integer resource, an observer built with
 * skipNullObserver, and the generations view model. Each member is open, so a subclass can
 * override any one of these factories on its own. The host wires them together: it observes the
 * view model through the observer and shows results through the adapter and layout manager.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseGenerationAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGeneration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGenerations
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.skipNullObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.GenerationsViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

open class ChooseGenerationFragmentConfig : BaseFragmentConfig() {

    /**
     * Every call builds a new adapter, and its placeholder count comes from getPlaceholderCount,
     * so overriding that one method changes the adapter too.
     */
    open fun getAdapter(context: Context, selectionHandler: (NewCarConfigGeneration) -> Unit): ChooseGenerationAdapter =
            ChooseGenerationAdapter(
                    context = context,
                    placeholderCount = getPlaceholderCount(),
                    selectionHandler = selectionHandler
            )

    open fun getGenerationsObserver(onChanged: (NewCarConfigGenerations) -> Unit): Observer<NewCarConfigGenerations> =
            skipNullObserver(onChanged)

    /**
     * The column count depends on the device's resources, so it can differ between screen
     * configurations.
     */
    open fun getGridLayoutManager(context: Context): GridLayoutManager =
            GridLayoutManager(
                    context,
                    context.resources.getInteger(R.integer.rv_new_config_generations_span_count)
            )

    /**
     * Shown as placeholder cells until real generations arrive.
     */
    open fun getPlaceholderCount(): Int = 8

    /**
     * A new NewCarConfigViewModelProvider is built on each call, and its generationsViewModel is
     * returned.
     */
    open fun getViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): GenerationsViewModel =
            NewCarConfigViewModelProvider(activity, eventBus).generationsViewModel

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // This step is tracked under the label "models".
        PageTracker.trackNewCarConfigPage("models", eventBus, channel)
    }

}
