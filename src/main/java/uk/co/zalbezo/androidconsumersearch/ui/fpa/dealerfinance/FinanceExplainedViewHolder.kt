/*
 * Caches the title, extra-info text and find-out-more button of a finance-explained row; each
 * lookup is asserted non-null, so a layout missing any of these ids throws when the holder is
 * constructed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

class FinanceExplainedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val financeTitle: TextView = itemView.findViewById<TextView>(R.id.finance_explained_title)!!
    val additionalFinanceInfo: TextView = itemView.findViewById<TextView>(R.id.finance_explained_additional_info)!!
    val findOutMoreButton: Button = itemView.findViewById<Button>(R.id.finance_explained_find_out_more_button)!!
}
