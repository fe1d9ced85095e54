/*
 * Fills the grid of one tech spec section with one cell per entry in its specs. onCreateViewHolder
 * and onBindViewHolder both branch on hasFeatures, so the inflated layout and the binding always
 * match. Feature sections show only the entry value. Other sections show a title and a value and
 * mark values that carry a disclaimer. Each cell also sets its underline colour from its position.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection

class TechSpecEntryRecyclerViewAdapter(private val techSpecSection: TechSpecSection) : RecyclerView.Adapter<TechSpecEntryViewHolder>() {

    private val entries: List<TechSpecEntry> = techSpecSection.specs

    override fun onBindViewHolder(holder: TechSpecEntryViewHolder, position: Int) {
        val spec = entries[position]

        spec?.let { entry ->
            if (techSpecSection.hasFeatures()) {
                holder.title?.text = entry.value
            } else {
                holder.title?.text = entry.detail?.title
                var value = entry.value
                // Hidden first so a recycled cell does not keep the marker from an earlier entry.
                holder.disclaimer?.visibility = View.GONE
                // A non-blank value with the disclaimer flag shows the marker and gains a trailing
                // asterisk, so "5 GB" becomes "5 GB*". A blank value shows "-" and the marker
                // stays hidden.
                if (StringUtils.isNotBlank(value)) {
                    if (entry.disclaimer) {
                        holder.disclaimer?.visibility = View.VISIBLE
                        value += "*"
                    }
                    holder.value?.text = value
                } else {
                    holder.value?.text = "-"
                }
            }
        }

        // The last row of cells has no visible underline
        holder.underline?.let { underline ->
            underline.resources?.let { resources ->
                val specOrder = position
                // Positions before the last tech_specs_column_count entries get a light grey line;
                // with 6 entries in 2 columns, positions 0 to 3 are grey and 4 and 5 are
                // transparent.
                val colorId = if (specOrder < entries.size - resources.getInteger(R.integer.tech_specs_column_count)) R.color.ui_grey_light else android.R.color.transparent
                underline.setBackgroundColor(resources.getColor(colorId))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechSpecEntryViewHolder {
        val layout = if (techSpecSection.hasFeatures()) R.layout.list_item_tech_spec_feature_fpa_evo else R.layout.list_item_tech_spec_entry_fpa_evo
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return TechSpecEntryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return entries.size
    }
}
