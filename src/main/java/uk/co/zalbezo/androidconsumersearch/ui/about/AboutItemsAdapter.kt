/*
 * Adapts a fixed list of AboutItem rows for a ListView. AboutSection items use the section-header
 * layout, and every other item uses the link layout.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.R

class AboutItemsAdapter(context: Context, private val items: List<AboutItem>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): AboutItem = items[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = items[position]
        val layout = when (item) {
            is AboutSection -> R.layout.list_item_about_section
            else -> R.layout.list_item_about_link
        }

        // A new view is inflated on every call instead of reusing convertView, so a row never
        // shows a recycled view built from the other layout.
        val view = inflater.inflate(layout, parent, false)
        // If the inflated layout has no R.id.title view, the row is left without text.
        view.findViewById<TextView>(R.id.title)?.text = item.title

        return view
    }
}
