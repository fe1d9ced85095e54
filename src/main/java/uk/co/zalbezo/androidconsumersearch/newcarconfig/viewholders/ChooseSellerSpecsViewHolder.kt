package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry

/**
 * Shows one tech spec row; clicks do nothing.
 */
class ChooseSellerSpecsViewHolder(view: View) : ChooseOptionsViewHolder<TechSpecEntry>(view) {
    private val specNameView: TextView = view.findViewById(R.id.techSpecName)
    private val specValueView: TextView = view.findViewById(R.id.techSpecValue)

    override fun onClick(v: View?) {}

    override fun setupForOption(option: TechSpecEntry?, context: Context?, selectionHandler: ((option: TechSpecEntry) -> Unit)?, accessorySelectionHandler: ((option: TechSpecEntry) -> Unit)?) {
        // Get the title and populate if it's present
        if (option?.detail?.title != null) {
            // With a title, a missing value shows "-". Without a title the value moves into the
            // name view and the value view is cleared.
            specNameView.text = option.detail.title

            // See if we have a value
            if (option.value != null)
                specValueView.text = option.value
            else
                specValueView.text = "-"
        } else {
            specNameView.text = option?.value
            specValueView.text = ""
        }
    }

    override fun setupForPlaceholder() {}
}
