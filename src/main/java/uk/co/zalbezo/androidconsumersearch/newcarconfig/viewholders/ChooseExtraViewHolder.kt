/*
 * Binds a NewCarConfigExtrasFeature to a card that shows its name, a price or a standard label, a
 * tick and an info icon. Optional features can be selected: a tap on the card goes to
 * selectionHandler, and the tick and colours follow the selected state. Standard features are
 * drawn as a grey card that can't be clicked. A tap on the info icon goes to
 * accessorySelectionHandler, and the icon is shown only when the feature has a description for the
 * bound context.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleOut
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtrasFeature
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.animatePlaceholders

class ChooseExtraViewHolder(view: View) : ChooseOptionsViewHolder<NewCarConfigExtrasFeature>(view) {

    private val cardView: CardView = view.findViewById(R.id.extraCardView)
    private val nameView: TextView = view.findViewById(R.id.extraName)
    private val priceView: TextView = view.findViewById(R.id.extraPrice)
    private val tickView: ImageView = view.findViewById(R.id.extraTick)
    private val infoView: ImageView = view.findViewById(R.id.extraInfo)

    private var option: NewCarConfigExtrasFeature? = null
    private var selectionHandler: ((NewCarConfigExtrasFeature) -> Unit)? = null
    private var context: Context? = null


    override fun setupForOption(
        option: NewCarConfigExtrasFeature?,
        context: Context?,
        selectionHandler: ((NewCarConfigExtrasFeature) -> Unit)?,
        accessorySelectionHandler: ((NewCarConfigExtrasFeature) -> Unit)?
    ) {
        this.option = option
        this.selectionHandler = selectionHandler
        this.context = context

        // Without both a context and an option nothing is drawn, so the views keep whatever an
        // earlier bind left in them. The stored fields have already been replaced by this point.
        if (context == null || option == null) {return}
        nameView.text = option.name
        // extrasDescription needs the context, which is why the context is checked first. A null
        // description hides the icon with GONE, so the icon takes no space.
        option.extrasDescription(context)?.let {
            infoView.setOnClickListener {
                accessorySelectionHandler?.invoke(option)
            }
            infoView.visibility = View.VISIBLE
        } ?: run {
            infoView.visibility = View.GONE
        }

        if (option.isStandard ?: false)
        {
            // Standard features get no click listener and no selection styling. A listener or tick
            // set when this view was bound earlier to an optional feature is cleared here.
            getView().setOnClickListener(null)
            getView().isClickable = false
            // This draws the unselected look and turns the price blue. The two lines that set the
            // price must stay below this call so that the standard label and its cyan colour take
            // effect.
            updateSelectionAppearance(false)
            priceView.text = context.getString(-2130247631)
            priceView.setTextColor(ContextCompat.getColor(context, R.color.cyan_dark))
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey))
        } else {
            getView().setOnClickListener(this)

            priceView.text = "+${option.formattedPrice}"
            priceView.setTextColor(ContextCompat.getColor(context, R.color.blue))
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))

            // If the feature is selected, this replaces the blue price colour set just above with
            // the selection colour.
            updateSelectionAppearance(option.isSelected)
        }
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
        // Unlike the other holders, this one also sets dataRefreshFinished on every selection
        // change, before the look is redrawn.
        dataRefreshFinished = true
        updateSelectionAppearance(selected)
    }

    override fun setupForPlaceholder() {
        val placeholders = listOf(nameView, priceView, tickView, infoView)
        animatePlaceholders(placeholders)
    }
}
