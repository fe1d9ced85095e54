/*
 * Configures the colour step of the new car configurator: titles come from string resources, the
 * grid's column count comes from an integer resource, and the list uses a ChooseOptionsAdapter of
 * colour view holders. Colour options are read from the extras view model's current value, while
 * the chosen colour is kept in the config view model's selectedColour. notifyDataSetChanged works
 * through the RecyclerView's adapter, so setAdapter must run first for it to have any effect.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseExtrasFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigColourOption
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseColourViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

/**
 * Configures the ChooseColourFragment
 */
open class ChooseColourFragmentConfig : BaseExtrasFragmentConfig<NewCarConfigColourOption>() {

    override fun getPageTitle(context: Context): String = context.getString(R.string.choose_colour_page_title)

    override fun getPageSubtitle(context: Context): String = context.getString(R.string.choose_colour_page_subtitle)

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, context.resources.getInteger(R.integer.velocity_choose_colour_columns))

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        // Tracked under the fixed page name "colour".
        PageTracker.trackNewCarConfigPage("colour", eventBus, channel)
    }

    override fun hasOptions(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        val extrasViewModel = getExtrasViewModel(activity, eventBus)

        // Returns false when the extras value, its colours or their options are null, or when the
        // options list is empty.
        extrasViewModel.extras.value?.let { extras ->
            return extras.colours?.options?.isNotEmpty() ?: false
        }
        return false
    }

    override fun hasSelectedOption(activity: NewCarConfiguratorActivity, eventBus: EventBus): Boolean {
        val configViewModel = getNewCarConfigViewModel(activity, eventBus)
        // True once setOptionSelected has stored a colour, or whenever selectedColour has been set
        // elsewhere.
        return configViewModel.selectedColour != null
    }

    override fun setAdapter(activity: NewCarConfiguratorActivity, eventBus: EventBus, selectionHandler: (NewCarConfigColourOption) -> Unit, recyclerView: RecyclerView) {
        // The creator inflates the placeholder layout when asked for placeholders and the real row
        // layout otherwise; both are wrapped in a ChooseColourViewHolder.
        val adapter = ChooseOptionsAdapter<ChooseColourViewHolder, NewCarConfigColourOption>(
                context = activity,
                facetPlaceholderAmount = getPlaceholderCount(activity),
                viewHolderCreator = { showPlaceholders: Boolean, parent: ViewGroup ->
                    val layoutRes = if (showPlaceholders) R.layout.viewholder_options_choose_colour_list_placeholder else R.layout.viewholder_options_choose_colour_list

                    val view = LayoutInflater.from(activity).inflate(layoutRes, parent, false)

                    ChooseColourViewHolder(view)
                },
                selectionHandler = selectionHandler)

        recyclerView.adapter = adapter
    }

    override fun notifyDataSetChanged(activity: NewCarConfiguratorActivity, eventBus: EventBus, recyclerView: RecyclerView, onlyIfEmpty: Boolean) {
        val extrasViewModel = getExtrasViewModel(activity, eventBus)
        // A safe cast: if the RecyclerView holds no adapter, or one of another class, the method
        // does nothing.
        val adapter = recyclerView.adapter as? ChooseOptionsAdapter<*, NewCarConfigColourOption>

        adapter?.let {
            if (onlyIfEmpty) {
                // With onlyIfEmpty, data is loaded only into an empty adapter; a filled adapter
                // keeps its rows, and only its laid-out holders are told that the refresh has
                // finished.
                if (adapter.isEmpty()) {
                    extrasViewModel.extras.value?.let { extras ->
                        extras.colours?.options?.let { options ->
                            adapter.notifyDataSetChanged(options)
                        }
                    }
                } else {
                    // findViewHolderForLayoutPosition returns null for rows that are not laid out,
                    // so with five options and three visible rows, only holders 0 to 2 get
                    // dataRefreshFinished.
                    extrasViewModel.extras.value?.let { extras ->
                        extras.colours?.options?.forEachIndexed { index, _ ->
                            (recyclerView.findViewHolderForLayoutPosition(index) as? ChooseOptionsViewHolder<*>)?.dataRefreshFinished = true
                        }
                    }
                }
            } else {
                extrasViewModel.extras.value?.let { extras ->
                    extras.colours?.options?.let { options ->
                        adapter.notifyDataSetChanged(options)
                    }
                }
            }
        }
    }

    override fun setOptionSelected(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel, recyclerView: RecyclerView, option: NewCarConfigColourOption) {
        val extrasViewModel = getExtrasViewModel(activity, eventBus)
        val configViewModel = getNewCarConfigViewModel(activity, eventBus)

        // Selection matches by name: picking Blue from Red, Blue, Green sets isSelected to false,
        // true, false, and any laid-out holder is updated at once. Options sharing a name would
        // all be marked selected.
        extrasViewModel.extras.value?.let { extras ->
            extras.colours?.options?.forEachIndexed { position, colourOption ->
                colourOption.isSelected = colourOption.name == option.name
                (recyclerView.findViewHolderForLayoutPosition(position) as? ChooseOptionsViewHolder<*>)?.setOptionSelected(colourOption.name == option.name)
            }
        }

        // Stored after the list is updated; hasSelectedOption reads this field.
        configViewModel.selectedColour = option

    }
}
