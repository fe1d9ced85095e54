package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseOptionsViewHolder

/**
 * The RecyclerView adapter for the New Car Config Option Choosing flow's option screen
 * @param context the current context of the Adapter
 * @param selectionHandler the closure to handle something on tapping the option
 * @param accessorySelectionHandler the closure to handle when its accessory is tapped
 * @param viewHolderCreator the closure to handle creating the view holder
 */
class ChooseOptionsAdapter<V: ChooseOptionsViewHolder<T>, T> (val context: Context, private val facetPlaceholderAmount: Int,
                                                       private val viewHolderCreator: (hasNoOptions: Boolean, parent: ViewGroup) -> V,
                                                       private val accessorySelectionHandler: ((option: T) -> Unit)? = null,
                                                       private val selectionHandler: (option: T) -> Unit): RecyclerView.Adapter<V>() {

    var options: List<T> = listOf()

    private fun hasNoOptions(): Boolean = options.isEmpty()

    /**
     * An empty option list shows facetPlaceholderAmount placeholder rows instead of nothing.
     */
    override fun getItemCount(): Int = if(hasNoOptions()) facetPlaceholderAmount else options.size

    override fun getItemViewType(position: Int): Int {
        // 0 marks placeholder rows and 1 real options, so RecyclerView does not recycle one kind
        // as the other.
        return if(!hasNoOptions()) 1 else 0
    }

    override fun onBindViewHolder(holder: V, position: Int) {
        if(hasNoOptions()) {
            // Placeholder rows never receive an option or the selection handlers.
            holder.setupForPlaceholder()
        }
        else {
            holder.setupForOption(options[position], context, selectionHandler, accessorySelectionHandler)
        }
    }
    /**
     * The holder kind comes from the current options state rather than viewType, so it follows
     * whether options were empty at creation time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V = viewHolderCreator(hasNoOptions(), parent)

    fun isEmpty(): Boolean = options.isEmpty()

    fun notifyDataSetChanged(options: List<T>) {
        // Replaces the whole list and refreshes every row, including the switch between
        // placeholders and options.
        this.options = options
        this.notifyDataSetChanged()
    }
}
