/*
 * Defines the generic contract for option-list fragments. T is the item type passed to the adapter
 * and the selection handler, and O is the type the options LiveData delivers. A fragment adds
 * network-state and options observers, calls requestData, sets the adapter, and reports taps
 * through setOptionSelected. It uses notifyDataSetChanged to refresh the list. Open defaults give
 * a grid layout, the placeholder count, the options view model and no-op clear and init hooks.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs

import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

abstract class BaseOptionsFragmentConfig<T, O> : BaseFragmentConfig() {

    abstract fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean
    abstract fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus)
            : Boolean

    abstract fun getPageTitle(context: Context): String
    abstract fun getPageSubtitle(context: Context): String
    /**
     * Defaults to null, so a subclass shows a footer only if it overrides this.
     */
    open fun getPageFooter(context: Context): String? = null

    abstract fun setAdapter(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            selectionHandler: (option: T) -> Unit, recyclerView: RecyclerView
    )

    abstract fun setOptionSelected(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel,
            recyclerView: RecyclerView, option: T
    )

    abstract fun getNetworkState(activity: NewCarConfiguratorActivity,
            eventBus: EventBus): ResponseStatus?

    abstract fun addNetworkStateObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            observer: Observer<ResponseStatus>
    )

    abstract fun removeNetworkStateObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            observer: Observer<ResponseStatus>
    )

    abstract fun addOptionsObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<O>
    )

    abstract fun removeOptionsObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<O>
    )

    abstract fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus)

    /**
     * An implementation states whether selecting an option needs fresh data.
     * BaseExtrasFragmentConfig answers false.
     */
    abstract fun requiresDataRefreshOnOptionSelection(): Boolean

    /**
     * onlyIfEmpty defaults to true. Overrides cannot redeclare that default, so it applies to
     * every subclass.
     */
    abstract fun notifyDataSetChanged(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, recyclerView: RecyclerView,
            onlyIfEmpty: Boolean = true
    )

    /**
     * The default does nothing. BaseExtrasFragmentConfig overrides it to clear the extras.
     */
    open fun clearDataSet(activity: NewCarConfiguratorActivity, eventBus: EventBus) {}

    open fun getPlaceholderCount(context: Context): Int {
        // Never fewer than 4. For example, a resource value of 2 gives 4, and a value of 6 gives
        // 6.
        return Math.max(4, context.resources.getInteger(R.integer.half_screen_grid_item_count))
    }

    open fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        // The span count comes from the same integer resource that getPlaceholderCount uses.
        return GridLayoutManager(
                context, context.resources.getInteger(R.integer.half_screen_grid_item_count)
        )
    }

    open fun getOptionsViewModel(
            activity: NewCarConfiguratorActivity, eventBus: EventBus
    ): OptionsViewModel {
        // Builds a new provider on each call, like the other view model getters.
        return NewCarConfigViewModelProvider(activity, eventBus).optionsViewModel
    }

    /**
     * The default does nothing, so subclasses with no setup need not override it.
     */
    open fun initViewModelDataIfNeeded(activity: NewCarConfiguratorActivity, eventBus: EventBus) {}

    open fun getOptionsObserver(onChanged: (O) -> Unit): Observer<O> {
        // Passes every emitted value straight to onChanged.
        return Observer { onChanged(it) }
    }
}
