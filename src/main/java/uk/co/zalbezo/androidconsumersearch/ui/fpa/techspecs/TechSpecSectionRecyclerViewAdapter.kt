/*
 * Accordion list of tech spec sections that keeps one section open at a time. Each bind sets the
 * heading, attaches a click listener and a new grid of entries, then expands or collapses the
 * section by comparing its position with currentlyOpenItem. Clicks change that field through
 * SectionClickListener. To expand a section, the adapter first asks the attached RecyclerView for
 * the holder of the section that was open and collapses it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection

class TechSpecSectionRecyclerViewAdapter(private val techSpecs: List<TechSpecSection>, currentlyOpenItem: Int?) : RecyclerView.Adapter<TechSpecSectionViewHolder>() {

    /**
     * A null start value becomes -1, which means no section is open. Only this adapter can change
     * it.
     */
    var currentlyOpenItem: Int = currentlyOpenItem ?: -1
        private set
    private var recyclerView: RecyclerView? = null

    override fun onBindViewHolder(holder: TechSpecSectionViewHolder, position: Int) {
        val section = techSpecs[position]
        holder.heading?.text = section.heading

        holder.row.setOnClickListener(SectionClickListener(position, holder))

        // Each bind builds a new GridLayoutManager with tech_specs_column_count columns and a new
        // entry adapter.
        holder.heading?.context?.let { context ->
            holder.specificationList?.layoutManager = GridLayoutManager(context, context.resources.getInteger(R.integer.tech_specs_column_count))
        }
        holder.specificationList?.adapter = TechSpecEntryRecyclerViewAdapter(section)

        if (position == currentlyOpenItem) {
            expandSection(holder.heading, holder.specificationList)
        } else {
            collapseSection(holder.heading, holder.specificationList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechSpecSectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_tech_spec_section_fpa_evo, parent, false)
        return TechSpecSectionViewHolder(view)
    }

    private fun expandSection(header: TextView?, specificationList: RecyclerView?) {

        // Only one section is open at a time
        if(currentlyOpenItem != -1) {
            // Returns null when that section has no laid-out holder, and the collapse call then
            // does nothing. The section is drawn closed when it is next bound, because
            // currentlyOpenItem has moved on by then.
            val prevExpandedItem = recyclerView?.findViewHolderForAdapterPosition(currentlyOpenItem) as TechSpecSectionViewHolder?
            collapseSection(prevExpandedItem?.heading, prevExpandedItem?.specificationList)
        }

        specificationList?.visibility = View.VISIBLE
        header?.setTextColor(header.context.resources.getColor(R.color.cyan_dark))
        header?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_cyan_dark, 0, 0, 0)
    }

    private fun collapseSection(header: TextView?, specificationList: RecyclerView?) {
        specificationList?.visibility = View.GONE
        header?.setTextColor(header.context.resources.getColor(R.color.ui_action))
        header?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_blue, 0, 0, 0)
    }


    override fun getItemCount(): Int {
        return techSpecs.size
    }

    inner class SectionClickListener(private val position: Int, private val viewHolder: TechSpecSectionViewHolder) :View.OnClickListener{
        override fun onClick(v: View?) {
            // Clicking the open section closes it and leaves no section open.
            if (position == currentlyOpenItem) {
                collapseSection(viewHolder.heading, viewHolder.specificationList)
                currentlyOpenItem = -1
            } else {
                // expandSection runs before currentlyOpenItem is updated, so it still sees the
                // previously open section and collapses it.
                expandSection(viewHolder.heading, viewHolder.specificationList)
                currentlyOpenItem = position
            }
        }
    }

    /**
     * Keeps the host list so expandSection can find the holder of the section that was open.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView){
        this.recyclerView = recyclerView
    }
}
