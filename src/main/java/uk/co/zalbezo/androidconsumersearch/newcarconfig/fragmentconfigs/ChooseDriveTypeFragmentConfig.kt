/*
 * Supplies the drive-type step of the new-car configurator to a base options fragment. It
 * registers LiveData observers on an options view model, reads the drive-train facets from the
 * loaded options and gives them to a ChooseOptionsAdapter. requestData fetches options using
 * request parameters held by a shared new-car config view model. Selecting a facet marks it in the
 * options list, updates the visible rows and stores it as selectedDriveType on that shared view
 * model, which hasSelectedOption then reads. Both view models are looked up on each call from the
 * activity and event bus.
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

class ChooseDriveTypeFragmentConfig : BaseOptionsFragmentConfig<NewCarFacet, NewCarConfigOptions>() {

    override fun addNetworkStateObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<ResponseStatus>) {
        getOptionsViewModel(activity, eventBus).networkState.observe(activity, observer)
    }

    override fun addOptionsObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<NewCarConfigOptions>) {
        getOptionsViewModel(activity, eventBus).options.observe(activity, observer)
    }

    override fun getNetworkState(activity: NewCarConfiguratorActivity, eventBus: EventBus): ResponseStatus? {
        return getOptionsViewModel(activity, eventBus).networkState.value
    }

    override fun getPageSubtitle(context: Context): String {
        return context.getString(R.string.new_car_config_choose_drive_type_page_subtitle)
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.new_car_config_choose_drive_type_page_title)
    }

    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // True only when options have loaded and hold at least one drive-train facet; a null
        // anywhere in the chain counts as having no options.
        return getOptionsViewModel(activity, eventBus).options.value?.facets?.driveTrains?.facets.isNullOrEmpty().not()
    }

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        return getNewCarConfigViewModel(activity, eventBus).selectedDriveType != null
    }

    override fun notifyDataSetChanged(activity: NewCarConfiguratorActivity, eventBus: EventBus, recyclerView: RecyclerView, onlyIfEmpty: Boolean) {
        val viewModel = getOptionsViewModel(activity, eventBus)

        // With onlyIfEmpty, an adapter that already holds items is not reloaded. Instead, each
        // visible row is flagged as finished refreshing.
        if (onlyIfEmpty) {
            val adapter = recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>
            if (adapter != null) {
                if (adapter.isEmpty()) {
                    viewModel.options.value?.facets?.driveTrains?.facets?.let {
                        adapter.notifyDataSetChanged(it)
                    }
                } else {
                    // Facets are matched to rows by index, so the facet order must match the
                    // adapter's layout order. Rows that are not laid out give null and are
                    // skipped.
                    viewModel.options.value?.facets?.driveTrains?.facets?.onEachIndexed { position, facet ->
                        recyclerView.findViewHolderForLayoutPosition(position)?.let { viewHolder ->
                            (viewHolder as? BasicChooseOptionsViewHolder)?.dataRefreshFinished = true
                        }
                    }
                }
            }
        } else {
            // Without onlyIfEmpty, the adapter gets the full drive-train list whenever one exists.
            // Nothing happens while options are still null.
            viewModel.options.value?.facets?.driveTrains?.facets?.let {
                (recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarFacet>)?.notifyDataSetChanged(it)
            }
        }
    }

    override fun removeNetworkStateObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<ResponseStatus>) {
        getOptionsViewModel(activity, eventBus).networkState.removeObserver(observer)
    }

    override fun removeOptionsObserver(activity: NewCarConfiguratorActivity, eventBus: EventBus, observer: Observer<NewCarConfigOptions>) {
        getOptionsViewModel(activity, eventBus).options.removeObserver(observer)
    }

    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        getOptionsViewModel(activity, eventBus).apply {
            // No fetch is made until the shared view model has request params.
            getNewCarConfigViewModel(activity, eventBus).optionsRequestParams?.let { params ->
                fetchOptions(params)
            }
        }
    }

    /**
     * Reports that picking a drive type calls for a data refresh.
     */
    override fun requiresDataRefreshOnOptionSelection(): Boolean = true

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // "drivetrain" is the page name sent to the tracker.
        PageTracker.trackNewCarConfigPage("drivetrain", eventBus, channel)
    }

    override fun setAdapter(activity: NewCarConfiguratorActivity, eventBus: EventBus, selectionHandler: ((NewCarFacet) -> Unit), recyclerView: RecyclerView) {
        // The placeholder count comes from the base config, and rows are built by the factory
        // below.
        recyclerView.adapter = ChooseOptionsAdapter(
                activity,
                getPlaceholderCount(activity),
                BasicOptionsViewHolderFactory(activity),
                selectionHandler = selectionHandler)
    }

    override fun setOptionSelected(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel, recyclerView: RecyclerView, option: NewCarFacet) {
        val optionsViewModel = getOptionsViewModel(activity, eventBus)
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)
        // Selection is matched by displayName, so every facet with the same display name as the
        // option is marked selected. Rewriting isSelected on each facet clears any earlier choice.
        // Only rows currently laid out are updated on screen.
        optionsViewModel.options.value?.facets?.driveTrains?.facets?.onEachIndexed { viewHolderIndex, facet ->
            facet.isSelected = (facet.displayName == option.displayName)
            (recyclerView.findViewHolderForLayoutPosition(viewHolderIndex) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(facet.displayName == option.displayName)
        }
        // Stored after the list is updated; hasSelectedOption checks this field.
        newCarConfigViewModel.selectedDriveType = option
    }

    // Creates the option view holders, picking the item layout from the boolean flag.
    private class BasicOptionsViewHolderFactory(private val activity: NewCarConfiguratorActivity)
        : (Boolean, ViewGroup) -> BasicChooseOptionsViewHolder {

        /**
         * isLarge true picks list_item_choose_models and false picks the small layout. The view is
         * inflated with attachToRoot false, leaving attachment to the RecyclerView.
         */
        fun createViewHolder(isLarge: Boolean, parent: ViewGroup): BasicChooseOptionsViewHolder {
            val layoutRes = when {
                isLarge -> R.layout.list_item_choose_models
                else -> R.layout.list_item_choose_models_small
            }
            return BasicChooseOptionsViewHolder(
                    LayoutInflater.from(activity).inflate(layoutRes, parent, false)
            )
        }

        /**
         * Implementing invoke lets this factory be passed to the adapter as a plain (Boolean,
         * ViewGroup) function.
         */
        override fun invoke(isLarge: Boolean, parent: ViewGroup): BasicChooseOptionsViewHolder = createViewHolder(isLarge, parent)
    }

}
