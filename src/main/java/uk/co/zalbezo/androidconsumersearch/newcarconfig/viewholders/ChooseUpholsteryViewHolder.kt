/*
 * Binds an upholstery option to a row: name, price with a "+" prefix, an info icon when there is a
 * description, and a tick plus text colour that show selection. setupForOption stores the option,
 * selection handler and context, which onClick and animateSelection read later. Row clicks send
 * the stored option to the selection handler, while info icon clicks go to the accessory handler.
 * When selection changes, setOptionSelected resets the base flags and then sets them again, one at
 * once and one when the tick animation ends, so the row takes clicks again.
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
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigUpholstery
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.animatePlaceholders

class ChooseUpholsteryViewHolder(view: View) :
    ChooseOptionsViewHolder<NewCarConfigUpholstery>(view) {
    private val nameView: TextView = view.findViewById(R.id.upholsteryName)
    private val priceView: TextView = view.findViewById(R.id.upholsteryPrice)
    private val tickView: ImageView = view.findViewById(R.id.upholsteryTick)
    private val infoView: ImageView = view.findViewById(R.id.upholsteryInfo)

    /**
     * These three are set by each setupForOption and read later by onClick and animateSelection.
     */
    private var selectedOption: NewCarConfigUpholstery? = null
    private var selectionCallback: ((option: NewCarConfigUpholstery) -> Unit)? = null
    private var hostContext: Context? = null

    companion object {
        fun showInfo(
            accessorySelectionHandler: ((option: NewCarConfigUpholstery) -> Unit)?,
            upholsteryOption: NewCarConfigUpholstery,
            it: View
        ) {
            accessorySelectionHandler?.invoke(upholsteryOption)
        }

    }

    /**
     * Sets up our model for an upholstery option
     */
    override fun setupForOption(
        option: NewCarConfigUpholstery?,
        context: Context?,
        selectionHandler: ((option: NewCarConfigUpholstery) -> Unit)?,
        accessorySelectionHandler: ((option: NewCarConfigUpholstery) -> Unit)?
    ) {
        // Record the option we're displaying to the user
        selectedOption = option
        selectionCallback = selectionHandler
        hostContext = context

        // Let the view handle clicks and populate if we have an option
        getView().setOnClickListener(this@ChooseUpholsteryViewHolder)
        // With a null option the texts and info icon keep their previous state, while the tick
        // still animates out below.
        if (option != null) {
            nameView.text = option.name
            // A formattedPrice of "500" shows as "+500".
            priceView.text = "+${option.formattedPrice}"

            // If we have a description, show the info icon and handle events
            if (option.description != null) {
                infoView.visibility = View.VISIBLE
                // The listener captures this option, so the next setup of a reused holder replaces
                // it.
                infoView.setOnClickListener {
                    showInfo(
                        accessorySelectionHandler,
                        option,
                        it
                    )
                }
            } else {
                // GONE rather than INVISIBLE, so the icon takes no space in the row.
                infoView.visibility = View.GONE
            }
        }

        // Update our selection status for this option
        animateSelection(option?.isSelected ?: false)
    }

    private fun animateSelection(selected: Boolean) {
        if (selected) {
            // Both branches set animationsFinished when the animation ends, which lets the base
            // class re-attach the click listener once data refresh is also done.
            tickView.animateScaleIn(onEnd = { animationsFinished = true })
            // Text colours change only if a context was stored; without one only the tick
            // animates.
            hostContext?.let {
                nameView.setTextColor(ContextCompat.getColor(it, R.color.cyan_dark))
                priceView.setTextColor(ContextCompat.getColor(it, R.color.cyan_dark))
            }
        } else {
            tickView.animateScaleOut(onEnd = { animationsFinished = true })
            hostContext?.let {
                nameView.setTextColor(ContextCompat.getColor(it, R.color.blue))
                priceView.setTextColor(ContextCompat.getColor(it, R.color.blue))
            }
        }
    }

    /**
     * Clicks -- pass the displayed option to the selection handler
     */
    override fun onClick(v: View?) {
        // Nothing happens unless setupForOption has stored both an option and a handler.
        selectedOption?.let {
            selectionCallback?.invoke(it)
        }
    }

    /**
     * Updates the selection state of this option and animates the change
     */
    override fun setOptionSelected(selected: Boolean) {
        // super clears both flags and removes the click listener before the new state is shown.
        super.setOptionSelected(selected)

        // Mark the data as refreshed and run the highlight animation
        dataRefreshFinished = true
        // dataRefreshFinished is already true here, so clicks return as soon as this tick
        // animation ends.
        animateSelection(selected)
    }

    override fun setupForPlaceholder() {
        // Passes all four views to the shared placeholder animation.
        animatePlaceholders(
            listOf(
                nameView,
                priceView,
                tickView,
                infoView
            )
        )
    }
}
