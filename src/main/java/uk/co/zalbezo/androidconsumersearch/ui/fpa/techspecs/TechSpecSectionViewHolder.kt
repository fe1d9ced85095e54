/*
 * Wraps one accordion section and exposes its root view as row for click handling. The heading and
 * the nested entry list stay null if the inflated layout lacks those ids.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val view: View
    val heading: TextView?
    val specificationList: RecyclerView?

    val row: View
        get() = view

    init {
        this.view = view
        heading = view.findViewById(R.id.heading)
        specificationList = view.findViewById(R.id.specification_list)
    }
}
