/*
 * Holds the title, description and action link views of one vehicle check issue entry. Each is
 * null when the view or its id is absent.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import android.view.View
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class VehicleCheckIssueViewHolder(view: View?) {
    val vehicleCheckIssueTitle: TextView? = view?.findViewById(R.id.vehicleCheckIssueTitle)
    val vehicleCheckIssueDescription: TextView? = view?.findViewById(R.id.vehicleCheckIssueDescription)
    val vehicleCheckIssueActionLink: TextView? = view?.findViewById(R.id.vehicleCheckIssueActionLink)
}
