/*
 * Holds the views of one vehicle check list row, looked up once at construction. Callers can then
 * bind the icon, title, chevron and tooltip without searching again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

/**
 * Each field is null when the view is null or lacks that id, so callers must check every field
 * separately.
 */
class VehicleCheckDetailViewHolder(view: View?) {
    val vehicleCheckDetailContainer: ViewGroup? = view?.findViewById(R.id.vehicleCheckListItemContainer)
    val vehicleCheckDetailIcon: ImageView? = view?.findViewById(R.id.vehicleCheckListItemIcon)
    val vehicleCheckDetailTitle: TextView? = view?.findViewById(R.id.vehicleCheckListItemTitle)
    val vehicleCheckDetailChevron: ImageView? = view?.findViewById(R.id.vehicleCheckListItemChevron)
    val vehicleCheckDetailTooltip: TextView? = view?.findViewById(R.id.vehicleCheckListItemTooltipText)
}
