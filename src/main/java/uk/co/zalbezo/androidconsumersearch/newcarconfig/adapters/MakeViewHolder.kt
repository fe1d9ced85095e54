/*
 * Keeps a make row's title and image views, found by id once in the item view so later binds reuse
 * them.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

@VisibleForTesting
class MakeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val titleTextView: TextView = itemView.findViewById(R.id.newCarMakeTitle)
    /**
     * A missing id or a view of another class makes construction fail.
     */
    val imageView: ContainedImageView = itemView.findViewById(R.id.newCarMakeImageView)
}
