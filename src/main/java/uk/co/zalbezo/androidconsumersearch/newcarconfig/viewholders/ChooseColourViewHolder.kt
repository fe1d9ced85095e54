/*
 * Binds a NewCarConfigColourOption to a card with a colour swatch, the name and category, an extra
 * price and a tick, and passes taps on the card to the bound selection handler. setupForOption
 * stores the state, fills the views and applies the selection look; setOptionSelected reapplies
 * only the look. updateSelectionAppearance draws that look: it animates the tick, sets
 * animationsFinished when that animation ends, and gives the name and price the same colour.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleOut
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigColourOption
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.animatePlaceholders

class ChooseColourViewHolder(view: View) : ChooseOptionsViewHolder<NewCarConfigColourOption>(view) {

    private var option: NewCarConfigColourOption? = null
    private var selectionHandler: ((NewCarConfigColourOption) -> Unit)? = null
    private val colourView: View = view.findViewById(R.id.colourView)
    private val nameView: TextView = view.findViewById(R.id.colourName)
    private val priceView: TextView = view.findViewById(R.id.colourPrice)
    private val tickView: ImageView = view.findViewById(R.id.basicColourTick)
    private var context: Context? = null

    override fun setupForOption(
        option: NewCarConfigColourOption?,
        context: Context?,
        selectionHandler: ((NewCarConfigColourOption) -> Unit)?,
        accessorySelectionHandler: ((NewCarConfigColourOption) -> Unit)?
    ) {
        this.option = option
        this.selectionHandler = selectionHandler
        this.context = context

        getView().setOnClickListener(this)

        // A blank line separates the name and the category. If the option or either field is null,
        // the Kotlin string template writes the text null in its place.
        nameView.text = "${option?.name}\n\n${option?.category}"
        // The grey fallback runs only when hexCode or option is null. A hex string that is present
        // but can't be parsed makes Color.parseColor throw IllegalArgumentException instead.
        option?.hexCode?.let {
            colourView.setBackgroundColor(Color.parseColor(it))
        } ?: context?.let {
            ContextCompat.getColor(it, R.color.grey)?.let { colourView.setBackgroundColor(it) }
        }
        // The plus sign marks the price as an addition, so a formattedPrice of £500 shows as
        // +£500.
        priceView.text = "+${option?.formattedPrice}"
        updateSelectionAppearance(option?.isSelected ?: false)
    }

    private fun updateSelectionAppearance(selected: Boolean) {
        if (selected) {
            tickView.animateScaleIn(onEnd = {
                animationsFinished = true
            })
            context?.let {
                ContextCompat.getColor(it, R.color.cyan_dark)?.let { color ->
                    nameView.setTextColor(color)
                    priceView.setTextColor(color)
                }
            }
        } else {
            tickView.animateScaleOut(onEnd = {
                animationsFinished = true
            })
            context?.let {
                ContextCompat.getColor(it, R.color.blue)?.let { color ->
                    nameView.setTextColor(color)
                    priceView.setTextColor(color)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        option?.let { selectionHandler?.invoke(it) }
    }

    override fun setOptionSelected(selected: Boolean) {
        super.setOptionSelected(selected)
        updateSelectionAppearance(selected)
    }

    /**
     * The swatch is animated along with both text views, and the tick is left out.
     */
    override fun setupForPlaceholder() {
        animatePlaceholders(listOf(colourView, nameView, priceView))
    }
}
