/*
 * Wraps one inflated layout that holds both a checkbox and a switch, and exposes whichever control
 * the chosen style shows as a single CompoundButton. The constructor inflates and binds the
 * layout, lets the style hide the other control, then reads displayValue and subText from the
 * attributes. Sub-text and error text share the area under the control: a non-empty error hides
 * the sub-text, and clearing the error shows it again.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtCheckboxBinding
import uk.co.zalbezo.design.utils.DesignUtils.setMargins

class ATCheckBox @JvmOverloads constructor(
    context: Context,
    style: CheckBoxStyle = CheckBoxStyle.CHECKBOX,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Modifiable {

    /**
     * Each style shows its own control, hides the other one and returns its own; only SWITCH
     * touches margins, passing 0 to the sub-text and error views.
     */
    enum class CheckBoxStyle {
        CHECKBOX {
            override fun getView(binding: AtCheckboxBinding): AppCompatCheckBox {
                return binding.checkBoxView
            }

            override fun setUpLayout(binding: AtCheckboxBinding) {
                binding.switchView.visibility =  View.GONE
                binding.checkBoxView.visibility =  View.VISIBLE
            }
        },
        SWITCH {
            override fun getView(binding: AtCheckboxBinding): SwitchCompat {
                return binding.switchView
            }

            override fun setUpLayout(binding: AtCheckboxBinding) {
                val margin = 0
                binding.switchView.visibility = View.VISIBLE
                binding.checkBoxView.visibility = View.GONE
                binding.checkBoxSubText.setMargins(margin)
                binding.checkBoxErrorText.setMargins(margin)
            }
        };

        abstract fun getView(binding: AtCheckboxBinding): CompoundButton

        abstract fun setUpLayout(binding: AtCheckboxBinding)
    }

    private val binding: AtCheckboxBinding

    private val checkBox: CompoundButton

    init {
        // This inflates straight into this view, so bind(this) finds the child views on this root.
        LayoutInflater.from(context).inflate(R.layout.at_checkbox, this, true)

        binding = AtCheckboxBinding.bind(this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ATCheckBox, defStyleAttr, 0)

        // The layout setup and the checkBox assignment must come before the setters below, because
        // they write through checkBox.
        style.setUpLayout(binding)
        checkBox = style.getView(binding)

        val displayValue = a.getString(R.styleable.ATCheckBox_displayValue)
        val subText = a.getString(R.styleable.ATCheckBox_subText)

        setDisplayValue(displayValue)
        setSubText(subText)
    }

    val isChecked: Boolean
        get() = checkBox.isChecked

    fun setChecked(value: Boolean) {
        checkBox.isChecked = value
        checkBox.invalidate()
    }

    fun setDisplayValue(displayValue: String?) {
        checkBox.text = displayValue
    }

    /**
     * Only the inner control is enabled or disabled.
     */
    override fun setEnabled(isEnabled: Boolean) {
        checkBox.isEnabled = isEnabled
    }

    fun setErrorText(errorText: String?) {
        binding.checkBoxErrorText.text = errorText
        // Null and empty errors are treated alike, and clearing the error makes the sub-text view
        // visible even if its text is empty.
        binding.checkBoxErrorText.visibility =
            if (errorText == null || errorText.isEmpty()) View.GONE else View.VISIBLE
        binding.checkBoxSubText.visibility =
            if (errorText == null || errorText.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setOnCheckChangedListener(action: (Boolean) -> Unit) {
        // The listener passes on only the new checked value and drops the button argument.
        checkBox.setOnCheckedChangeListener { button, checked -> invokeCheckedChanged(action, button, checked) }
    }

    fun setSubText(subText: String?) {
        binding.checkBoxSubText.text = subText
        // Empty sub-text hides the view, but a later setErrorText(null) will show it again.
        binding.checkBoxSubText.visibility =
            if (subText == null || subText.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun setVisible(isVisible: Boolean) {
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        private fun invokeCheckedChanged(action: (Boolean) -> Unit, button: CompoundButton, checked: Boolean) {
            action(checked)
        }
    }
}
