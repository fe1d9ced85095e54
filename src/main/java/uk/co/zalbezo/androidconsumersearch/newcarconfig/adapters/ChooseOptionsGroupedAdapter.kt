package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsGroupedViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder

/**
 * The RecyclerView adapter for the New Car Config Option Choosing flow's grouped option screen
 * @param context the current context of the Adapter
 * @param placeholderAmount the amount of placeholder cells
 * @param selectionHandler the closure to handle something on tapping the option
 * @param viewHolderCreator the closure to handle creating the view holder
 * @param accessorySelectionHandler the closure to handle when its accessory is tapped
 * @param expansionListener the closure to update when a group is expanded or collapsed
 */
class ChooseOptionsGroupedAdapter<V: ChooseOptionsViewHolder<T>, T> (val context: Context,
                                                                        private val placeholderAmount: Int,
                                                                        private val viewHolderCreator: (hasNoOptions: Boolean, parent: ViewGroup) -> V,
                                                                        private val selectionHandler: (option: T) -> Unit,
                                                                        private val accessorySelectionHandler: ((option: T) -> Unit)? = null,
                                                                        private val expansionListener: ((groupIndex: Int, isExpanded: Boolean) -> Unit)? = null): RecyclerView.Adapter<ChooseOptionsGroupedViewHolder<T, V>>() {

    var groups: List<ChooseOptionsGroupedAdapterModel<T>> = listOf()

    /**
     * No groups means the list shows placeholderAmount placeholder rows.
     */
    private fun hasNoGroups(): Boolean = groups.isEmpty()

    override fun getItemCount(): Int = if(hasNoGroups()) placeholderAmount else groups.size

    override fun getItemViewType(position: Int): Int {
        return if(!hasNoGroups()) 1 else 0
    }

    override fun onBindViewHolder(holder: ChooseOptionsGroupedViewHolder<T, V>, position: Int) {
        if(hasNoGroups()) {
            holder.setupForPlaceholder()
        }
        else {
            // The holder reports expansion toggles back so the following untitled rows can be
            // updated too.
            holder.setupForOption(groups[position], context, viewHolderCreator, selectionHandler, accessorySelectionHandler, { group: ChooseOptionsGroupedAdapterModel<T>?  ->
                group?.let { toggleGroupExpansion(it) }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseOptionsGroupedViewHolder<T, V> {
        // The inflated layout follows the current groups state, not viewType.
        val view = LayoutInflater.from(context).inflate(if(hasNoGroups()) R.layout.consumersearch_options_grouped_placeholder_table_row_widget else R.layout.consumersearch_options_grouped_table_row_widget, parent, false)
        return ChooseOptionsGroupedViewHolder(view)
    }

    fun isEmpty(): Boolean = groups.isEmpty()

    fun notifyDataSetChanged(dataSource: ChooseOptionsGroupedAdapterDataSource<T>) {
        // The data source is read once per call, and the resulting list is kept until the next
        // call.
        groups = dataSource.groupedAdapterModels()
        this.notifyDataSetChanged()
    }

    private fun toggleGroupExpansion(group: ChooseOptionsGroupedAdapterModel<T>) {
        expansionListener?.let {
            // The listener's index counts only titled groups, so untitled rows do not shift the
            // reported position.
            val groupIndexes = groups.filter { it.title != null }
            // The state passed is the group's expanded value as the holder left it, which this
            // method then copies to the following rows.
            it(groupIndexes.indexOf(group), group.expanded)
        }
        // Apply the group's expansion state to it and to the untitled rows that follow it
        var groupIndex = groups.indexOf(group)
        // Walks from the toggled group until the next titled group, so untitled rows after a
        // header share its expanded state.
        while (groupIndex < groups.size) {
            if (groups[groupIndex] != group && groups[groupIndex].title != null)
                break
            else {
                groups[groupIndex].expanded = group.expanded
                // Each affected row is redrawn on its own rather than refreshing the whole list.
                notifyItemChanged(groupIndex)
            }
            groupIndex++
        }
    }
}
