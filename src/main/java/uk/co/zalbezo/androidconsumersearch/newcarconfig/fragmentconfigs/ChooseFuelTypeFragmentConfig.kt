/*
 * Drives the fuel-type step of the new car configurator. Observers registered by the host are
 * attached to the options view model's networkState and options LiveData, with the activity as
 * lifecycle owner. requestData starts a fetch, and notifyDataSetChanged then loads the
 * options.facets.fuelTypes.facets list into a ChooseOptionsAdapter. A tap goes through
 * setOptionSelected, which flags the chosen facet and stores it as selectedFuelType on the
 * configurator view model, where hasSelectedOption reads it back. Each method looks up both view
 * models from the activity and eventBus on every call instead of caching them.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseOptionsFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptions
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarFacet
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.BasicChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

/**
 * Option items are NewCarFacet values read from NewCarConfigOptions through the nullable chain
 * facets?.fuelTypes?.facets. A null at any level of that chain is handled as having no options.
 */
open class ChooseFuelTypeFragmentConfig : BaseOptionsFragmentConfig<NewCarFacet, NewCarConfigOptions>() {

    override fun addNetworkStateObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<ResponseStatus>) {
        getOptionsViewModel(activity, eventBus).networkState.observe(activity, observer)
    }

    override fun addOptionsObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<NewCarConfigOptions>) {
        getOptionsViewModel(activity, eventBus).options.observe(activity, observer)
    }

    /**
     * Returns null while the network state LiveData has not yet been given a value.
     */
    override fun getNetworkState(activity: NewCarConfiguratorActivity, eventBus: EventBus): ResponseStatus? =
            getOptionsViewModel(activity, eventBus).networkState.value

    override fun setOptionSelected(
            activity: NewCarConfiguratorActivity,
            eventBus: EventBus,
            channel: Channel,
            recyclerView: RecyclerView,
            option: NewCarFacet
    ) {
        // Both view models are looked up again here, so a selection always lands on whichever
        // instances the activity and eventBus resolve to now.
        val optionsViewModel = getOptionsViewModel(activity, eventBus)
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)

        // mark the option as selected and de-select any previously selected options by iterating over all the options
        // in the dataset
        optionsViewModel.options.value?.facets?.fuelTypes?.facets?.forEachIndexed { index, facet ->
            facet.isSelected = facet.displayName == option.displayName

            // update the view holder to show the UI change
            (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.apply {
                // findViewHolderForLayoutPosition gives null for rows that are not laid out, so
                // only visible rows are redrawn here; for the others the facet's isSelected flag
                // is the only record.
                setOptionSelected(facet.displayName == option.displayName)
            }
        }

        // This is set even when no options are loaded and the loop above did nothing, so
        // hasSelectedOption can be true while no facet is flagged.
        newCarConfigViewModel.selectedFuelType = option
    }

    override fun getPageSubtitle(context: Context): String = context.getString(R.string.new_car_config_choose_fuel_type_page_subtitle)

    override fun getPageTitle(context: Context): String = context.getString(R.string.new_car_config_choose_fuel_type_page_title)

    /**
     * Example: if options hold no value yet, or the fuelTypes list is empty, the result is false.
     */
    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean =
            getOptionsViewModel(activity, eventBus).options.value?.facets?.fuelTypes?.facets?.isNotEmpty() ?: false

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean =
            getNewCarConfigViewModel(activity, eventBus).selectedFuelType != null

    /**
     * With onlyIfEmpty false the adapter is always reloaded. With it true, an empty adapter is
     * filled, and a non-empty one is left alone apart from flagging its visible rows.
     */
    override fun notifyDataSetChanged(
            activity: NewCarConfiguratorActivity,
            eventBus: EventBus,
            recyclerView: RecyclerView,
            onlyIfEmpty: Boolean
    ) {
        val optionsViewModel = getOptionsViewModel(activity, eventBus)

        // If the adapter is missing or of another type, the safe cast gives null and nothing is
        // refreshed.
        @Suppress("UNCHECKED_CAST")
        (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>)?.apply {
            when {
                onlyIfEmpty -> {
                    when {
                        isEmpty() -> {
                            optionsViewModel.options.value?.facets?.fuelTypes?.facets?.let {
                                // Inside apply this call goes to the adapter's one-argument
                                // notifyDataSetChanged, not to this config's four-argument
                                // override.
                                notifyDataSetChanged(it)
                            }
                        }
                        else -> {
                            optionsViewModel.options.value?.facets?.fuelTypes?.facets
                                    ?.forEachIndexed { index, _ ->
                                        (recyclerView.findViewHolderForLayoutPosition(index) as? BasicChooseOptionsViewHolder)?.apply {
                                            // Only view holders currently laid out get the flag,
                                            // and only those of type BasicChooseOptionsViewHolder.
                                            dataRefreshFinished = true
                                        }
                                    }
                        }
                    }
                }
                else -> {
                    optionsViewModel.options.value?.facets?.fuelTypes?.facets?.let { notifyDataSetChanged(it) }
                }
            }
        }
    }

    override fun removeNetworkStateObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<ResponseStatus>) {
        getOptionsViewModel(activity, eventBus).networkState.removeObserver(observer)
    }

    override fun removeOptionsObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<NewCarConfigOptions>) {
        getOptionsViewModel(activity, eventBus).options.removeObserver(observer)
    }

    /**
     * Does nothing until optionsRequestParams is set on the configurator view model; the result
     * reaches callers through the options LiveData, not as a return value.
     */
    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        val optionsViewModel = getOptionsViewModel(activity, eventBus)
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)

        newCarConfigViewModel.optionsRequestParams?.let {
            optionsViewModel.fetchOptions(it)
        }
    }

    override fun requiresDataRefreshOnOptionSelection(): Boolean = true

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // The page is tracked under the label "fuel".
        PageTracker.trackNewCarConfigPage("fuel", eventBus, channel)
    }

    override fun setAdapter(
            activity: NewCarConfiguratorActivity,
            eventBus: EventBus,
            selectionHandler: (optionItem: NewCarFacet) -> Unit,
            recyclerView: RecyclerView
    ) {
        // The highlighted flag picks between the two placeholder layouts. The view is inflated
        // with attachToRoot false because the RecyclerView adds it to the parent itself.
        val optionsViewHolderFactory = { highlighted: Boolean, parent: ViewGroup ->
            val layoutResId = if (highlighted)
                R.layout.list_item_new_car_config_option_placeholder_highlighted
            else
                R.layout.list_item_new_car_config_option_placeholder

            val view = LayoutInflater.from(activity).inflate(layoutResId, parent, false)

            BasicChooseOptionsViewHolder(view)
        }

        // A new adapter replaces any existing one, so data loaded earlier has to be pushed again
        // through notifyDataSetChanged.
        recyclerView.adapter = ChooseOptionsAdapter(
                context = activity,
                facetPlaceholderAmount = getPlaceholderCount(activity),
                viewHolderCreator = optionsViewHolderFactory,
                selectionHandler = selectionHandler
        )
    }

}
