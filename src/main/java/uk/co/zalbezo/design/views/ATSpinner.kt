/*
 * Wraps a Spinner fed by an ArrayAdapter of option texts and keeps the SelectorOption list in step
 * with it, so positions map to options. Selecting an option shows that option's help text and then
 * calls the change listener. setOptions must come before any selection call, because
 * setSelectedIndex and clearSelection check positions against the stored options.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.SelectorOption
import uk.co.zalbezo.design.SelectorWidget
import uk.co.zalbezo.design.databinding.AtDropdownBinding
import uk.co.zalbezo.design.databinding.PlaceholderSpinnerItemBinding
import uk.co.zalbezo.design.databinding.SpinnerItemBinding

/**
 * Dropdown with a title, help text and error text. The first option is the hint: it is shown in
 * the placeholder style while selected.
 */
class ATSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SelectorWidget, Modifiable {

    private val binding = AtDropdownBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept in the same order as the adapter's strings; help text and position lookups index into
     * it.
     */
    private var options: List<SelectorOption> = emptyList()

    private var changeListener: ((Int) -> Unit)? = null

    /**
     * Resource 0 is never inflated because both view methods are overridden. convertView is
     * ignored, so every call inflates a new view.
     */
    private val adapter = object : ArrayAdapter<String>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(parent.context)
            // Only the closed spinner shows the hint in placeholder style; the open list uses the
            // normal style for every row, hint included.
            val label = if (position == 0) {
                PlaceholderSpinnerItemBinding.inflate(inflater, parent, false).placeholderSortOptionLabel
            } else {
                SpinnerItemBinding.inflate(inflater, parent, false).sortOptionLabel
            }
            label.text = getItem(position)
            return label
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val label = SpinnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).sortOptionLabel
            label.text = getItem(position)
            return label
        }
    }

    init {
        binding.spinner.adapter = adapter
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The help text follows whichever option is selected, and the listener then
                // receives its position.
                showHelpText(position)
                changeListener?.invoke(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        setErrorText(null)
        // Position -1 finds no option, so the help text starts hidden.
        showHelpText(-1)
    }

    /**
     * Gives the option text at the selected position, since the adapter holds strings; null when
     * there are no options.
     */
    val selectedItem: Any?
        get() = binding.spinner.selectedItem

    /**
     * AdapterView.INVALID_POSITION (-1) when nothing is selected.
     */
    val selectedPosition: Int
        get() = binding.spinner.selectedItemPosition

    var title: CharSequence?
        get() = binding.spinnerTitle.text
        set(value) {
            binding.spinnerTitle.text = value
            binding.spinnerTitle.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Returns -1 when no option has this text.
     */
    fun getPositionOf(text: String): Int = options.indexOfFirst { it.text == text }

    /**
     * Both lists are replaced; the ArrayAdapter's clear and addAll refresh the spinner.
     */
    override fun setOptions(selectorOptions: List<SelectorOption>) {
        options = selectorOptions
        adapter.clear()
        adapter.addAll(selectorOptions.map { it.text })
    }

    override fun setOnChangeListener(listener: (position: Int) -> Unit) {
        changeListener = listener
    }

    /**
     * A position outside the options is ignored.
     */
    override fun setSelectedIndex(position: Int) {
        // E.g. with three options, 3 or -1 leaves the current selection as it was.
        if (position in options.indices) {
            binding.spinner.setSelection(position)
        }
    }

    override fun clearSelection() {
        if (options.isNotEmpty()) {
            // Position 0 is the hint option, so clearing shows the placeholder again.
            binding.spinner.setSelection(0)
        }
    }

    override fun setErrorText(errorText: String?) {
        binding.spinnerErrorText.text = errorText
        binding.spinnerErrorText.visibility = if (errorText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // The inner spinner is disabled too, because the layout's enabled state does not reach it.
        binding.spinner.isEnabled = isEnabled
    }

    override fun setVisible(isVisible: Boolean) {
        // GONE, so the hidden dropdown frees its space.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showHelpText(position: Int) {
        // getOrNull gives null for any position outside the list, which hides the help view
        // instead of throwing.
        val helpText = options.getOrNull(position)?.helpText
        binding.spinnerHelpText.text = helpText
        binding.spinnerHelpText.visibility = if (helpText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
