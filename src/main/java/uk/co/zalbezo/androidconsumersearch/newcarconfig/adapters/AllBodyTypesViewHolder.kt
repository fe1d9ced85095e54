/*
 * Holds the title text and bottom line views of the all-body-types row, looked up once when the
 * holder is created so binding needn't search the row again.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@VisibleForTesting
class AllBodyTypesViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val titleTextView: TextView = view.findViewById(R.id.bodyTypeAllTextView)
    val bottomLine: View = view.findViewById(R.id.bodyTypeAllBottomLine)
}
