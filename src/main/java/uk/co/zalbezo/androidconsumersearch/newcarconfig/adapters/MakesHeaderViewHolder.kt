/*
 * Keeps the title view of a header row among the makes, looked up once by id when the holder is
 * created.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
class MakesHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val titleTextView: TextView = itemView.findViewById(R.id.newCarHeaderTextView)
}
