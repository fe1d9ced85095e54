/*
 * Configures the derivative-choosing step of the new car configurator by filling in the hooks of
 * the generic options page: grid layout, page texts, adapter, data loading, observers and
 * selection. Derivative options and network state come from LiveData on DerivativesViewModel,
 * while the request parameters and the chosen derivative live on the shared new-car-config view
 * model. Most methods look up these view models again on each call, so this config keeps no state
 * of its own. requestData starts the fetch, observers deliver the result, and notifyDataSetChanged
 * pushes the loaded list into the adapter.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseOptionsFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivative
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivatives
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseDerivativeViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.DerivativesViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

open class ChooseDerivativeFragmentConfig : BaseOptionsFragmentConfig<NewCarConfigDerivative, NewCarConfigDerivatives>() {
    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        // The span count comes from an integer resource, so it can vary by resource qualifier
        // without code changes.
        return GridLayoutManager(context, context.resources.getInteger(R.integer.new_car_config_paint_grid_span_count))
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.choose_derivative_page_title)
    }

    override fun getPageFooter(context: Context): String? {
        return context.getString(R.string.new_car_configurator_footer_derivatives)
    }

    override fun getPageSubtitle(context: Context): String {
        return context.getString(R.string.choose_derivative_page_subtitle)
    }

    /**
     * Builds a ChooseOptionsAdapter whose rows are created through a local factory, so the choice
     * of row layout is made per view holder at creation time.
     */
    override fun setAdapter(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        selectionHandler: (NewCarConfigDerivative) -> Unit,
        recyclerView: RecyclerView
    ) {
        // Inflates the finance or the plain derivative item layout depending on the flag
        class DerivativeViewHolderFactory(
            private val activity: NewCarConfiguratorActivity
        ) : Function2<Boolean, ViewGroup, ChooseDerivativeViewHolder> {
            /**
             * With showFinanceLabel true the finance item layout is used, otherwise the plain one.
             * The row is inflated against the parent with attachToRoot false, leaving the
             * attaching to RecyclerView.
             */
            fun createViewHolder(showFinanceLabel: Boolean, parent: ViewGroup): ChooseDerivativeViewHolder {
                val derivativeFragmentContainer = if (showFinanceLabel) R.layout.fragment_derivative_list_item_finance else R.layout.fragment_derivative_list_item
                return ChooseDerivativeViewHolder(LayoutInflater.from(activity).inflate(derivativeFragmentContainer, parent, false))
            }

            /**
             * Lets the adapter call the factory as a plain (Boolean, ViewGroup) function, which
             * the Function2 interface requires.
             */
            override fun invoke(showFinanceLabel: Boolean, parent: ViewGroup): ChooseDerivativeViewHolder {
                return createViewHolder(showFinanceLabel, parent)
            }
        }

        val viewHolderFactory = DerivativeViewHolderFactory(activity)
        // The adapter starts with getPlaceholderCount(activity) items, and taps on a derivative
        // reach selectionHandler.
        recyclerView.adapter = ChooseOptionsAdapter<ChooseDerivativeViewHolder, NewCarConfigDerivative>(activity, getPlaceholderCount(activity), viewHolderFactory, selectionHandler = selectionHandler)
    }

    override fun addOptionsObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<NewCarConfigDerivatives>) {
        // Observing with the activity as lifecycle owner removes the observer automatically once
        // the activity is destroyed.
        getDerivativesViewModel(activity, eventBus).derivatives.observe(activity, observer)
    }

    override fun removeOptionsObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<NewCarConfigDerivatives>) {
        getDerivativesViewModel(activity, eventBus).derivatives.removeObserver(observer)
    }

    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        val derivativesViewModel = getDerivativesViewModel(activity, eventBus)
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)
        // When optionsRequestParams is null, nothing is fetched. Otherwise the currently selected
        // derivative id, or null if none is selected, goes along with the request.
        newCarConfigViewModel.optionsRequestParams?.also { optionsRequestParams ->
            derivativesViewModel.fetchDerivatives(
                optionsRequestParams, newCarConfigViewModel.selectedDerivative?.derivativeId
            )
        }
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // The page is tracked under the fixed name "derivative".
        PageTracker.trackNewCarConfigPage("derivative", eventBus, channel)
    }

    override fun getNetworkState(activity: NewCarConfiguratorActivity, eventBus: EventBus): ResponseStatus? {
        // Returns the latest network state, or null if none has been posted yet.
        return getDerivativesViewModel(activity, eventBus).networkState.value
    }

    override fun removeNetworkStateObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<ResponseStatus>) {
        getDerivativesViewModel(activity, eventBus).networkState.removeObserver(observer)
    }

    override fun addNetworkStateObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<ResponseStatus>) {
        getDerivativesViewModel(activity, eventBus).networkState.observe(activity, observer)
    }

    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // A missing value, a missing list or an empty list all count as having no options.
        return getDerivativesViewModel(activity, eventBus).derivatives.value?.derivatives?.isNotEmpty() ?: false
    }

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        return getNewCarConfigViewModel(activity, eventBus).selectedDerivative != null
    }

    override fun clearDataSet(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        getDerivativesViewModel(activity, eventBus).clearDerivatives(activity)
    }

    /**
     * When onlyIfEmpty is false, the adapter always gets the current list. When it is true, the
     * list goes in only if the adapter is empty; otherwise the rows are left as they are and only
     * their refresh flag is set. If the adapter is not a ChooseOptionsAdapter, or no list has
     * loaded, nothing happens.
     */
    override fun notifyDataSetChanged(activity: NewCarConfiguratorActivity, eventBus: EventBus, recyclerView: RecyclerView, onlyIfEmpty: Boolean) {
        val derivativesViewModel = getDerivativesViewModel(activity, eventBus)
        (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarConfigDerivative>)?.also { chooseDerivativeAdapter ->
            if (onlyIfEmpty) {
                if (chooseDerivativeAdapter.isEmpty()) {
                    derivativesViewModel.derivatives.value?.derivatives?.also { list ->
                        chooseDerivativeAdapter.notifyDataSetChanged(list)
                    }
                } else {
                    // findViewHolderForLayoutPosition returns null for positions not currently
                    // laid out, so only on-screen view holders get dataRefreshFinished set.
                    derivativesViewModel.derivatives.value?.derivatives?.also { list ->
                        list.indices.forEach { index ->
                            (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.also { optionsViewHolder ->
                                optionsViewHolder.dataRefreshFinished = true
                            }
                        }
                    }
                }
            } else {
                derivativesViewModel.derivatives.value?.derivatives?.also { list ->
                    chooseDerivativeAdapter.notifyDataSetChanged(list)
                }
            }
        }
    }

    /**
     * Reports that choosing a derivative does not call for a data refresh.
     */
    override fun requiresDataRefreshOnOptionSelection(): Boolean {
        return false
    }

    override fun setOptionSelected(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel, recyclerView: RecyclerView, option: NewCarConfigDerivative) {
        // Every derivative whose id equals the chosen one is marked selected and all others are
        // cleared. For example, with ids A, B and C and option B, the flags become false, true and
        // false. Visible view holders are updated directly, while rows that are off screen only
        // get the model flag.
        getDerivativesViewModel(activity, eventBus).derivatives.value?.derivatives?.forEachIndexed { index, derivative ->
            derivative.isSelected = derivative.derivativeId == option.derivativeId
            (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(derivative.derivativeId == option.derivativeId)
        }
        // Storing the choice here is what hasSelectedOption checks and what requestData sends as
        // the selected id.
        getNewCarConfigViewModel(activity, eventBus).selectedDerivative = option
    }

    /**
     * Open so subclasses can supply a different view model. A new NewCarConfigViewModelProvider is
     * built on each call.
     */
    open fun getDerivativesViewModel(activity: FragmentActivity, eventBus: EventBus): DerivativesViewModel {
        return NewCarConfigViewModelProvider(activity, eventBus).derivativesViewModel
    }
}
