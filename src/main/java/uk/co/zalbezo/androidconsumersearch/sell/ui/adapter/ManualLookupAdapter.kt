/*
 * Lists manual vehicle lookup fields in a RecyclerView, each rendered as a form text view with a
 * title, a value or empty text, a loading state and an optional error. setItems replaces the list
 * and redraws everything without diffing. A tap on a first-registration item sends its date to the
 * date callback, and a tap on any other item sends the item itself to the option callback.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.recursiveSetEnable
import uk.co.zalbezo.androidconsumersearch.sell.model.ManualLookupFirstRegItem
import uk.co.zalbezo.androidconsumersearch.sell.model.ManualLookupItem
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicTextView

class ManualLookupAdapter(
    private val optionSelectedListener: (ManualLookupItem) -> Unit,
    private val dateSelectedListener: (Calendar?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ManualLookupItem>()

    override fun getItemCount() = items.size

    /**
     * There is only one row type, and its layout id is used directly for inflation.
     */
    override fun getItemViewType(position: Int) = R.layout.list_item_manual_lookup

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ManualLookupViewHolder) {
            val data = items[position]
            bindItem(holder, data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ManualLookupViewHolder(itemView)
    }

    fun setItems(items: List<ManualLookupItem>) {
        overwriteItems(items)
        // The whole list is rebound on each update because no diff is calculated.
        notifyDataSetChanged()
    }

    private fun bindItem(viewHolder: ManualLookupViewHolder, data: ManualLookupItem) {
        viewHolder.formTextView.run {
            // The enabled state is applied recursively, so child views are disabled along with the
            // field itself.
            recursiveSetEnable(data.isEnabled)
            setTitle(data.key.value, false)
            setLoadingState(data.isLoading)
            // Display priority is the selected option, then the item's own empty text, then the
            // generic not-selected string.
            if (data.selectedOption.isNotEmpty()) setText(data.selectedOption)
            else when (data.emptyState) {
                null -> setText(viewHolder.view.context.getString(R.string.not_selected))
                else -> setText(data.emptyState)
            }
            when (val error = data.error) {
                null -> clearError()
                else -> {
                    // A blank error string clears the error, just as null does, so whitespace is
                    // never shown as an error.
                    if (error.isNotBlank()) displayError(error) else clearError()
                }
            }
            // The click listener is replaced on each bind, so it always captures the item
            // currently bound. The date may be null.
            setOnClickListener {
                when (data) {
                    is ManualLookupFirstRegItem -> dateSelectedListener.invoke(data.regDate)
                    else -> optionSelectedListener.invoke(data)
                }
            }
        }
    }

    private fun overwriteItems(items: List<ManualLookupItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    inner class ManualLookupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Keeps the inflated root so that bindItem can reach a Context for string lookup.
         */
        val view: View = view
        val formTextView: ATFormBasicTextView = view.requireViewById(R.id.manualLookupField)
    }
}
