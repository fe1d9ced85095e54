/*
 * Caches the three views of a finance facet row, which are the clickable container, the name and
 * the selection tick, each null when the layout lacks its id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

class FacetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val facetContainer: View? = view.findViewById(R.id.facetContainer)
    val facetName: TextView? = view.findViewById(R.id.facetName)
    val facetSelectionTick: ImageView? = view.findViewById(R.id.facetSelectionTick)
}
