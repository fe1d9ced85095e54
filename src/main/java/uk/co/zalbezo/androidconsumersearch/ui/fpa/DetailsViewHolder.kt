/*
 * Holds the views of one detail row, looked up once so FpaDetailsAdapter can bind without
 * searching again. Each !! makes construction throw if list_item_fpa_detail lacks that id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@StabilityInferred(parameters = 0)
class DetailsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val txtTitle: TextView = view.findViewById<TextView>(R.id.txtTitle)!!
    val txtRating: TextView = view.findViewById<TextView>(R.id.txtRating)!!
    val ratingBar: RatingBar = view.findViewById<RatingBar>(R.id.ratingBar)!!
    val imgIcon: ImageView = view.findViewById<ImageView>(R.id.imgIcon)!!
    val imgWarning: TextView = view.findViewById<TextView>(R.id.imgWarning)!!
}
