/*
 * Fills a RecyclerView with key-fact rows, each an icon plus a text value. The icon is tinted to
 * the light blue colour, and the inflating context is stored for use during binding.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.content.Context
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import uk.co.zalbezo.androidconsumersearch.R

/**
 * Each pair holds a drawable resource id first and the text to show second.
 */
class AllocatedRetailerStockKeyFactsAdapter(private val keyFacts: List<Pair<Int, String>>) : RecyclerView.Adapter<KeyFactsViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind, so onBindViewHolder can
     * use it safely.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyFactsViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_allocated_stock_key_fact, parent, false)
        return KeyFactsViewHolder(view)
    }

    override fun getItemCount() = keyFacts.size

    override fun onBindViewHolder(holder: KeyFactsViewHolder, position: Int) {
        keyFacts[position].let {
            holder.keyFactImage.setImageDrawable(ContextCompat.getDrawable(context, it.first))
            // SRC_IN keeps only the icon's shape and paints it fully in light blue, whatever
            // colours the drawable had.
            holder.keyFactImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_light), PorterDuff.Mode.SRC_IN)
            holder.keyFactValue.text = it.second
        }
    }
}
