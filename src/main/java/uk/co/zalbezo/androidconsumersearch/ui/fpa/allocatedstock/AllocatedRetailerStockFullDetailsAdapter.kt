/*
 * Fills a RecyclerView with one label and value row for each advert detail, in list order.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertDetail

class AllocatedRetailerStockFullDetailsAdapter(private val fullDetails: List<AdvertDetail>) : RecyclerView.Adapter<FullDetailsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullDetailsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_full_details, parent, false)
        return FullDetailsViewHolder(view)
    }

    override fun getItemCount() = fullDetails.size

    /**
     * Both views are nullable, so a layout that lacks either view leaves that half of the row
     * empty, with no crash.
     */
    override fun onBindViewHolder(holder: FullDetailsViewHolder, position: Int) {
        fullDetails[position].let {
            holder.detailName?.text = it.label
            holder.detailValue?.text = it.value
        }
    }
}
