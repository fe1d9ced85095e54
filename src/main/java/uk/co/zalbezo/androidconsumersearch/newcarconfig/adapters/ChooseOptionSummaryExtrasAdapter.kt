/*
 * Shows each extras feature as one row with its name and formatted price, in list order; the list
 * reference is set at construction, and the row count always equals its size.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtrasFeature

/**
 * The RecyclerView adapter for the New Car Config Option Choosing flow's option summary screen's extras list
 */
internal class ChooseOptionSummaryExtrasAdapter(val extras: List<NewCarConfigExtrasFeature>): RecyclerView.Adapter<SummaryOptionsExtraViewHolder>() {
    override fun onBindViewHolder(holder: SummaryOptionsExtraViewHolder, position: Int) {
        // The position indexes the extras list directly, because getItemCount returns the list's
        // size.
        extras[position].let {
            holder.extraTitle.text = it.name
            holder.extraPrice.text = it.formattedPrice
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryOptionsExtraViewHolder {
        // Each holder inflates its own item row without attaching it, which leaves attachment to
        // the RecyclerView.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.consumersearch_summary_options_widget_item, parent, false)
        return SummaryOptionsExtraViewHolder(view)
    }

    override fun getItemCount(): Int = extras.size
}
