/*
 * A RecyclerView holder that looks up the featureValue text view once; the field is null if the
 * row layout lacks that id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class FeatureViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val featureValue: TextView? = view.findViewById(R.id.featureValue)
}
