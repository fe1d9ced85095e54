/*
 * Keeps a generic placeholder row's title and image views, looked up once by id.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleTextView: TextView = itemView.findViewById(R.id.placeholderTitleView)
    val imageView: ImageView = itemView.findViewById(R.id.placeholderImageView)
}
