/*
 * A holder that caches a row's name and value text views; each field is null when the view or
 * layout has no such id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class FullDetailsViewHolder(val view: View?) : RecyclerView.ViewHolder(view!!) {
    val detailName: TextView? = view?.findViewById(R.id.detailName)
    val detailValue: TextView? = view?.findViewById(R.id.detailValue)
}
