/*
 * Looks up the views of the vehicle check details screen once. It exposes them both as separate
 * fields and as one list that callers can show or hide together. Any field is null when the view
 * is null or lacks that id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class VehicleCheckDetailsViewHolder(view: View?) {
    val checkDateTextView: TextView? = view?.findViewById(R.id.vehicleCheckDetailsFragmentCheckDate)
    val issuesContainer: ViewGroup? = view?.findViewById(R.id.vehicleCheckDetailsFragmentIssuesContainer)
    val detailsContainer: ViewGroup? = view?.findViewById(R.id.vehicleCheckDetailsFragmentDetailsContainer)
    val checksCompletedTitle: TextView? = view?.findViewById(R.id.checksCompletedTitle)
    val footerTitle: TextView? = view?.findViewById(R.id.vehicleCheckDetailsFragmentFooterTitle)
    val footerDescription: TextView? = view?.findViewById(R.id.vehicleCheckDetailsFragmentFooterDescription)
    val actionLink: TextView? = view?.findViewById(R.id.vehicleCheckDetailsFragmentActionLink)
    val loadingProgressBar: ProgressBar? = view?.findViewById(R.id.vehicleCheckDetailsProgressBar)
    /**
     * Private, so outside code reaches the logo only through the views list.
     */
    private val experianLogo: ImageView? = view?.findViewById(R.id.vehicleCheckDetailsFragmentExperianLogo)

    /**
     * The progress bar is left out of this list, so changing the visibility of these views does
     * not touch it. The list keeps any null entries, so callers must allow for them.
     */
    val views: List<View?> =
            listOf(
                    checkDateTextView,
                    issuesContainer,
                    detailsContainer,
                    checksCompletedTitle,
                    footerTitle,
                    footerDescription,
                    actionLink,
                    experianLogo)
}
