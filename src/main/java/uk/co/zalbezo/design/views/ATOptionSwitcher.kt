/*
 * Wraps a labelled switch, an error view and a progress bar in a ConstraintLayout. The switch
 * starts disabled and is enabled only when configureAlertSwitch has set its state, label and
 * callbacks. Label and background come from XML attributes first and can be changed in code later.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.OptionSwitcherBinding

class ATOptionSwitcher @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: OptionSwitcherBinding

    init {
        binding = OptionSwitcherBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding.optionSwitcherSwitch) {
            isEnabled = false
        }

        applyAttributes(context, attrs)

    }

    private fun setupOptionSwitcherLabel(optionSwitcherLabel: String) {
        with(binding.optionSwitcherLabel) { text = optionSwitcherLabel }
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ATOptionSwitcher,
                0,
                0
        )
        try {
            attributes.getString(R.styleable.ATOptionSwitcher_at_switcher_label)?.let { label ->
                setupOptionSwitcherLabel(label)
            }
            // Falls back to the grey curved-corner drawable when the attribute is absent.
            val backgroundResId = attributes.getResourceId(
                    R.styleable.ATOptionSwitcher_at_background,
                    R.drawable.grey_curved_corner_background
            )

            background = ResourcesCompat.getDrawable(resources, backgroundResId, null)
        } finally {
            // Recycling in finally releases the TypedArray even if reading a resource throws.
            attributes.recycle()
        }
    }

    fun clearOnCheckChangedListener() {
        binding.optionSwitcherSwitch.setOnCheckedChangeListener(null)
    }

    var isChecked: Boolean
        get() = binding.optionSwitcherSwitch.isChecked
        set(value) {
            // Changing the state fires any attached check listener, so calling
            // clearOnCheckChangedListener first avoids callbacks.
            binding.optionSwitcherSwitch.isChecked = value
        }

    fun configureAlertSwitch(
            initialState: Boolean = false,
            label: String? = null,
            switchOff: (() -> Unit)? = null,
            switchOn: (() -> Unit)? = null) {
        // The state is set before any new listener is attached, so it does not call switchOn or
        // switchOff, though a listener left from an earlier call would fire.
        with(binding.optionSwitcherSwitch) { isChecked = initialState }

        label?.let {
            setupOptionSwitcherLabel(it)
        }

        // only assign the listener if the off or on function is not null.
        if (switchOff != null || switchOn != null) {
            with(binding.optionSwitcherSwitch) {
                // Each change runs at most one callback: true calls switchOn, false calls
                // switchOff, and a null one is skipped.
                setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
                    if (isChecked) {
                        switchOn?.invoke()
                    } else {
                        switchOff?.invoke()
                    }
                }
            }
        }
        // Enabled last, so the user can toggle only once state and listener are in place.
        binding.optionSwitcherSwitch.isEnabled = true
    }

    fun toggleErrorView(error: Boolean) {
        binding.switchErrorView.visibility = if (error) View.VISIBLE else View.GONE
    }

    fun toggleLoadingSpinner(visible: Boolean) {
        binding.optionSwitcherProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
