/*
 * Holds the footer's root view and the layout that disclaimer text views are added to;
 * construction throws if the view has no techSpecsDisclaimerLayout.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecsFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView: View = view
    val disclaimerLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.techSpecsDisclaimerLayout)!!

    fun getView(): View {
        return rootView
    }
}
