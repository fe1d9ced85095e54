/*
 * Provides the parts of the make step: an adapter split into popular and other makes, a
 * MakesGridLayoutManager, an observer built with skipNullObserver, and the makes view model. Both
 * the adapter and the layout manager read getPopularMakesPlaceholderCount, so the two stay in step
 * on how many popular placeholder cells come first. Each member is open and is built fresh on
 * every call.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context

import androidx.lifecycle.Observer

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseMakeAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.layoutmanagers.MakesGridLayoutManager
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigMakes
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarMake
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.skipNullObserver
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.MakesViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

open class ChooseMakeFragmentConfig : BaseFragmentConfig() {

    /**
     * The isTablet flag comes from the caller and is passed through unchanged. The placeholder
     * counts are read from the two getters below, so with the defaults the adapter starts with 8
     * popular and 16 other placeholders, 24 in all.
     */
    open fun getAdapter(context: Context, isTablet: Boolean, selectionHandler: (NewCarMake) -> Unit): ChooseMakeAdapter =
            ChooseMakeAdapter(
                    context = context,
                    isTablet = isTablet,
                    popularMakePlaceholderAmount = getPopularMakesPlaceholderCount(),
                    otherMakePlaceholderAmount = getOtherMakesPlaceholderCount(),
                    selectionHandler = selectionHandler
            )

    /**
     * Gets the same popular-makes count as the adapter, so overriding that getter changes both at
     * once.
     */
    open fun getLayoutManager(context: Context): MakesGridLayoutManager =
            MakesGridLayoutManager(
                    context,
                    context.resources.getInteger(R.integer.rv_new_config_makes_span_count),
                    getPopularMakesPlaceholderCount()
            )

    open fun getMakesObserver(onChanged: (NewCarConfigMakes) -> Unit): Observer<NewCarConfigMakes> =
            skipNullObserver(onChanged)

    open fun getOtherMakesPlaceholderCount(): Int = 16

    open fun getPopularMakesPlaceholderCount(): Int = 8

    /**
     * A new NewCarConfigViewModelProvider is built on each call, and its makesViewModel is
     * returned.
     */
    open fun getViewModel(activity: NewCarConfiguratorActivity, eventBus: EventBus): MakesViewModel =
            NewCarConfigViewModelProvider(activity, eventBus).makesViewModel

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // This step is tracked under the label "makes".
        PageTracker.trackNewCarConfigPage("makes", eventBus, channel)
    }
}
