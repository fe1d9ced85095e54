package uk.co.zalbezo.design.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import java.nio.charset.StandardCharsets
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.SelectorOption
import uk.co.zalbezo.design.SelectorWidget

/**
 * ZalbeZo custom RadioGroup, displaying a group of radio buttons
 */
class ATRadioGroup
/**
 * Both constructors take a null style; the group registers itself as its own checked-change
 * listener in init.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RadioGroup(
    context,
    attrs,
),
    SelectorWidget,
    Modifiable,
    RadioGroup.OnCheckedChangeListener {
    // Similar to the state of a TextView error, this displays an error message below the RadioGroup _if_
    // there is a non-null / non-empty state string. It is shown regardless of enabled state.
    private val errorTextView =
        AppCompatTextView(context).apply {
            setTextAppearance(R.style.font_toledo)
            setTextColor(ContextCompat.getColor(context, R.color.ui_error))
            visibility = View.GONE
        }

    // Only the radio buttons, in option order. Help-text views and the error view are also
    // children, so child indices and positions here differ.
    private val radioButtons = mutableListOf<RadioButton>()

    private var options: List<SelectorOption> = emptyList()

    // Tracked separately because setEnabled never passes the value to the group itself.
    private var enabledState: Boolean = true

    private var changeListener: ((Int) -> Unit)? = null

    /**
     * Note that the default selectedId is -1 (indicating an un-checked state) but setOnCheckedChangeListener
     * considers that a change event and this way the initially checked state isn't reported
     */
    private var lastCheckedId = -10

    // A listener set later through setOnCheckedChangeListener replaces this one, and
    // changeListener then stops firing.
    init {
        setOnCheckedChangeListener(this)
    }

    // Selection changes made here fire no callback, and lastCheckedId is not updated while the
    // listener is detached.
    private fun runWithoutListener(action: () -> Unit) {
        setOnCheckedChangeListener(null)
        action()
        setOnCheckedChangeListener(this)
    }

    // The left indent aligns a view under the radio button's text; the top margin separates it
    // from help text above.
    fun createMarginParams(
        isIndented: Boolean,
        hasTopMargin: Boolean,
    ) = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setMargins(
            if (isIndented) resources.getDimensionPixelSize(R.dimen.double_padding) else 0,
            if (hasTopMargin) resources.getDimensionPixelSize(R.dimen.small_margin) else 0,
            0,
            0,
        )
    }

    fun applyEnabledState() {
        children.forEach { child ->
            child.isEnabled = enabledState
            child.isClickable = enabledState
            invalidate()

            (child as? RadioButton)?.buttonTintList =
                if (!enabledState) {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.ui_grey_dark,
                        ),
                    )
                } else {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.ui_action_active,
                        ),
                    )
                }
        }
        // A disabled group drops focus so none of its children stays focused.
        if (!enabledState) {
            clearFocus()
        }
    }

    /**
     * Indicates the currently checked radio button position relative to all radiobuttons (0, 1, 2 ...)
     * Returns -1 if none selected.
     */
    fun getSelectedPosition(): Int {
        // Position counts radio buttons only. For children [A, helpA, B] with B checked, this
        // returns 1 while the child index is 2.
        return radioButtons.indexOfFirst { it.isChecked }
    }

    /**
     * Returns the child index of the checked RadioButton
     */
    private fun getSelectedChildIndex() = indexOfChild(findViewById(checkedRadioButtonId))

    /**
     * Selects the radiobutton at the given index, or clears the selection if the index is out of range
     */
    private fun selectPosition(index: Int) {
        // Out-of-range values, including -1, clear the selection.
        if (index in radioButtons.indices) {
            val radioButtonId = radioButtons.getOrNull(index)?.id
            radioButtonId?.let {
                check(radioButtonId)
            }
        } else {
            clearSelection()
        }
    }
    /* Update the tint to display error state if we detect that there is an error String,
       otherwise tint each button according to its enabled state.
    */
    fun updateErrorTint() {
        // The first pass resets every button to its enabled or disabled tint, so a cleared error
        // leaves no red behind.
        children.mapNotNull { it as? AppCompatRadioButton }.forEach { button ->
            button.buttonTintList =
                if (button.isEnabled) {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.ui_action_active,
                        ),
                    )
                } else {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.ui_grey_dark,
                        ),
                    )
                }
        }

        // Error colouring applies only while the error text is shown.
        if (errorTextView.visibility == View.VISIBLE) {
            // If there is no selected item, turn all buttons in error state (red), otherwise just
            // the selected option.
            if (getSelectedChildIndex() == -1) {
                children
                    .mapNotNull { it as? AppCompatRadioButton }
                    .forEach { childRadioButton ->
                        childRadioButton.buttonTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.ui_error,
                                ),
                            )
                    }
            } else {
                val selectedButton = getChildAt(getSelectedChildIndex()) as? AppCompatRadioButton
                selectedButton?.buttonTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.ui_error,
                        ),
                    )
            }
        }
    }

    /**
     * Remove and re-add the error text View from the view hierarchy at the appropriate position relative
     * to the selected RadioButton (below the button and its help text, if any)
     */
    fun refreshErrorPosition() {
        // The error view is removed first so it cannot shift the selected child index or be found
        // as the "next" child.
        removeView(errorTextView)
        val selectedIndex = getSelectedChildIndex()

        // With no selection (-1), the error goes to index 0 with no indent. With children [A,
        // helpA, B] and A checked, it goes to index 2, below the help text. With B checked, it is
        // appended at 3.
        if (selectedIndex < (childCount - 1)) {
            // Only a text help view counts here. A WebView help view is not an AppCompatTextView,
            // so the error is placed directly after the button.
            if (children.elementAt(selectedIndex + 1) is AppCompatTextView) {
                addView(
                    errorTextView,
                    selectedIndex + 2,
                    createMarginParams(selectedIndex >= 0, true),
                )
            } else {
                addView(
                    errorTextView,
                    selectedIndex + 1,
                    createMarginParams(selectedIndex >= 0, false),
                )
            }
        } else {
            addView(
                errorTextView,
                selectedIndex + 1,
                createMarginParams(selectedIndex >= 0, false),
            )
        }

        updateErrorTint()
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkId: Int) {
        // The listener fires only when the id differs from the previous event's id. It receives
        // the position (-1 when cleared), never the view id.
        val selectedId = checkId.takeIf { it != lastCheckedId }.also { lastCheckedId = checkId }
        selectedId?.let {
            changeListener?.invoke(getSelectedPosition())
        }
    }

    // This goes through check so the change listener reports -1.
    override fun clearSelection() {
        check(-1)
    }

    /**
     * Selects the radio button with the given index, while notifying the change listener
     */
    fun selectAndNotify(radioItemIndex: Int) {
        // Unlike setSelectedIndex, the listener stays attached, so a real change is reported.
        if (radioItemIndex in radioButtons.indices) {
            check(radioButtons[radioItemIndex].id)
        } else {
            check(-1)
        }
    }

    // Only the children are toggled; repeated calls with the same value do nothing.
    override fun setEnabled(isEnabled: Boolean) {
        if (isEnabled != enabledState) {
            enabledState = isEnabled
            applyEnabledState()
        }
    }

    override fun setOnChangeListener(listener: (position: Int) -> Unit) {
        changeListener = listener
    }

    /**
     * Set and re-display the radiobuttons using the list of SelectorOption objects
     */
    override fun setOptions(selectorOptions: List<SelectorOption>) {
        // Lists are compared by element, so an equal list keeps the current views and selection.
        if (options != selectorOptions) {
            options = selectorOptions

            // This also removes the error view. It returns only on the next setErrorText call.
            removeAllViews()
            radioButtons.clear()

            selectorOptions.forEach { selectorOption ->
                val radioButton =
                    AppCompatRadioButton(
                        ContextThemeWrapper(
                            context,
                            R.style.component_radioButton_standard,
                        ),
                        null,
                        0,
                    )

                radioButton.apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            setMargins(
                                0,
                                resources.getDimensionPixelSize(R.dimen.small_margin),
                                0,
                                0,
                            )
                        }
                    text = selectorOption.text
                    // Generated ids let check() and findViewById address each button uniquely.
                    id = View.generateViewId()
                }

                addView(radioButton)
                radioButtons.add(radioButton)

                // If there is help text associated with this button, add it _below_ the button,
                // in a WebView for HTML or in a styled TextView otherwise
                selectorOption.helpText?.let { helpText ->
                    if (selectorOption.helpHasHTML) {
                        addView(
                            WebView(context).apply {
                                loadDataWithBaseURL(
                                    null,
                                    selectorOption.helpText,
                                    "text/html",
                                    StandardCharsets.UTF_8.name(),
                                    null,
                                )
                                layoutParams = createMarginParams(true, false)
                            },
                        )
                    } else {
                        addView(
                            AppCompatTextView(context).apply {
                                layoutParams = createMarginParams(true, false)
                                text = helpText
                                setTextAppearance(R.style.font_toledo)
                                setTextColor(resources.getColor(R.color.ui_copy, null))
                            },
                        )
                    }
                }

                // This runs after each option is added, so every child gets the current enabled
                // state and tint.
                applyEnabledState()
            }
        }
    }

    override fun setErrorText(errorText: String?) {
        errorTextView.text = errorText
        errorTextView.visibility =
            if (errorText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        refreshErrorPosition()
    }

    override fun setSelectedIndex(position: Int) {
        // Asking for the current position, including -1 with nothing selected, changes nothing.
        if (getSelectedPosition() == position) {
            return
        }

        // Programmatic selection here never calls the change listener.
        runWithoutListener { selectPosition(position) }
        lastCheckedId = checkedRadioButtonId
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
        invalidate()
    }
}
