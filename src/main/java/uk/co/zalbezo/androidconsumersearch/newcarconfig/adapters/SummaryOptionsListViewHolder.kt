/*
 * Holds one group row of the Summary list: an image, a title, a price and a nested RecyclerView,
 * each found once by id when the holder is created. Because of !!, construction throws if the
 * layout lacks any of them.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

/**
 * The view holder for the group in the Summary list
 */
@VisibleForTesting
class SummaryOptionsListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var summaryOptionImage = view.findViewById<ImageView>(R.id.summaryOptionImage)!!
    var summaryOptionTitle = view.findViewById<TextView>(R.id.summaryOptionTitle)!!
    var summaryOptionPrice = view.findViewById<TextView>(R.id.summaryOptionPrice)!!
    var optionsRecyclerView = view.findViewById<RecyclerView>(R.id.summaryOptionsRecyclerView)!!

}
