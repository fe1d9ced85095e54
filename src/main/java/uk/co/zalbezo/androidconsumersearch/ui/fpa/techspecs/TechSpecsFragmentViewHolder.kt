/*
 * Finds the fragment's recycler view once, at construction; the !! makes construction throw if the
 * layout lacks that id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecsFragmentViewHolder(val view: View) {

    val techSpecsRecyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.fragmentTechSpecsRecyclerView)!!
}
