/*
 * Binds one NewCarFacet to a row that shows its display name and a tick, and passes taps on the
 * row to the handler given at bind time. setupForOption stores the option, the handler and the
 * context, sets the title and then draws the selected or unselected look. setOptionSelected later
 * redraws only that look. Both paths go through updateSelectionAppearance, which animates the tick
 * and title and recolours the title; only the end of the title's translation sets
 * animationsFinished.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleOut
import uk.co.zalbezo.androidconsumersearch.extensions.animateTranslationY
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarFacet
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.animatePlaceholders

class BasicChooseOptionsViewHolder(view: View) : ChooseOptionsViewHolder<NewCarFacet>(view) {

    private var option: NewCarFacet? = null
    private var selectionHandler: ((NewCarFacet) -> Unit)? = null
    /**
     * Kept from setupForOption so that the selection colours can be looked up later. While it is
     * null, the title keeps its current colour.
     */
    private var context: Context? = null

    private val titleView: TextView = view.findViewById(R.id.basicFacetTitle)

    override fun setupForOption(
        option: NewCarFacet?,
        context: Context?,
        selectionHandler: ((NewCarFacet) -> Unit)?,
        accessorySelectionHandler: ((NewCarFacet) -> Unit)?
    ) {
        this.option = option
        this.selectionHandler = selectionHandler
        this.context = context

        getView().setOnClickListener(this)

        titleView.text = option?.displayName
        updateSelectionAppearance(option?.isSelected ?: false)
    }

    private fun updateSelectionAppearance(selected: Boolean) {

        val tick = getView().findViewById<ImageView>(R.id.basicFacetTick)

        if (selected) {
            tick.animateScaleIn(translationY = -2130575358)
            titleView.animateTranslationY(-2130575357, onEnd = { animationsFinished = true })
            context?.let { ContextCompat.getColor(it, R.color.cyan_dark)?.let { titleView.setTextColor(it) } }
        } else {
            tick.animateScaleOut(translationY = -2130575349)
            titleView.animateTranslationY(-2130575349, onEnd = { animationsFinished = true })
            context?.let { ContextCompat.getColor(it, R.color.blue)?.let { titleView.setTextColor(it) } }
        }
    }

    override fun onClick(v: View?) {
        // Does nothing when no option or no handler was bound, for example after a bind with a
        // null option.
        option?.let { selectionHandler?.invoke(it) }
    }

    override fun setOptionSelected(selected: Boolean) {
        super.setOptionSelected(selected)
        updateSelectionAppearance(selected)
    }

    override fun setupForPlaceholder() {
        animatePlaceholders(listOf(titleView))
    }
}
