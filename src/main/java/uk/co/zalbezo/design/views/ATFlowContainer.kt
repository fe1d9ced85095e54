/*
 * Hosts one Flow helper that places every other child of this ConstraintLayout in wrapping rows.
 * The helper is created once and attached on first use. Each addFlowContainerViews call adds the
 * views as children with ids, rewrites the flow's row settings and then references all children
 * again, so views from earlier calls stay in the flow.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.design.utils.DesignUtils

/**
 * Lays its children out in rows that wrap, using a constraint [Flow] helper.
 */
open class ATFlowContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gets a generated id because a ConstraintLayout child needs one; bias 0 and start alignment
     * keep the rows anchored at the top and the start edge.
     */
    private val flow = Flow(context).apply {
        id = View.generateViewId()
        setWrapMode(Flow.WRAP_CHAIN)
        setHorizontalBias(0f)
        setVerticalBias(0f)
        setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
    }

    /**
     * Appends [views] to the flow. [alignment] is the vertical alignment of a row (Flow's
     * VERTICAL_ALIGN_TOP 0, BOTTOM 1, CENTER 2); spacings are in dp. With [useHorizontalFill] the
     * free space of each row is spread between its items, otherwise items are packed at the start.
     */
    fun addFlowContainerViews(
        views: List<View>,
        alignment: Int = Flow.VERTICAL_ALIGN_TOP,
        horizontalSpacing: Int = 0,
        useHorizontalFill: Boolean = false,
        verticalSpacing: Int = 0,
    ) {
        // removeAllViews also drops the helper, so it is added back when missing.
        if (flow.parent == null) {
            // The width fills the space between the parent's start and end, so the flow spans this
            // container and knows where to wrap.
            addView(flow, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
            })
        }
        views.forEach { view ->
            if (view.id == View.NO_ID) {
                // Flow references children by id, so a view without one could not be placed.
                view.id = View.generateViewId()
            }
            addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Alignment, gaps and chain style apply to the whole flow; the latest call's values
        // replace earlier ones for every row.
        flow.setVerticalAlign(alignment)
        flow.setHorizontalGap(DesignUtils.convertDpToPixels(resources, horizontalSpacing))
        flow.setVerticalGap(DesignUtils.convertDpToPixels(resources, verticalSpacing))
        flow.setHorizontalStyle(if (useHorizontalFill) Flow.CHAIN_SPREAD else Flow.CHAIN_PACKED)
        // Rebuilt from all current children except the helper, in child order, so the order in
        // which views were added is their order in the rows.
        flow.referencedIds = (0 until childCount).map { getChildAt(it) }.filter { it !== flow }.map { it.id }.toIntArray()
    }
}
