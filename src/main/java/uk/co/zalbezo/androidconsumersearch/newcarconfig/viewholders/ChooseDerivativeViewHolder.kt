/*
 * Binds a NewCarConfigDerivative to a row with its name, a one-line summary of its specifications,
 * a price and a tick, and forwards taps on the row to the bound handler. setupForOption stores the
 * option, the handler and the context, builds the summary as a styled string and then applies the
 * selection look; setOptionSelected reapplies only that look. updateSelectionAppearance animates
 * the tick and shifts the price, and sets animationsFinished when the price animation ends. It
 * gives the name and the price the same colour.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleOut
import uk.co.zalbezo.androidconsumersearch.extensions.animateTranslationY
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivative
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.animatePlaceholders

class ChooseDerivativeViewHolder(view: View) : ChooseOptionsViewHolder<NewCarConfigDerivative>(view) {

    private var option: NewCarConfigDerivative? = null
    private var selectionHandler: ((NewCarConfigDerivative) -> Unit)? = null
    private val nameView: TextView = view.findViewById(R.id.derivativeName)
    private val specificationsView: TextView = view.findViewById(R.id.derivativeSpecifications)
    private val priceView: TextView = view.findViewById(R.id.derivativePrice)
    private val tickView: ImageView = view.findViewById(R.id.basicDerivativeTick)
    private var context: Context? = null

    override fun setupForOption(
        option: NewCarConfigDerivative?,
        context: Context?,
        selectionHandler: ((NewCarConfigDerivative) -> Unit)?,
        accessorySelectionHandler: ((NewCarConfigDerivative) -> Unit)?
    ) {
        this.option = option
        this.selectionHandler = selectionHandler
        this.context = context

        getView().setOnClickListener(this)

        nameView.text =  option?.derivativeName

        // The builder starts empty, so a null option or a null specifications list leaves the
        // summary blank instead of showing text from an earlier bind.
        var specificationsString = SpannableStringBuilder()
        option?.specifications?.let { optionSpecifications ->
            for (optionSpecification in optionSpecifications) {
                val bold = StyleSpan(Typeface.BOLD)
                // The bold span runs from the length before the append to the length after it, so
                // it covers only the name and the ': ' that follows. The value appended next stays
                // regular.
                val boldStart = specificationsString.length
                specificationsString.append(optionSpecification.displayName + ": ")
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start would be bold
                // and text inserted at its end would not, so the value appended right after it is
                // not bolded.
                specificationsString.setSpan(bold, boldStart, specificationsString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                specificationsString.append(optionSpecification.displayValue)

                // The separator is skipped by comparing display names with the last entry's name,
                // not by position. Engine: 1.5L and Fuel: Petrol give Engine: 1.5L | Fuel: Petrol,
                // and any entry with the same name as the last entry also gets no separator after
                // it.
                if (!optionSpecification.displayName.equals(optionSpecifications.last().displayName, ignoreCase = false))
                    specificationsString.append(" | ")
            }
        }

        specificationsView.text = specificationsString

        priceView.text = option?.formattedPrice

        updateSelectionAppearance(option?.isSelected ?: false)
    }

    private fun updateSelectionAppearance(selected: Boolean) {
        if (selected) {
            tickView.animateScaleIn(translationY = -2130575358)
            priceView.animateTranslationY(-2130575357, onEnd = { animationsFinished = true })
            context?.let {
                ContextCompat.getColor(it, R.color.cyan_dark)?.let { color ->
                    nameView.setTextColor(color)
                    priceView.setTextColor(color)
                }
            }
        } else {
            tickView.animateScaleOut(translationY = -2130575349)
            priceView.animateTranslationY(-2130575349, onEnd = { animationsFinished = true })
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

    override fun setupForPlaceholder() {
        val placeholders = listOf(nameView, specificationsView, priceView)
        animatePlaceholders(placeholders)
    }
}
