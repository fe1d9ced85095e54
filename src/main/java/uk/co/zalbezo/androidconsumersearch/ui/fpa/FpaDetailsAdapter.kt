/*
 * RecyclerView adapter that shows a fixed list of FpaDetailListItem rows, each inflated from
 * list_item_fpa_detail into a DetailsViewHolder. Each bind sets the title, the rating text and
 * bar, the icon, the warning marker and the click action from the item at that position.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R

@StabilityInferred(parameters = 0)
class FpaDetailsAdapter(val items: List<FpaDetailListItem>) :
    RecyclerView.Adapter<DetailsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.list_item_fpa_detail,
                parent,
                false
            )
        return DetailsViewHolder(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        val item = items[position]
        holder.txtTitle.text = item.title

        // Both branches set visibility because holders are reused; otherwise a row without a
        // rating would keep the last row's rating on screen.
        holder.txtRating.apply {
            item.rating?.let {
                // Uses the Float's text form, so 4.5 shows "4.5" and 4 shows "4.0".
                text = "${item.rating}"
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        holder.ratingBar.apply {
            item.rating?.let {
                rating = it
                // The tint is read from the item's colour resource on every bind, so rows can
                // differ in colour.
                progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.ratingTint))
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        holder.imgIcon.setImageDrawable(ContextCompat.getDrawable(holder.view.context, item.iconRes))

        // Replaces the listener on each bind, so a reused row runs only its current item's action.
        holder.view.setOnClickListener { item.action() }

        holder.imgWarning.visibility = if (item.showWarning) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = items.size
}
