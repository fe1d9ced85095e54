/*
 * Renders a two-option switch from an inflated layout, with one label per side, and reports
 * changes of side to an ATToggleButtonAction. Labels come from XML attributes at construction or
 * from setLabels. setup then stores the callback and the starting side, applies the styling, and
 * attaches or removes the click listeners. A tap on either half goes through the companion
 * handlers into selectState, which restyles the halves and calls the callback only when the side
 * actually changes.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.AtToggleButtonBinding

@StabilityInferred(parameters = 0)
class ATToggleButton : LinearLayout {

    /**
     * Set by setup and called with a safe call, so a null value only skips notification.
     */
    internal var toggleButtonAction: ATToggleButtonAction? = null
    /**
     * Assigned in inflateBinding from every constructor; setLabels and setupStyling need it to be
     * initialised first.
     */
    internal lateinit var binding: AtToggleButtonBinding

    var leftLabel: String? = null

    var rightLabel: String? = null

    var selectedState: SelectedState = SelectedState.LEFT

    /**
     * Captures this button so the companion handler can act on it; setup attaches it only when the
     * button is enabled.
     */
    val leftClickListener = View.OnClickListener { view -> onLeftClicked(this, view) }

    val rightClickListener = View.OnClickListener { view -> onRightClicked(this, view) }

    constructor(context: Context) : super(context){
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        // Attributes are read before inflating so that inflateBinding can pass the XML labels to
        // setLabels; the one-argument constructor skips this and leaves both labels null.
        readAttributes(context, attrs)
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        readAttributes(context, attrs)
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context){
        binding = AtToggleButtonBinding.inflate(LayoutInflater.from(context), this, true)
        setLabels(leftLabel, rightLabel)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?){
        with(context.theme.obtainStyledAttributes(attributeSet, R.styleable.ATToggleButton, 0, 0)) {
            try {
                leftLabel = getString(0)
                rightLabel = getString(1)
            } finally {
                recycle()
            }
        }
    }

    fun setLabels(leftLabel: String?, rightLabel: String?){
        with(binding) {
            atToggleLeftLabel.text = leftLabel
            atToggleRightLabel.text = rightLabel
        }
    }

    /**
     * Applies the starting side without calling the callback, and passes null listeners when
     * disabled so both halves ignore taps; calling it again replaces the callback and the
     * listeners.
     */
    fun setup(toggleButtonAction: ATToggleButtonAction, selectedState: SelectedState, enabled: Boolean) {
        this.toggleButtonAction = toggleButtonAction
        this.selectedState = selectedState
        setupStyling(selectedState == SelectedState.LEFT)
        binding.leftToggle.setOnClickListener(if (enabled) leftClickListener else null)
        binding.rightToggle.setOnClickListener(if (enabled) rightClickListener else null)
    }

    private fun selectState(pressedState: SelectedState){
        // Tapping the side that is already selected does nothing, so the callback fires once per
        // change: taps on LEFT, then RIGHT, then RIGHT give a single right() call.
        if(selectedState != pressedState) {
            selectedState = pressedState
            val isLeftPressed = selectedState == SelectedState.LEFT
            setupStyling(isLeftPressed)
            if(isLeftPressed) toggleButtonAction?.left() else toggleButtonAction?.right()
        }
    }

    /**
     * The selected half gets the capsule background, the selected colour and the medium font; the
     * other half loses its background and gets the copy colour and the regular font.
     */
    private fun setupStyling(leftSelected: Boolean) {
        val fullyRoundedDrawableResId = R.drawable.at_toggle_selected_capsule

        with(if(leftSelected) R.id.leftToggle else R.id.rightToggle) {
            findViewById<View>(this)!!.background =
                ResourcesCompat.getDrawable(resources, fullyRoundedDrawableResId, null)
        }

        findViewById<View>(if(!leftSelected) R.id.leftToggle else R.id.rightToggle)!!.background = null

        with(binding.atToggleLeftLabel) {
            setTextColor(ContextCompat.getColor(this.context, if(leftSelected) R.color.ui_selected_tab else R.color.ui_copy))
            if(leftSelected) setMediumFont() else setRegularFont()
        }

        with(binding.atToggleRightLabel) {
            setTextColor(ContextCompat.getColor(this.context, if(!leftSelected) R.color.ui_selected_tab else R.color.ui_copy))
            if(leftSelected) setRegularFont() else setMediumFont()
        }
    }

    enum class SelectedState(val position: Int) {
        LEFT(0), RIGHT(1);
        companion object {
            /**
             * Maps a stored position back to a side, defaulting to LEFT: 1 gives RIGHT, while 0,
             * null or any unmatched value such as 5 gives LEFT.
             */
            fun getTogglePosition(position: Int?) : SelectedState{
                var toggle = LEFT
                values().forEach {
                    if (position != null && it.position == position) {
                         toggle = it
                    }
                }
                return toggle
            }
        }
    }

    companion object {
        private fun onLeftClicked(button: ATToggleButton, view: View){
            button.selectState(SelectedState.LEFT)
        }
        private fun onRightClicked(button: ATToggleButton, view: View){
            button.selectState(SelectedState.RIGHT)
        }
    }

    interface ATToggleButtonAction {
        fun left()
        fun right()
    }
}
