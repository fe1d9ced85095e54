/*
 * Holds the four views of a key-fact row, each found by id once when the holder is built; the !!
 * makes construction throw if the inflated layout lacks any of them.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.keyfacts

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

class KeyFactsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val keyFactImage: ImageView = view.findViewById<ImageView>(R.id.keyFactImageView)!!
    val keyFactValue: TextView = view.findViewById<TextView>(R.id.keyFactValue)!!
    val keyFactTooltip: ImageView = view.findViewById<ImageView>(R.id.keyFactTooltip)!!
    val keyFactLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.keyFactTooltipLayout)!!


}
