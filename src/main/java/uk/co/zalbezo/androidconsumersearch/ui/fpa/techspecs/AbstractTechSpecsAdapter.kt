/*
 * Base RecyclerView adapter that draws tech specs as three kinds of cell: pulsing loading
 * placeholders, accordion sections that each hold a table of spec cells, and a footer of
 * disclaimers. Subclasses supply the item count, the view type of each position and, through
 * getDataOffset, the section a position shows. View types are used as ordinals of
 * TechSpecsViewType in both onCreateViewHolder and onBindViewHolder, so each bind casts the holder
 * to the class created for that type. setLoadingState and setTechSpecsData replace the shared
 * state and data, then redraw the whole list.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecs
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecsDisclaimer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecsDisplayItem
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecsSectionItem
import uk.co.zalbezo.design.views.ATAccordionItem

abstract class AbstractTechSpecsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class FragmentState {
        LOADING,
        ERROR,
        DATA_RETRIEVED
    }

    val loadingCellCount: Int = 10
    var currentState: FragmentState = FragmentState.LOADING
    /**
     * Null while loading; it is read at bind time for both the sections and the footer
     * disclaimers.
     */
    var data: TechSpecs? = null

    fun setLoadingState() {
        currentState = FragmentState.LOADING
        data = null
        notifyDataSetChanged()
    }

    fun setTechSpecsData(data: TechSpecs) {
        currentState = FragmentState.DATA_RETRIEVED
        this.data = data
        notifyDataSetChanged()
    }

    // Maps an adapter position to the index of its section in the data
    abstract fun getDataOffset(position: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is taken as an ordinal of TechSpecsViewType, so a value outside its range
        // throws when values() is indexed.
        return when (TechSpecsViewType.values()[viewType]) {
            TechSpecsViewType.TECH_SPECS_LOADING_CELL -> {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(
                                R.layout.list_item_tech_specs_section_loading, parent,
                                false
                        )
                TechSpecsLoadingCellViewHolder(view)
            }
            TechSpecsViewType.TECH_SPECS_ITEM -> {
                val accordionItem = ATAccordionItem(parent.context)
                TechSpecsSectionViewHolder(accordionItem)
            }
            TechSpecsViewType.DISCLAIMER_FOOTER -> {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(
                                R.layout.list_item_tech_specs_disclaimer_footer, parent,
                                false
                        )
                TechSpecsFooterViewHolder(view)
            }
        }
    }

    private fun startLoadingAnimation(views: List<View>) {
        // One AlphaAnimation instance is shared by every view passed in, so they fade together
        // from full to 30% opacity and back, each half cycle taking 750 ms, and repeat
        // indefinitely.
        val animate = AlphaAnimation(1f, 0.3f).apply {
            duration = 750
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        for (view in views) {
            view.startAnimation(animate)
        }
    }

    private fun bindLoadingCell(viewHolder: TechSpecsLoadingCellViewHolder) {
        startLoadingAnimation(listOf(viewHolder.loadingIcon, viewHolder.loadingTitle))
    }

    /**
     * Rebuilds the section's content from scratch on each bind; a recycled holder still has old
     * rows, so the container is emptied before a new table is added. Items are split into rows of
     * tech_specs_column_count, so 5 items in 2 columns become rows of 2, 2 and 1. A null section
     * leaves the title empty and adds an empty table.
     */
    private fun bindSectionItem(viewHolder: TechSpecsSectionViewHolder, techSpecItemData: TechSpecsSectionItem?) {

        val context: Context = viewHolder.view.context
        viewHolder.accordionItemTitle.text = techSpecItemData?.sectionName

        viewHolder.accordionItemContentContainer.removeAllViews()
        val columnCount = context.resources.getInteger(R.integer.tech_specs_column_count)
        val specCells = techSpecItemData?.displayItems?.chunked(columnCount)

        val tableLayout = TableLayout(context)
        tableLayout.setStretchAllColumns(true)
        viewHolder.accordionItemContentContainer.addView(tableLayout)

        specCells?.forEach { columnItems ->
            val rowLayout = createRow(context)
            val columnViews: MutableList<TechSpecsDisplayItem> = columnItems.toMutableList()

            // A single row holding a single item gets an empty companion cell
            if (specCells.size == 1 && columnItems.size == 1) {
                columnViews.add(TechSpecsDisplayItem(null, null, null))
            }

            for (view in columnViews) {
                val specCellView = createSpecCell(context, view)
                rowLayout.addView(specCellView)
                // Width is set only after addView, because the cell was inflated without a parent
                // and has no layout params until the TableRow supplies defaults.
                specCellView.setCellWidth(columnCount.toFloat())
            }
            tableLayout.addView(rowLayout)
        }
    }

    /**
     * Divides the system display's xdpi by the column count and stores the result as the layout
     * width, so an xdpi of 420 with 2 columns gives 210.
     */
    private fun View.setCellWidth(numberOfColumns: Float) {
        val screenWidth = Resources.getSystem().displayMetrics.xdpi
        val viewWidth = screenWidth / numberOfColumns
        val newViewParams = layoutParams.apply {
            width = viewWidth.toInt()
        }
        layoutParams = newViewParams
    }

    private fun createRow(context: Context): TableRow {
        return TableRow(context).apply {
            layoutParams = TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * A blank name puts the value in the title view and leaves the value view untouched. Otherwise
     * the name and the value each go in their own view.
     */
    private fun createSpecCell(context: Context, item: TechSpecsDisplayItem): View {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_tech_spec_cell, null)
        val viewHolder = TechSpecsItemViewHolder(view)

        if (StringUtils.isBlank(item.itemName)) {
            viewHolder.itemTitle.text = item.itemValue
        } else {
            viewHolder.itemTitle.text = item.itemName
            viewHolder.itemValue.text = item.itemValue
        }

        viewHolder.itemDisclaimer.apply {
            if (StringUtils.isNotBlank(item.itemDisclaimer)) {
                text = item.itemDisclaimer
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Views are added only while the layout is empty, so rebinding a recycled footer does not add
     * the disclaimers a second time. Each disclaimer adds a bold title and then a body, and
     * filterNotNull drops any title or body that was null.
     */
    private fun bindDisclaimers(viewHolder: TechSpecsFooterViewHolder,
                                disclaimers: List<TechSpecsDisclaimer>?) {
        if (viewHolder.disclaimerLayout.childCount == 0 && disclaimers != null) {
            val disclaimerTextViews = disclaimers.flatMap { disclaimer ->
                listOf(getDisclaimerText(viewHolder.disclaimerLayout.context, disclaimer.title, true), getDisclaimerText(viewHolder.disclaimerLayout.context, disclaimer.body))
            }.filterNotNull()

            disclaimerTextViews.forEach { textView ->
                viewHolder.disclaimerLayout.addView(textView)
            }
        }
    }

    /**
     * Returns null for null text so the caller can filter it out. A body gets 8dp of bottom
     * padding, converted to pixels for the current display. A title is bold and gets no padding.
     */
    private fun getDisclaimerText(context: Context, text: String?, isTitle: Boolean = false): View? {
        return text?.let {
            val textView = TextView(context)
            textView.text = text
            textView.setTextColor(context.getColor(R.color.ui_copy))
            if (isTitle) {
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            } else {
                textView.setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt())
            }
            textView
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(TechSpecsViewType.values()[getItemViewType(position)]) {
            TechSpecsViewType.TECH_SPECS_LOADING_CELL -> {
                val loadingCellViewHolder = holder as TechSpecsLoadingCellViewHolder
                bindLoadingCell(loadingCellViewHolder)
            }
            TechSpecsViewType.TECH_SPECS_ITEM -> {
                val itemCellViewHolder = holder as TechSpecsSectionViewHolder
                // getDataOffset turns the adapter position into a section index; when data is null
                // the section is null and an empty accordion is drawn.
                val data = this.data?.sections?.get(getDataOffset(position))
                bindSectionItem(itemCellViewHolder, data)
            }
            TechSpecsViewType.DISCLAIMER_FOOTER -> {
                val footerViewHolder = holder as TechSpecsFooterViewHolder
                bindDisclaimers(footerViewHolder, data?.disclaimers)
            }
        }
    }
}
