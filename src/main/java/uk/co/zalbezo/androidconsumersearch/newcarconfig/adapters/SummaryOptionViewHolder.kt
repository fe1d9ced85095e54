/*
 * Keeps the image, title, subtitle and price views of a summary option row, looked up once by id
 * when the holder is created.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
open class SummaryOptionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    var summaryOptionImage: ImageView = itemView.findViewById(R.id.summaryOptionImage)
    var summaryOptionTitle: TextView = itemView.findViewById(R.id.summaryOptionTitle)
    var summaryOptionSubtitle: TextView = itemView.findViewById(R.id.summaryOptionSubtitle)
    var summaryOptionPrice: TextView = itemView.findViewById(R.id.summaryOptionPrice)
}
