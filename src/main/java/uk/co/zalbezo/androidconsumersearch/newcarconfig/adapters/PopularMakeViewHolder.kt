/*
 * Keeps a popular make cell's title and image views, found once by id in the item view so each
 * bind reuses them.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

@VisibleForTesting
class PopularMakeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val titleTextView: TextView = itemView.findViewById(R.id.newCarPopularMakeTitle)
    /**
     * The layout must supply a ContainedImageView for this id, or building the holder fails.
     */
    val imageView: ContainedImageView = itemView.findViewById(R.id.newCarPopularMakeImageView)
}
