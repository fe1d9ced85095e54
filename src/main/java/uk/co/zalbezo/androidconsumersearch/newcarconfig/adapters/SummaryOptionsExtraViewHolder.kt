/*
 * Holds one extras row of the Summary list, looking up its title and price text views once when
 * the holder is built; the !! makes construction throw if the layout lacks either id.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

/**
 * The view holder for the extra in the Summary list
 */
@VisibleForTesting
class SummaryOptionsExtraViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var extraTitle = view.findViewById<TextView>(R.id.summaryOptionExtraTitle)!!
    var extraPrice = view.findViewById<TextView>(R.id.summaryOptionExtraPrice)!!
}
