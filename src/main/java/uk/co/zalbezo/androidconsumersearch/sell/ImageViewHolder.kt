/*
 * Holds the views of one photo slot, each looked up by id and nullable so that a layout without
 * one still works, plus the file path of the bound image.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

internal class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val view: View = view
    val imageCell: View? = itemView.findViewById(R.id.imageCell)
    val imageView: ImageView? = itemView.findViewById(R.id.imageView)
    val removeImage: View? = itemView.findViewById(R.id.removeImage)
    val addImage: View? = itemView.findViewById(R.id.addImage)
    val imageAlert: View? = itemView.findViewById(R.id.imageAlert)
    val loadingSpinner: View? = itemView.findViewById(R.id.loadingSpinner)
    /**
     * Set only when a cached bitmap is bound; the remove button reads it when clicked.
     */
    var filePath: String? = null
}
