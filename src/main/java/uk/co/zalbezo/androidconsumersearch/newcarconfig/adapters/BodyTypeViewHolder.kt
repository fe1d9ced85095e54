/*
 * Holds the views of one body type cell, looked up by id once at construction. The adapter sets
 * the title, image, typeface and tick on them.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

@VisibleForTesting
class BodyTypeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val titleTextView: TextView = view.findViewById(R.id.bodyTypeTitle)
    val imageView: ContainedImageView = view.findViewById(R.id.bodyTypeImageView)
    val container: FrameLayout = view.findViewById(R.id.bodyTypeItemContainer)
    /**
     * Typed as View, but the adapter casts it to CheckBox, so the layout must supply a CheckBox
     * with this id.
     */
    val tickView: View = view.findViewById(R.id.bodyTypeCheckBox)
}
