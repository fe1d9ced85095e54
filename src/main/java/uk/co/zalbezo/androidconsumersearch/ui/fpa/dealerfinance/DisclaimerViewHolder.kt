/*
 * Caches a disclaimer row's text view for the adapter; it is null when the inflated layout lacks
 * that id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

class DisclaimerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val disclaimerText: TextView? = view.findViewById(R.id.disclaimerText)
}
