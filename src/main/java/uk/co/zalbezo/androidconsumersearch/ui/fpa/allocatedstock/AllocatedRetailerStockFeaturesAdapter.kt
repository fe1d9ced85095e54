/*
 * Fills a RecyclerView with one row per feature string. Each string may hold HTML markup, which is
 * reduced to its plain text before display.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import uk.co.zalbezo.androidconsumersearch.R

class AllocatedRetailerStockFeaturesAdapter(private val features: List<String>) : RecyclerView.Adapter<FeatureViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_allocated_stock_feature, parent, false)

        return FeatureViewHolder(view)
    }

    override fun getItemCount() = features.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        features[position].let {
            // fromHtml parses the markup and toString drops the styling, so "<b>Sat nav</b>" shows
            // as "Sat nav"; if the row has no featureValue view, the row stays blank.
            holder.featureValue?.text = Html.fromHtml(it).toString()
        }
    }
}
