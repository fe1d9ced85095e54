/*
 * Drives the transmission (gearbox) step of the new car configurator. Loaded options and network
 * status live in the options view model, and the chosen transmission lives in the new car config
 * view model. Each method looks both view models up again instead of keeping state here.
 * requestData fetches options with the config's request params, and observers registered on the
 * activity see the result. notifyDataSetChanged then pushes the transmission facets into the
 * adapter. setOptionSelected flags the chosen facet, updates the visible rows and stores the
 * choice.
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

open class ChooseTransmissionFragmentConfig : BaseOptionsFragmentConfig<NewCarFacet, NewCarConfigOptions>() {

    override fun clearDataSet(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        getOptionsViewModel(activity, eventBus).clearOptions(activity)
    }

    override fun addOptionsObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<NewCarConfigOptions>
    ) {
        // LiveData binds this observer to the activity's lifecycle, so it also stops once the
        // activity is destroyed, even without removeOptionsObserver.
        getOptionsViewModel(activity, eventBus).options.observe(activity, observer)
    }

    override fun removeOptionsObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<NewCarConfigOptions>
    ) {
        getOptionsViewModel(activity, eventBus).options.removeObserver(observer)
    }

    override fun addNetworkStateObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<ResponseStatus>
    ) {
        getOptionsViewModel(activity, eventBus).networkState.observe(activity, observer)
    }

    override fun removeNetworkStateObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<ResponseStatus>
    ) {
        getOptionsViewModel(activity, eventBus).networkState.removeObserver(observer)
    }

    override fun getNetworkState(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ): ResponseStatus? {
        // Reads the current status without observing it, giving null while no status has been set.
        return getOptionsViewModel(activity, eventBus).networkState.value
    }

    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // A null anywhere in the chain gives false, as does an empty transmissions list.
        return getOptionsViewModel(activity, eventBus).options.value?.facets?.transmissions?.facets?.isNotEmpty()
            ?: false
    }

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // True once setOptionSelected has stored a transmission on the config view model.
        return getNewCarConfigViewModel(activity, eventBus).selectedTransmission != null
    }

    override fun notifyDataSetChanged(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        recyclerView: RecyclerView,
        onlyIfEmpty: Boolean
    ) {
        val optionsViewModel = getOptionsViewModel(activity, eventBus)
        // Through the safe cast, the whole method does nothing when the recycler view has no
        // ChooseOptionsAdapter.
        val adapter = (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>)
        adapter?.also {
            with(it) {
                // With onlyIfEmpty, an empty adapter gets the facets. A filled adapter keeps its
                // data and only flags laid-out BasicChooseOptionsViewHolders as refreshed.
                // Positions with no bound holder return null and are skipped.
                if (onlyIfEmpty) {
                    if (isEmpty()) {
                        optionsViewModel.options.value?.facets?.transmissions?.facets?.also { facets ->
                            notifyDataSetChanged(facets)
                        }
                    } else {
                        // data already set, just mark the visible items as refreshed
                        optionsViewModel.options.value?.facets?.transmissions?.facets?.forEachIndexed { index, _ ->
                            (recyclerView.findViewHolderForLayoutPosition(index) as? BasicChooseOptionsViewHolder)?.dataRefreshFinished = true
                        }
                    }
                } else {
                    // Without onlyIfEmpty the facets are always pushed to the adapter. Nothing
                    // happens while the options or transmissions are still null.
                    optionsViewModel.options.value?.facets?.transmissions?.facets?.also { facets ->
                        notifyDataSetChanged(
                            facets
                        )
                    }
                }
            }
        }
    }

    /**
     * Reports true for this page, telling the base config that choosing a transmission needs a
     * data refresh.
     */
    override fun requiresDataRefreshOnOptionSelection() = true

    override fun setOptionSelected(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        channel: Channel,
        recyclerView: RecyclerView,
        option: NewCarFacet
    ) {
        val optionsViewModel = getOptionsViewModel(activity, eventBus)
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)
        // Facets are matched by displayName, not identity. With facets "Manual" and "Automatic"
        // and option "Automatic", index 0 becomes unselected and index 1 selected. Two facets
        // sharing a name would both be selected. Only holders currently laid out are updated
        // directly.
        optionsViewModel.options.value?.facets?.transmissions?.facets?.forEachIndexed { index, transmission ->
            transmission.isSelected = transmission.displayName == option.displayName
            (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(
                transmission.displayName == option.displayName
            )
        }
        // Stored even when no facet in the list matched the option.
        newCarConfigViewModel.selectedTransmission = option
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // The page is tracked under the name "gearbox".
        PageTracker.trackNewCarConfigPage("gearbox", eventBus, channel)
    }

    override fun setAdapter(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        selectionHandler: ((NewCarFacet) -> Unit),
        recyclerView: RecyclerView
    ) {
        // Every call installs a fresh adapter, so earlier data is dropped until
        // notifyDataSetChanged fills it again.
        recyclerView.adapter =
            ChooseOptionsAdapter(
                activity,
                getPlaceholderCount(activity),
                { showImages: Boolean, parent: ViewGroup ->
                    val layout = if (showImages) R.layout.choose_options_image_list_item else R.layout.choose_options_list_item
                    BasicChooseOptionsViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
                },
                selectionHandler = selectionHandler
            )
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.new_car_config_transmission_page_title)
    }

    override fun getPageSubtitle(context: Context): String {
        return context.getString(R.string.new_car_config_transmission_page_subtitle)
    }

    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        // The options view model is obtained first. If optionsRequestParams is null, the return
        // inside the argument leaves requestData before fetchOptions runs.
        getOptionsViewModel(activity, eventBus)
            .fetchOptions(
                getNewCarConfigViewModel(activity, eventBus).optionsRequestParams ?: return
            )
    }
}
