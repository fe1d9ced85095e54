/*
 * Drives the upholstery-choice page of the new-car configurator by answering the base config's
 * hooks from two view models: the extras view model, which holds the loaded upholstery groups, and
 * the configurator view model, which holds the chosen upholstery. setAdapter must run first,
 * because notifyDataSetChanged and setOptionSelected work through the RecyclerView's current
 * adapter and its visible holders. Each upholstery entry's isSelected flag and the view model's
 * selectedUpholstery are kept in step by setOptionSelected.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseExtrasFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigUpholstery
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsGroupedViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

open class ChooseUpholsteryFragmentConfig : BaseExtrasFragmentConfig<NewCarConfigUpholstery>() {

    override fun getPageTitle(context: Context): String = context.getString(R.string.choose_upholstery_page_title)

    override fun getPageSubtitle(context: Context): String = context.getString(R.string.choose_upholstery_page_subtitle)

    /**
     * Returns false when the extras are not loaded yet, or when the upholsteries or their options
     * are null or an empty list.
     */
    override fun hasOptions(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ): Boolean = getExtrasViewModel(activity, eventBus).extras.value?.upholsteries?.options?.isNotEmpty() ?: false

    /**
     * Becomes true once setOptionSelected has stored an option.
     */
    override fun hasSelectedOption(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ): Boolean = getNewCarConfigViewModel(activity, eventBus).selectedUpholstery != null

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) = PageTracker.trackNewCarConfigPage("upholstery", eventBus, channel)

    override fun clearDataSet(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus
    ) {
        // Nothing to clear
    }

    override fun setAdapter(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        selectionHandler: (NewCarConfigUpholstery) -> Unit,
        recyclerView: RecyclerView
    ) {
        // Stores the tapped item for the info dialog before notifying the coordinator, so the
        // value is already set when the activity moves on.
        val infoListener: (NewCarConfigUpholstery) -> Unit = {
            getNewCarConfigViewModel(activity, eventBus).upholsteryInfoDialogItem = it
            // Manually notify the coordinator to move to the next page
            activity.notifyCoordinatorToNext()
        }

        // Lets the RecyclerView take focus ahead of its item views.
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        // The info listener is passed as the accessory handler, so the accessory control and the
        // main tap on an item lead to different callbacks.
        recyclerView.adapter = ChooseOptionsGroupedAdapter(
            context = activity,
            placeholderAmount = getPlaceholderCount(activity),
            viewHolderCreator = UpholsteryViewHolderFactory(activity),
            selectionHandler = selectionHandler,
            accessorySelectionHandler = infoListener
        )
    }

    override fun notifyDataSetChanged(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        recyclerView: RecyclerView,
        onlyIfEmpty: Boolean
    ) {
        // Returns quietly if setAdapter has not installed the grouped adapter.
        val adapter = recyclerView.adapter as? ChooseOptionsGroupedAdapter<*, NewCarConfigUpholstery> ?: return

        // With onlyIfEmpty true, an adapter that already has items is left as it is; with false,
        // the data is always reloaded. In both reload cases nothing happens while the extras are
        // still null.
        when {
            onlyIfEmpty && adapter.isEmpty() -> {
                getExtrasViewModel(activity, eventBus).extras.value?.let {
                    adapter.notifyDataSetChanged(it.getUpholsteriesGroupedAdapterDataSource(activity))
                }
            }
            !onlyIfEmpty -> {
                getExtrasViewModel(activity, eventBus).extras.value?.let {
                    adapter.notifyDataSetChanged(it.getUpholsteriesGroupedAdapterDataSource(activity))
                }
            }
            else -> return
        }
    }

    override fun setOptionSelected(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        channel: Channel,
        recyclerView: RecyclerView,
        option: NewCarConfigUpholstery
    ) {
        // Resolve view models
        val extrasViewModel = getExtrasViewModel(activity, eventBus)
        val viewModel = getNewCarConfigViewModel(activity, eventBus)

        // Ensure all upholsteries are visually deselected except the selected option
        extrasViewModel.extras.value?.let { extras ->
            extras.upholsteries?.options?.forEachIndexed { optionIndex, category ->
                val holder = (recyclerView.findViewHolderForLayoutPosition(optionIndex) as? ChooseOptionsGroupedViewHolder<*, *>)?.recyclerView
                // Each entry whose name equals the chosen option's name is flagged and every other
                // one is cleared. A group scrolled off screen has no holder, so only its data
                // flags change.
                category.upholsteries?.forEachIndexed { selectionIndex, selection ->
                    selection.isSelected = selection.name == option.name
                    (holder?.findViewHolderForLayoutPosition(selectionIndex) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(selection.isSelected)
                }
            }
        }

        // Saved after the visual update, and this is what hasSelectedOption checks.
        viewModel.selectedUpholstery = option
    }
}
