/*
 * Keeps a price summary row's title and amount text views, each looked up once by id when the
 * holder is created.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
class PriceSummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val optionPriceTitle: TextView = itemView.findViewById(R.id.optionPriceTitle)
    val optionPrice: TextView = itemView.findViewById(R.id.optionPrice)
}
