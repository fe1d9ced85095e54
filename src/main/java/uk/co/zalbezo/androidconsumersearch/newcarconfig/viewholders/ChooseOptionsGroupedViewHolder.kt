package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapterModel

/**
 * Shows one group of options as a title, an optional subtitle and a nested grid of items, which
 * may collapse behind the title.
 */
open class ChooseOptionsGroupedViewHolder<T, V : ChooseOptionsViewHolder<T>>(private val view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.groupTitle)
    private val subtitleView: TextView = view.findViewById(R.id.groupSubtitle)
    val recyclerView: RecyclerView = view.findViewById(R.id.groupRecyclerView)
    private val separatorView: View = view.findViewById(R.id.groupSeparator)
    private val separatorSpace: Space = view.findViewById(R.id.separatorSpace)
    private val subTitleSpace: Space = view.findViewById(R.id.subTitleSpace)

    companion object {
        fun <T> toggleExpanded(
            groupedOption: ChooseOptionsGroupedAdapterModel<T>,
            expansionHandler: ((ChooseOptionsGroupedAdapterModel<T>) -> Unit)?,
            model: ChooseOptionsGroupedAdapterModel<T>,
            it: View
        ) {
            // Flips the flag on the shared model before notifying, so the handler sees the new
            // state; this view is not redrawn here and relies on the handler rebinding it.
            groupedOption.expanded = !groupedOption.expanded
            expansionHandler?.invoke(model)
        }
    }

    /**
     * Does nothing unless option, viewHolderCreator and selectionHandler are all non-null, so
     * views keep whatever state they had from an earlier bind.
     */
    open fun setupForOption(
        option: ChooseOptionsGroupedAdapterModel<T>? = null,
        context: Context,
        viewHolderCreator: ((isLarge: Boolean, parent: ViewGroup) -> V)? = null,
        selectionHandler: ((option: T) -> Unit)? = null,
        accessorySelectionHandler: ((option: T) -> Unit)? = null,
        expansionHandler: ((option: ChooseOptionsGroupedAdapterModel<T>) -> Unit)? = null
    ) {

        // We _must_ have an option specified, a viewholder creator and a selection handler
        if (option != null && viewHolderCreator != null && selectionHandler != null) {
            // Try to setup the title and subtitle and show/hide as appropriate
            if (option.title != null) {
                titleView.text = option.title
                titleView.visibility = View.VISIBLE
                // The title is clickable whether or not the group is expandable; for a
                // non-expandable group the flag still flips but the layout ignores it.
                titleView.setOnClickListener {
                    toggleExpanded(
                        option,
                        expansionHandler,
                        option,
                        it
                    )
                }
            } else
                titleView.visibility = View.GONE

            if (option.subtitle != null) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = option.subtitle
            } else
                subtitleView.visibility = View.GONE

            // Create our recycler view adapter
            val adapter: ChooseOptionsAdapter<V, T> =
                ChooseOptionsAdapter(context, 0, viewHolderCreator, accessorySelectionHandler, selectionHandler)

            // Setup the nested recycler view's adapter and disable nested scrolling
            recyclerView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            // A new adapter and layout manager are created on every bind, so items from a recycled
            // group never leak into this one.
            recyclerView.adapter = adapter
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            recyclerView.isNestedScrollingEnabled = false
            // option.columns sets the span count; GridLayoutManager needs it to be at least 1.
            recyclerView.layoutManager = GridLayoutManager(context, option.columns)

            // See if this option is expandable or not
            if (!option.expandable) {
                // The adapter always shows all items so we just load the items
                adapter.notifyDataSetChanged(option.items)

                if (option.subtitle != null)
                    subtitleView.visibility = View.VISIBLE

                // Show the subtitle space and hide the separator space in this instance
                subTitleSpace.visibility = View.VISIBLE
                // Non-expandable groups use the subtitle gap instead of the separator gap, so only
                // one of the two spaces is shown.
                separatorSpace.visibility = View.GONE

                // And hide the separator
                separatorView.visibility = View.GONE
            } else {
                // Expandable groups never show the subtitle gap; the separator gap shows only
                // while expanded.
                subTitleSpace.visibility = View.GONE

                // This option is expandable -- only display the separator if it's been requested
                separatorView.visibility = if (option.displaySeparator) View.VISIBLE else View.GONE

                // See if we're expanded or not
                if (option.expanded) {
                    // We're expanded so display all our items and the subtitle
                    adapter.notifyDataSetChanged(option.items)

                    if (option.subtitle != null)
                        subtitleView.visibility = View.VISIBLE

                    // And make sure our expanding spaces are visible and set the title up for collapsing
                    separatorSpace.visibility = View.VISIBLE
                    // Expanded titles are coloured cyan and carry the tick ring; the collapsed
                    // branch below restores the action colour and the add icon, so every bind sets
                    // both.
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.cyan_dark))
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ring_tick_cyan
                        ), null, null, null
                    )
                } else {
                    // We're in collapsed state so just clear our adapter and hide the subtitle
                    adapter.notifyDataSetChanged(listOf())
                    // Hidden whenever collapsed, even if a subtitle is set, overriding the
                    // visibility chosen earlier.
                    subtitleView.visibility = View.GONE

                    // Make sure our expanding spaces are hidden and set the title up for expansion
                    separatorSpace.visibility = View.GONE
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.ui_action))
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_add_circle
                        ), null, null, null
                    )
                }
            }
        }

    }

    /**
     * No placeholder content for groups; subclasses may override.
     */
    open fun setupForPlaceholder() {}

    fun getView(): View {
        return view
    }
}
