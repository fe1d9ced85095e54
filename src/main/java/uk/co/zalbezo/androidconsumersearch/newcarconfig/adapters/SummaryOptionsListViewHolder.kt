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

    var summaryOptionImage = view.findViewById(R.id.summaryOptionImage) as ImageView
    var summaryOptionTitle = view.findViewById(R.id.summaryOptionTitle) as TextView
    var summaryOptionPrice = view.findViewById(R.id.summaryOptionPrice) as TextView
    /**
     * This inner list shows the extras that belong to the group. The casts here throw at
     * construction if the inflated layout is missing any of these views.
     */
    var optionsRecyclerView = view.findViewById(R.id.summaryOptionsRecyclerView) as RecyclerView

}
