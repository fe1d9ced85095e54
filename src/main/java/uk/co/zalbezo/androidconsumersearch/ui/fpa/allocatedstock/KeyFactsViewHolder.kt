/*
 * A holder that caches a key-fact row's image and text views, declared non-null, unlike the
 * nullable fields of the other holders.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class KeyFactsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val keyFactImage: ImageView = view.findViewById(R.id.keyFactImageView)
    val keyFactValue: TextView = view.findViewById(R.id.keyFactValue)
}
