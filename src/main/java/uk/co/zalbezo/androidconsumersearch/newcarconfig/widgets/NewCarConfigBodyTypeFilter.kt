/*
 * Shows a grid of body-type filter options built from horizontal RecyclerView rows, each row fed
 * one chunk of the list with an "all" option placed first. setBodyTypes stores the click handler
 * and then rebuilds the rows, while updateForSelectedBodyTypes pushes the current selection to
 * every row adapter still reachable. Before any data arrives, the constructor builds a single
 * empty row.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.BodyTypeFilterAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.BodyTypesWidgetBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigBodyType

class NewCarConfigBodyTypeFilter : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    )  : super(context, attrs, defStyleAttr) {
        inflateBinding()
        // populate(null) leaves one empty row so the container has content before setBodyTypes is
        // called; that row's adapter gets a null handler.
        populate(null)
    }

    private var selectionHandler: ((option: NewCarConfigBodyType) -> Unit)? = null
    private lateinit var binding: BodyTypesWidgetBinding
    /**
     * Held weakly so this list does not keep adapters alive; entries whose adapter is gone return
     * null from get() and are skipped.
     */
    private val adapters: MutableList<WeakReference<BodyTypeFilterAdapter>> = mutableListOf()

    fun setBodyTypes(
        bodyTypes: List<NewCarConfigBodyType>,
        selectionHandler: (option: NewCarConfigBodyType) -> Unit
    ) {
        // The handler must be stored before populate, since addRow passes the current value to
        // each new adapter.
        this.selectionHandler = selectionHandler
        populate(bodyTypes)
    }

    fun updateForSelectedBodyTypes(bodyTypes: List<String>) {
        // An empty selection means the "all" option is selected
        if (bodyTypes.isEmpty()) {
            adapters.forEach {
                it.get()?.updateForSelectedBodyTypes(listOf("all") + bodyTypes)
            }
        } else {
            adapters.forEach {
                it.get()?.updateForSelectedBodyTypes(bodyTypes)
            }
        }
    }

    private fun populate(bodyTypes: List<NewCarConfigBodyType>?) {
        // Each call drops the old rows and adapter references, so repeated calls rebuild the grid
        // rather than append to it.
        adapters.clear()
        binding.bodyTypesRecyclerViewContainer.removeAllViews()
        if (bodyTypes != null) {
            val combined = bodyTypes.toMutableList()
            combined.add(0, NewCarConfigBodyType.allBodyType())
            // For example, with 3 columns and 4 body types, the 5 combined options split into rows
            // of 3 and 2.
            val chunked = combined.chunked(
                size = context.resources.getInteger(R.integer.new_car_config_body_types_widget_columns)
            )
            chunked.forEach {
                addRow(it)
            }
        } else {
            addRow(null)
        }
    }

    private fun addRow(chunkedBodyTypes: List<NewCarConfigBodyType>?) {
        val rowView = LayoutInflater.from(context).inflate(
            R.layout.body_types_widget_row,
            this,
            false
        )
        val recyclerView = rowView.findViewById<RecyclerView>(R.id.body_types_row_recycler_view)!!
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        val adapter = BodyTypeFilterAdapter(getSpanCount(), getItemWidth(), selectionHandler)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapters.add(WeakReference(adapter))
        chunkedBodyTypes?.run {
            adapter.notifyDataSetChanged(this)
        }
        binding.bodyTypesRecyclerViewContainer.addView(rowView)
    }

    private fun inflateBinding(): View {
        binding = BodyTypesWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        return binding.root
    }

    private fun getItemWidth(): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.new_car_config_body_types_horizontal_margin)
        // For example, a 1080px screen, a 16px margin and 3 columns give (1080 - 32) / 3 = 349px,
        // rounded down by integer division.
        return ((screenWidth - (horizontalMargin * 2)) / getSpanCount())
    }

    private fun getSpanCount() = context.resources.getInteger(R.integer.new_car_config_body_types_widget_columns)
}
