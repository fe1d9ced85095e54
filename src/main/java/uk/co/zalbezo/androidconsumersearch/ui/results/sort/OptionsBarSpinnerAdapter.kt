/*
 * ArrayAdapter for the sort-options spinner that keeps its own copy of the options, and count,
 * items and drop-down rows all read that copy. Callers set selectedPosition, and the drop-down row
 * at that position shows a tick on its right. updateFilterOptions swaps the copy and tells the
 * spinner to reload.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.sort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption

class OptionsBarSpinnerAdapter(
    context: Context,
    private val textViewResourceId: Int,
    options: Array<SortOption>
) : ArrayAdapter<SortOption>(
    context,
    textViewResourceId,
    options
) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Starts at 0, so the first option is ticked until a caller changes this.
     */
    var selectedPosition = 0
    /**
     * Copying keeps later changes to the caller's array out of the adapter.
     */
    private var options = options.copyOf()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // If the inflated or recycled row is not a TextView, the safe cast gives null and null is
        // returned.
        val view = (convertView
            ?: inflater.inflate(R.layout.sort_option_spinner_item, parent, false)) as? TextView

        if (view != null) {
            // An out-of-range position throws here, since the array is indexed directly.
            val option: SortOption? = options[position]
            view.text = option?.name

            // Only the matching row gets the tick; all others are cleared, which also resets
            // recycled rows that had a tick.
            if (position == selectedPosition) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_tick_blue, 0)
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return convertView
            ?: inflater.inflate(textViewResourceId, parent, false)
    }

    override fun getCount(): Int = options.size

    override fun getItem(position: Int): SortOption? = options[position]

    fun isNotSelected(selectedOption: Int): Boolean {
        // With selectedPosition 0, isNotSelected(2) is true and isNotSelected(0) is false.
        return selectedOption != selectedPosition
    }

    /**
     * Replaces the copy that count, items and drop-down rows read; the base adapter still
     * holds the options passed at construction.
     */
    fun updateFilterOptions(options: Array<SortOption>) {
        this.options = options.copyOf()
        // The notify call makes the spinner read getCount and rebuild its rows from the new copy.
        notifyDataSetChanged()
    }
}
