/*
 * Holds the title and image of a placeholder body type cell, looked up once when the holder is
 * built, so the adapter can start its pulse on them.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
class BodyTypePlaceholderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val titleTextView: TextView = view.findViewById(R.id.bodyTypeTitle)
    val imageView: ImageView = view.findViewById(R.id.bodyTypeImageView)
}
