/*
 * Drives the doors step of the new-car configurator. It reads and writes the shared new-car view
 * model, asks the options view model for door facets, and binds them into a RecyclerView adapter.
 * Results and network state come back through LiveData observers that callers add and remove here,
 * tied to the activity's lifecycle. Choosing an option updates each facet's flag, any laid-out
 * rows and the shared selectedDoors value. notifyDataSetChanged later either reloads the rows or
 * marks the visible rows as refreshed.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import android.view.LayoutInflater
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

class ChooseDoorsFragmentConfig : BaseOptionsFragmentConfig<NewCarFacet, NewCarConfigOptions>() {
    /**
     * The step counts as answered once selectedDoors is non-null; it is not checked against the
     * current facet list.
     */
    override fun hasSelectedOption(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ) = getNewCarConfigViewModel(activity, eventBus).selectedDoors != null

    override fun getPageTitle(context: Context): String =
        context.getString(R.string.choose_doors_page_title)

    override fun getPageSubtitle(context: Context): String =
        context.getString(R.string.choose_doors_page_subtitle)

    /**
     * When optionsRequestParams is null nothing is fetched, so options and network state keep
     * whatever values they already hold.
     */
    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        getOptionsViewModel(activity, eventBus).let { optionsViewModel ->
            getNewCarConfigViewModel(activity, eventBus).optionsRequestParams?.let { params ->
                optionsViewModel.fetchOptions(params)
            }
        }
    }

    override fun setAdapter(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        selectionHandler: (NewCarFacet) -> Unit,
        recyclerView: RecyclerView
    ) {
        // The placeholder count comes from the base config. Rows are inflated with attachToRoot
        // false because the RecyclerView attaches them itself.
        recyclerView.adapter = ChooseOptionsAdapter<BasicChooseOptionsViewHolder, NewCarFacet>(
            activity,
            getPlaceholderCount(activity),
            // Placeholder rows use the layout with progress bars
            { showProgressBars, parent ->
                LayoutInflater.from(activity).inflate(
                    if (showProgressBars) R.layout.list_row_simple_choose_options_with_progress_bars
                    else R.layout.list_row_simple_choose_option,
                    parent,
                    false
                ).let { BasicChooseOptionsViewHolder(it) }
            },
            selectionHandler = selectionHandler
        )
    }

    override fun setOptionSelected(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        channel: Channel,
        recyclerView: RecyclerView,
        option: NewCarFacet
    ) {
        // Facets are matched by displayName. For example, choosing "5 doors" from ["3 doors", "5
        // doors"] sets the flags to false, true, and any facets sharing that name would all be
        // selected. Rows that are not laid out give null from findViewHolderForLayoutPosition and
        // are skipped, so only their facet flag changes.
        getOptionsViewModel(activity, eventBus).apply {
            options.value?.facets?.doorsValues?.facets?.forEachIndexed { index, facet ->
                facet.isSelected = facet.displayName == option.displayName

                (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(
                    facet.displayName == option.displayName
                )
            }
        }

        // After this assignment, hasSelectedOption returns true for this step.
        getNewCarConfigViewModel(activity, eventBus).selectedDoors = option
    }

    /**
     * Returns true unconditionally, so every selection on this step reports that data needs
     * refreshing.
     */
    override fun requiresDataRefreshOnOptionSelection(): Boolean = true

    override fun addNetworkStateObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<ResponseStatus>
    ) {
        // Observing with the activity as owner ties delivery to its lifecycle; the remove methods
        // below detach earlier.
        getOptionsViewModel(activity, eventBus).networkState.observe(activity, observer)
    }

    override fun addOptionsObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<NewCarConfigOptions>
    ) {
        getOptionsViewModel(activity, eventBus).options.observe(activity, observer)
    }

    override fun removeOptionsObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<NewCarConfigOptions>
    ) {
        getOptionsViewModel(activity, eventBus).options.removeObserver(observer)
    }

    override fun removeNetworkStateObserver(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        observer: Observer<ResponseStatus>
    ) {
        getOptionsViewModel(activity, eventBus).networkState.removeObserver(observer)
    }

    /**
     * Returns null until the options view model has posted a status.
     */
    override fun getNetworkState(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ): ResponseStatus? = getOptionsViewModel(activity, eventBus).networkState.value

    /**
     * A null anywhere in the chain, or an empty facet list, yields false.
     */
    override fun hasOptions(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ): Boolean =
        getOptionsViewModel(activity, eventBus).options.value?.facets?.doorsValues?.facets?.isNotEmpty() == true

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // "doors" is the page identifier sent with this step's tracking call.
        PageTracker.trackNewCarConfigPage("doors", eventBus, channel)
    }

    override fun notifyDataSetChanged(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        recyclerView: RecyclerView,
        onlyIfEmpty: Boolean
    ) {
        // With onlyIfEmpty set, an empty adapter is loaded with the facets, while a filled adapter
        // keeps its rows and each laid-out row is flagged dataRefreshFinished instead. Without it,
        // the facets are always reloaded. If options, or the adapter cast, are null, nothing
        // happens.
        getOptionsViewModel(activity, eventBus).let { optionsViewModel ->
            (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>)?.let {
                if (onlyIfEmpty) {
                    if (it.isEmpty()) {
                        optionsViewModel.options.value?.facets?.doorsValues?.facets?.let { facets ->
                            it.notifyDataSetChanged(facets)
                        }
                    } else {
                        optionsViewModel.options.value?.facets?.doorsValues?.facets?.forEachIndexed { index, _ ->
                            (recyclerView.findViewHolderForLayoutPosition(index) as? BasicChooseOptionsViewHolder)?.dataRefreshFinished = true
                        }
                    }
                } else {
                    optionsViewModel.options.value?.facets?.doorsValues?.facets?.let { facets ->
                        it.notifyDataSetChanged(facets)
                    }
                }
            }
        }
    }
}
