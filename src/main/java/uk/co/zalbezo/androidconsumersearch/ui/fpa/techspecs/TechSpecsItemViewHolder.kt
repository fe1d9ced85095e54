/*
 * Holds the title, value and disclaimer text views of one spec row, found once at construction. It
 * is not a RecyclerView.ViewHolder, and any missing id throws.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecsItemViewHolder(val view: View) {
    val itemTitle: TextView = view.findViewById<TextView>(R.id.techSpecsItemTitle)!!
    val itemValue: TextView = view.findViewById<TextView>(R.id.techSpecsItemValue)!!
    val itemDisclaimer: TextView = view.findViewById<TextView>(R.id.techSpecsItemDisclaimer)!!
}
