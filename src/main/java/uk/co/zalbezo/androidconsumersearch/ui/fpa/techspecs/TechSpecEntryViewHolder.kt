/*
 * Looks up a spec cell's title, value, disclaimer marker and underline once per holder. Each field
 * is nullable, so a layout that lacks one of these ids leaves that field null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecEntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView? = view.findViewById(R.id.title)
    val value: TextView? = view.findViewById(R.id.value)
    val disclaimer: View? = view.findViewById(R.id.disclaimer)
    val underline: View? = view.findViewById(R.id.underline)
}
