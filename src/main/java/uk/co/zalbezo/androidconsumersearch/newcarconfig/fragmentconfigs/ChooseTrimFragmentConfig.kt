/*
 * Drives the trim-choice step of the new-car configurator. It supplies the page title, subtitle
 * and tracking name, and fills a RecyclerView with trim options read from the trims facets of the
 * options view model's LiveData. requestData fetches that data using request params held on the
 * config view model, and the observer methods attach to the options and network-state LiveData
 * with the activity as lifecycle owner. Choosing a trim flags the matching facet, refreshes the
 * visible rows and stores the choice as selectedTrim. notifyDataSetChanged then pushes the current
 * trim facets into the adapter, either in full or only when the adapter is empty.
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
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptionsRequestParams
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarFacet
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.BasicChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.OptionsViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

class ChooseTrimFragmentConfig: BaseOptionsFragmentConfig<NewCarFacet, NewCarConfigOptions>() {
    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.choose_trim_page_title)
    }

    override fun getPageSubtitle(context: Context): String {
        return context.getString(R.string.choose_trim_page_subtitle)
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        PageTracker.trackNewCarConfigPage("trim", eventBus, channel)
    }

    override fun setAdapter(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        selectionHandler: (NewCarFacet) -> Unit,
        recyclerView: RecyclerView
    ) {
        // The factory inflates the primary or secondary option layout, depending on the flag the
        // adapter passes in.
        val viewHolderFactory = TrimViewHolderFactory(activity)
        //Create the adapter
        val trimAdapter = ChooseOptionsAdapter(
            activity,
            getPlaceholderCount(activity),
            viewHolderFactory,
            selectionHandler = selectionHandler
        )
        recyclerView.adapter = trimAdapter
    }

    override fun setOptionSelected(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        channel: Channel,
        recyclerView: RecyclerView,
        option: NewCarFacet
    ) {
        val optionsViewModel: OptionsViewModel = getOptionsViewModel(activity, eventBus)
        val newCarConfigViewModel: NewCarConfigViewModel = getNewCarConfigViewModel(
            activity,
            eventBus
        )
        // Matching is by displayName, so options [S, SE, SEL] with "SE" chosen get the flags
        // false, true, false; two trims sharing a display name would both be flagged.
        // findViewHolderForLayoutPosition returns null for rows that are not laid out, so only
        // those rows skip the direct update. If the options or trims are null, nothing is flagged,
        // but selectedTrim is still set.
        optionsViewModel.options.value?.facets?.trims?.facets?.forEachIndexed { index, facet ->
            facet.isSelected = facet.displayName == option.displayName
            (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(
                facet.displayName == option.displayName
            )
        }
        //Update and persist the selected trim
        newCarConfigViewModel.selectedTrim = option
    }

    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // A null options value or null trims collapses to an empty list through orEmpty, so either
        // case reports no options.
        return getOptionsViewModel(
            activity,
            eventBus
        ).options.value?.facets?.trims?.facets.orEmpty().isNotEmpty()
    }

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // Whether a selection exists depends only on selectedTrim being non-null, not on any
        // facet's isSelected flag.
        return getNewCarConfigViewModel(activity, eventBus).selectedTrim != null
    }

    override fun requiresDataRefreshOnOptionSelection(): Boolean {
        return true
    }

    override fun addOptionsObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<NewCarConfigOptions>
    ) {
        // Observing with the activity as owner ties the subscription to its lifecycle;
        // removeOptionsObserver allows an earlier, explicit detach.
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
        // This follows the same pattern as the options observer, but watches the request status
        // rather than the data.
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
        return getOptionsViewModel(activity, eventBus).networkState.value
    }

    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        val optionsViewModel: OptionsViewModel = getOptionsViewModel(activity, eventBus)
        val optionsRequestParams: NewCarConfigOptionsRequestParams? =
            getNewCarConfigViewModel(activity, eventBus).optionsRequestParams
        // When the config view model has no request params yet, no fetch is issued and the network
        // state is left unchanged.
        optionsRequestParams?.let { optionsViewModel.fetchOptions(it) }
    }

    override fun notifyDataSetChanged(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        recyclerView: RecyclerView,
        onlyIfEmpty: Boolean
    ) {
        val optionsViewModel: OptionsViewModel = getOptionsViewModel(activity, eventBus)
        // With onlyIfEmpty set, an adapter that already holds items is not reloaded; instead, each
        // visible holder is marked with dataRefreshFinished so it can end its refresh state.
        if(onlyIfEmpty) {
            (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>)?.apply {
                if(this.isEmpty()) {
                    // If the options or trims are still null, an empty adapter stays empty until a
                    // later call.
                    optionsViewModel.options.value?.facets?.trims?.facets?.let { notifyDataSetChanged(it) }
                } else {
                    optionsViewModel.options.value?.facets?.trims?.facets?.forEachIndexed { index, newCarFacet ->
                       (recyclerView.findViewHolderForLayoutPosition(index) as? BasicChooseOptionsViewHolder)?.dataRefreshFinished = true
                    }
                }
            }
        } else {
            // Without onlyIfEmpty, the adapter is always reloaded with the current trim facets,
            // provided they are non-null.
            optionsViewModel.options.value?.facets?.trims?.facets?.let {
                (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>)?.notifyDataSetChanged(it)
            }
        }
    }

    /**
     * The factory is a function of (isPrimary, parent) so the adapter can build holders without
     * knowing which layouts are used.
     */
    class TrimViewHolderFactory(private val activity: NewCarConfiguratorActivity): ((Boolean, ViewGroup) -> BasicChooseOptionsViewHolder) {
        override fun invoke(isPrimary: Boolean, parent: ViewGroup): BasicChooseOptionsViewHolder {
           // Inflating with attachToRoot false leaves the RecyclerView to attach the row itself,
           // while the parent still provides the layout params.
           return BasicChooseOptionsViewHolder(
               LayoutInflater.from(activity).inflate(
                   if (isPrimary) R.layout.component_primary_choose_new_car_configurator_options else R.layout.component_secondary_choose_new_car_configurator_options,
                   parent,
                   false
               )
           )
        }

    }
}
