/*
 * Renders a price rating as a coloured, rounded label. stateFor maps each rating to its title and
 * two colour resource ids. setPriceIndicatorType resolves these into the text, tinted background
 * and text colour, or hides the view. Construction starts the label on the GOOD style, so a
 * freshly inflated label is visible before any rating is set.
 */
package uk.co.zalbezo.design.views.priceindicator

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.design.PriceIndicatorType
import uk.co.zalbezo.design.R

class PriceIndicatorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val abTestManagerLazy = KoinJavaComponent.inject<ABTestManager>(ABTestManager::class.java)
    private val abTestManager get() = abTestManagerLazy.value

    init {
        setPriceIndicatorType(PriceIndicatorType.GOOD)
    }

    /**
     * Both colour fields hold colour resource ids, not resolved colours; they are looked up with
     * ContextCompat.getColor when applied.
     */
    data class State(
        val title: String,
        val backgroundColour: Int,
        val textColorRes: Int
    )

    private fun stateFor(type: PriceIndicatorType) = when (type) {
        PriceIndicatorType.LOW ->
            State(
                context.resources.getString(R.string.low_price),
                R.color.price_indicator_low_v2,
                R.color.price_indicator_dark_text
            )
        PriceIndicatorType.GREAT ->
            State(
                context.resources.getString(R.string.great_price),
                R.color.price_indicator_great_v2,
                R.color.price_indicator_dark_text
            )
        PriceIndicatorType.GOOD ->
            State(
                context.resources.getString(R.string.good_price),
                R.color.price_indicator_good_v2,
                R.color.static_white
            )
        PriceIndicatorType.FAIR ->
            State(
                context.resources.getString(R.string.fair_price),
                R.color.price_indicator_fair_v2,
                R.color.price_indicator_dark_text
            )

        PriceIndicatorType.HIGH ->
            State(
                context.resources.getString(R.string.high_price),
                R.color.price_indicator_high_v2,
                R.color.price_indicator_dark_text
            )

        /**
         * setPriceIndicatorType never calls stateFor with UNKNOWN, so this branch is not reached
         * from there.
         */
        PriceIndicatorType.UNKNOWN ->
            State(
                context.resources.getString(R.string.high_price),// We won't show this
                R.color.ui_white,
                R.color.static_white
            )
    }

    fun setPriceIndicatorType(priceIndicatorType: PriceIndicatorType) {
        // UNKNOWN becomes INVISIBLE rather than GONE, so the label keeps its space in the layout.
        if (priceIndicatorType != PriceIndicatorType.UNKNOWN) {
            val (text, backgroundColorRes, textColorRes) = stateFor(priceIndicatorType)
            val backgroundColour = ContextCompat.getColor(context, backgroundColorRes)
            val textColour = ContextCompat.getColor(context, textColorRes)
            val backgroundResId = ContextCompat.getDrawable(
                context, R.drawable.price_indicator_curved_rect
            )

            // The tint is stored on the view and applied to whatever background is set below.
            // SRC_ATOP paints the colour only over the drawable's opaque pixels, which keeps its
            // curved shape.
            backgroundTintList = ColorStateList.valueOf(backgroundColour)
            backgroundTintMode = PorterDuff.Mode.SRC_ATOP

            // If the curved drawable cannot be loaded, the label is hidden with GONE and its text
            // is left unchanged.
            backgroundResId?.let {
                this@PriceIndicatorTextView.text = text
                background = backgroundResId
                setTextColor(textColour)
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        } else {
            visibility = View.INVISIBLE
        }
    }
}
