/*
 * Runs the extras step of the new car configurator. It reports whether any extras exist, shows
 * them in a grouped, expandable RecyclerView, and keeps feature selection in step between the view
 * models and the rows on screen. setAdapter installs the grouped adapter, and notifyDataSetChanged
 * later fills it from the extras view model's grouped data source. setOptionSelected flips the
 * matching features' flags, updates any bound rows, records a tracking event and adds or removes
 * the feature on the configurator view model.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseExtrasFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtrasFeature
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseExtraViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsGroupedViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

class ChooseExtrasFragmentConfig : BaseExtrasFragmentConfig<NewCarConfigExtrasFeature>() {

    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // The value is null before extras are loaded, and the method then returns false.
        val newCarConfigExtras = getExtrasViewModel(activity, eventBus).extras.value

        return newCarConfigExtras?.extras?.options?.isNotEmpty() ?: false
    }

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        // Extras need no choice, so this reports true whatever is selected.
        return true
    }

    override fun initViewModelDataIfNeeded(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        // Delegates every time; this method does no check of its own.
        getNewCarConfigViewModel(activity, eventBus).createExtrasList()
    }

    override fun clearDataSet(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        // No need to implement
    }

    override fun setAdapter(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        selectionHandler: (NewCarConfigExtrasFeature) -> Unit,
        recyclerView: RecyclerView) {

        // The adapter passes isSelected, so selected and unselected rows get different card
        // layouts.
        val viewHolderFactory = { isSelected: Boolean, parent: ViewGroup ->
            @LayoutRes val layoutId = when {
                isSelected -> R.layout.card_view_choose_option_selected
                else -> R.layout.card_view_choose_option
            }

            ChooseExtraViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false))
        }

        recyclerView.apply {
            // FOCUS_BEFORE_DESCENDANTS lets the list itself take focus before any of its child
            // rows.
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            // Accessory taps store the item as extrasInfoDialogItem before
            // notifyCoordinatorToNext, so the item is already set when the coordinator moves on.
            // Expansion changes are written back by category index to the extras model.
            adapter = ChooseOptionsGroupedAdapter(
                context = activity,
                placeholderAmount = getPlaceholderCount(activity),
                viewHolderCreator = viewHolderFactory,
                selectionHandler = selectionHandler,
                accessorySelectionHandler = {
                    getNewCarConfigViewModel(activity,eventBus).extrasInfoDialogItem = it
                    activity.notifyCoordinatorToNext()
                },
                expansionListener = { categoryIndex, expanded ->
                    getExtrasViewModel(activity, eventBus).extras.value?.updateExtrasCategoryExpansionStatus(categoryIndex, expanded)
                }
            )
        }
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.choose_extras_page_title)
    }

    override fun getPageSubtitle(context: Context): String {
        return context.getString(R.string.choose_extras_page_subtitle)
    }

    override fun notifyDataSetChanged(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        recyclerView: RecyclerView,
        onlyIfEmpty: Boolean) {

        // If the adapter is missing or of another type, the safe cast gives null and nothing is
        // refreshed.
        val adapter = recyclerView.adapter as? ChooseOptionsGroupedAdapter<*, NewCarConfigExtrasFeature>

        adapter?.let {
            // With onlyIfEmpty true, an adapter that already holds data is left alone. With false,
            // it is always refreshed.
            if (!onlyIfEmpty || adapter.isEmpty()) {
                getExtrasViewModel(activity, eventBus).extras.value?.let {
                    adapter.notifyDataSetChanged(it.getExtrasGroupedAdapterDataSource(activity))
                }
            }
        }
    }

    override fun setOptionSelected(
        activity: NewCarConfiguratorActivity,
        eventBus: EventBus,
        channel: Channel,
        recyclerView: RecyclerView,
        option: NewCarConfigExtrasFeature) {

        val extrasViewModel = getExtrasViewModel(activity, eventBus)

        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)

        // Subcategories of all options are flattened, and index is used as the category row's
        // layout position. For example, options with 2 and 3 subcategories give indexes 0 to 4.
        // Rows that are not bound give null, and only the data is changed.
        extrasViewModel.extras.value?.extras?.options?.map { it.subCategories.orEmpty() }?.flatten()?.forEachIndexed { index, category ->
            // Selection state is toggled even when the category row is not currently bound
            val categoryRecyclerView = (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsGroupedViewHolder<*, *>)?.recyclerView
            // This index shadows the outer one and is the feature's position in the nested list.
            category.features?.forEachIndexed { index, extra ->
                if (extra.name == option.name) {
                    // The flag is toggled, not set, so two calls for the same name restore the
                    // first state.
                    extra.isSelected = !extra.isSelected
                    (categoryRecyclerView?.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(extra.isSelected)
                }
            }
        }

        // isSelected is read after the loop, so it shows the toggle only when option is one of the
        // list's own instances.
        if (option.isSelected) {
            LinkTracker.trackNewCarConfigAddExtraClick(eventBus, channel, option.name)
            newCarConfigViewModel.addExtraFeature(option)
        }
        else {
            LinkTracker.trackNewCarConfigRemoveExtraClick(eventBus, channel, option.name)
            newCarConfigViewModel.removeExtraFeature(option)
        }
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // Every visit is tracked under the fixed page name "extras".
        PageTracker.trackNewCarConfigPage("extras", eventBus, channel)
    }

}
