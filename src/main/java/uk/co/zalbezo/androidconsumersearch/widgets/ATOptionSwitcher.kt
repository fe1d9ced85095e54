/*
 * Wraps a labelled on/off switch with error and loading indicators. Construction inflates the
 * layout, disables the switch and applies the XML attributes for label and background.
 * configureAlertSwitch must then be called to set the initial state, an optional label and the
 * callbacks, and only then is the switch enabled. Toggling the switch invokes switchOn or
 * switchOff through CheckedChangeListener.
 */
package uk.co.zalbezo.androidconsumersearch.widgets

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import kotlinx.android.synthetic.main.option_switcher.view.*
import uk.co.zalbezo.androidconsumersearch.base.R

class  ATOptionSwitcher @JvmOverloads constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var textView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.option_switcher, this, true)
        // The switch stays disabled so the user cannot toggle it before configureAlertSwitch sets
        // its state and callbacks.
        option_switcher_switch.isEnabled = false

        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ATOptionSwitcher,
                            0, 0)?.apply {
            try {
                getString(R.styleable.ATOptionSwitcher_at_switcher_label)?.let {
                    setupTextView(it)
                }

                // Falls back to the grey curved-corner drawable when the at_background attribute
                // is absent.
                val switcherBackground = getResourceId(R.styleable.ATOptionSwitcher_at_background,
                        R.drawable.grey_curved_corner_background)

                background = resources.getDrawable(switcherBackground)

            } finally {
                // This runs in finally so the TypedArray is released even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    private fun setupTextView(text: String) {
        textView = findViewById(R.id.option_switcher_label)
        textView.text = text
    }

    fun configureAlertSwitch(initialState: Boolean = false,
                             label: String? = null,
                             switchOff: (() -> Unit)? = null,
                             switchOn: (() -> Unit)? = null) {

        option_switcher_switch.isChecked = initialState

        label?.let {
            setupTextView(it)
        }

        // With neither callback given, no listener is set here, so any listener attached by an
        // earlier call stays in place. The listener is attached after isChecked is set, so the
        // initial state does not fire the callbacks passed in this call.
        if(switchOff != null || switchOn != null){
            option_switcher_switch
                    .setOnCheckedChangeListener(CheckedChangeListener(switchOn, switchOff))
        }
        option_switcher_switch.isEnabled = true
    }

    fun isChecked() = option_switcher_switch.isChecked

    fun toggleErrorView(error: Boolean) {
        switchErrorView.visibility = if (error) View.VISIBLE else View.GONE
    }

    fun toggleLoadingSpinner(visible: Boolean) {
        optionSwitcherProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private class CheckedChangeListener(
            private val switchOn: (() -> Unit)?,
            private val switchOff: (() -> Unit)?) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if(isChecked) {
                switchOn?.invoke()
            } else {
                switchOff?.invoke()
            }
        }
    }

}
