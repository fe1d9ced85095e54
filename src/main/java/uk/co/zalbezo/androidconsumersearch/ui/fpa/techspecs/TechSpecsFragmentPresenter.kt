/*
 * Connects the fragment's recycler view to a tech specs adapter laid out as a vertical linear
 * list. It sends loading and data calls on to that adapter, which decides which rows to draw. It
 * is built once for each view, so it must be rebuilt whenever the view is.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecs

class TechSpecsFragmentPresenter(view: View) {

    private val context: Context = view.context
    private val viewHolder = TechSpecsFragmentViewHolder(view)
    private val adapter: AbstractTechSpecsAdapter = TechSpecsRecyclerViewAdapter()

    init {
        viewHolder.techSpecsRecyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(context)
        viewHolder.techSpecsRecyclerView.layoutManager = layoutManager
    }

    fun loadTechSpecsData(data: TechSpecs) {
        adapter.setTechSpecsData(data)
    }

    fun showLoadingState() {
        adapter.setLoadingState()
    }
}
