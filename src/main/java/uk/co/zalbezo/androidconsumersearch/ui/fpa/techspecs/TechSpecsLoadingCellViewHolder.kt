/*
 * Holds the icon and title views of the loading row, found at construction. The !! makes
 * construction throw if either id is missing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecsLoadingCellViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val loadingIcon: View = view.findViewById<View>(R.id.techSpecsLoadingIcon)!!
    val loadingTitle: View = view.findViewById<View>(R.id.techSpecsLoadingTitle)!!
}
