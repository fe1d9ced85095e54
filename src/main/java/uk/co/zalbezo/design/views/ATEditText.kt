/*
 * A titled text input built as a vertical LinearLayout around an inflated binding that holds a
 * title, the edit field, help text, error text and a character counter. One TextWatcher added at
 * construction drives the data flow: every edit refreshes the counter and then passes the new text
 * to the single listener, if one is set. The setters turn the nested enums into Android input type
 * flags, IME actions and autofill hints; each enum's fromString matches schema names through
 * findByName. validateInput runs the validators in list order and sends the first failure to the
 * error row.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import uk.co.zalbezo.androidconsumersearch.validation.EntryFormEditText
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.databinding.AtFormEditTextBinding

/**
 * A titled text field with help text, error text and an optional character count.
 */
class ATEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EntryFormEditText, Modifiable {

    /**
     * Names match the schema's keyboard type strings, ignoring case and underscores.
     */
    enum class KeyboardType(val inputType: Int) {
        TEXT(InputType.TYPE_CLASS_TEXT),
        MULTILINE_TEXT(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE),
        EMAIL_ADDRESS(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        NUMBER(InputType.TYPE_CLASS_NUMBER),
        DECIMAL(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL),
        PHONE(InputType.TYPE_CLASS_PHONE),
        URL(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI),
        PASSWORD(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);

        /**
         * Both sides go through findByName, so "email_address", "EmailAddress" and "EMAILADDRESS"
         * all give EMAIL_ADDRESS.
         */
        companion object {
            /** An unknown name gives [TEXT]. */
            fun fromString(value: String): KeyboardType = findByName<KeyboardType>(value) ?: TEXT
        }
    }

    /**
     * setReturnKeyType writes each value's action straight into imeOptions; DEFAULT requests no
     * particular action.
     */
    enum class ReturnKeyType(val imeAction: Int) {
        DEFAULT(EditorInfo.IME_ACTION_UNSPECIFIED),
        DONE(EditorInfo.IME_ACTION_DONE),
        NEXT(EditorInfo.IME_ACTION_NEXT),
        GO(EditorInfo.IME_ACTION_GO),
        SEARCH(EditorInfo.IME_ACTION_SEARCH),
        SEND(EditorInfo.IME_ACTION_SEND);

        companion object {
            /** An unknown name gives [DEFAULT]. */
            fun fromString(value: String): ReturnKeyType = findByName<ReturnKeyType>(value) ?: DEFAULT
        }
    }

    /**
     * setAutofillHint passes each value's string to setAutofillHints; GIVEN_NAME and FAMILY_NAME
     * use literal strings where the others use View constants.
     */
    enum class AutofillContentType(val autofillHint: String) {
        NAME(View.AUTOFILL_HINT_NAME),
        GIVEN_NAME("personGivenName"),
        FAMILY_NAME("personFamilyName"),
        EMAIL_ADDRESS(View.AUTOFILL_HINT_EMAIL_ADDRESS),
        TELEPHONE_NUMBER(View.AUTOFILL_HINT_PHONE),
        POSTAL_CODE(View.AUTOFILL_HINT_POSTAL_CODE),
        USERNAME(View.AUTOFILL_HINT_USERNAME),
        PASSWORD(View.AUTOFILL_HINT_PASSWORD);

        companion object {
            /** An unknown name gives null: no autofill hint. */
            fun fromString(value: String): AutofillContentType? = findByName<AutofillContentType>(value)
        }
    }

    /**
     * Inflating with this view as the parent puts the layout's views inside this container, and
     * every later method reaches them through binding.
     */
    private val binding = AtFormEditTextBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Checked in list order by validateInput; with an empty list the input is always valid.
     */
    private var validators: List<FormValidator> = emptyList()

    /**
     * Zero or less means no length limit and a hidden counter; updateCharacterCount reads it.
     */
    private var maxCharacterCount = 0

    /**
     * Null until setOnTextChangesListener is called; only one listener is kept.
     */
    private var onTextChanges: ((String?) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.atEditTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Also runs for programmatic setText, so the counter and the listener stay in step
            // with every change; the counter is updated before the listener hears about it.
            override fun afterTextChanged(s: Editable?) {
                updateCharacterCount()
                onTextChanges?.invoke(s?.toString())
            }
        })
        // Error, help and counter rows start hidden; the title's visibility only changes once
        // titleText is set.
        setErrorText(null)
        binding.atEditTextHelpText.visibility = View.GONE
        binding.atEditTextCharacterCount.visibility = View.GONE
    }

    var titleText: String?
        get() = binding.atEditTextTitle.text?.toString()
        set(value) {
            binding.atEditTextTitle.text = value
            // Null or empty collapses the row with GONE, so it takes no space.
            binding.atEditTextTitle.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var hint: String?
        get() = binding.atEditTextField.hint?.toString()
        set(value) {
            binding.atEditTextField.hint = value
        }

    /**
     * A null Editable reads as "", so validators and the counter never see null.
     */
    override val text: String
        get() = binding.atEditTextField.text?.toString().orEmpty()

    override val label: String?
        get() = titleText

    fun setEditTextTag(tag: String) {
        binding.atEditTextField.tag = tag
    }

    /**
     * Text keyboards get auto-correction only when [autocorrection] is set.
     */
    fun setKeyboardType(keyboardType: KeyboardType, autocorrection: Boolean) {
        var inputType = keyboardType.inputType
        // Only the text class gets a suggestion flag: EMAIL_ADDRESS masked with TYPE_MASK_CLASS
        // gives TYPE_CLASS_TEXT and gains AUTO_CORRECT or NO_SUGGESTIONS, while PHONE masks to
        // TYPE_CLASS_PHONE and is left unchanged.
        if (inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT) {
            inputType = inputType or
                if (autocorrection) InputType.TYPE_TEXT_FLAG_AUTO_CORRECT else InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
        // Every type except MULTILINE_TEXT is single-line; this is set before inputType, so the
        // flags built above are the last ones written.
        binding.atEditTextField.isSingleLine = keyboardType != KeyboardType.MULTILINE_TEXT
        binding.atEditTextField.inputType = inputType
    }

    fun setReturnKeyType(returnKeyType: ReturnKeyType) {
        // Replaces all imeOptions with this one action.
        binding.atEditTextField.imeOptions = returnKeyType.imeAction
    }

    fun setAutofillHint(contentType: AutofillContentType?) {
        // Null opts the field out of autofill; a later non-null call turns autofill back on.
        if (contentType == null) {
            binding.atEditTextField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        } else {
            binding.atEditTextField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            binding.atEditTextField.setAutofillHints(contentType.autofillHint)
        }
    }

    /**
     * Limits the text length and shows a "count/max" counter; zero or less removes the limit.
     */
    fun setMaxCharacterCount(maxCount: Int) {
        maxCharacterCount = maxCount
        // Replaces the whole filter array, so any other InputFilter on the field is dropped.
        binding.atEditTextField.filters =
            if (maxCount > 0) arrayOf(InputFilter.LengthFilter(maxCount)) else emptyArray()
        binding.atEditTextCharacterCount.visibility = if (maxCount > 0) View.VISIBLE else View.GONE
        // Refreshes the counter at once, so existing text is counted without waiting for an edit:
        // a limit of 10 with 3 characters shows "3/10".
        updateCharacterCount()
    }

    fun setErrorText(errorText: String?) {
        binding.atEditTextErrorText.text = errorText
        binding.atEditTextErrorText.visibility = if (errorText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setHelpText(helpText: String?) {
        binding.atEditTextHelpText.text = helpText
        binding.atEditTextHelpText.visibility = if (helpText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Setting the same text again is skipped, so the cursor does not jump while typing.
     */
    fun setText(text: String?) {
        // Both sides are non-null, so null and "" count as equal; when nothing changes, the
        // TextWatcher and the listener do not fire.
        if (this.text != text.orEmpty()) {
            binding.atEditTextField.setText(text.orEmpty())
        }
    }

    fun setOnTextChangesListener(listener: (String?) -> Unit) {
        onTextChanges = listener
    }

    fun setValidators(validators: List<FormValidator>) {
        this.validators = validators
    }

    /**
     * Shows the error of the first failing validator; a failing warning is shown but still valid.
     */
    fun validateInput(): Boolean {
        // firstOrNull stops at the first failure, so later validators are not run and list order
        // sets which message wins.
        val failing = validators.firstOrNull { !it.isValid(text) }
        if (failing == null) {
            clearError()
            return true
        }
        showError(failing.error)
        // Any type other than ERROR counts as valid: a failing warning shows its text but returns
        // true.
        return failing.validationType != FormValidator.ValidationType.ERROR
    }

    override fun showError(errorText: String) = setErrorText(errorText)

    override fun clearError() = setErrorText(null)

    override fun setEnabled(isEnabled: Boolean) {
        // Disabling the container does not reach its children, so the field is set on its own to
        // block input.
        super.setEnabled(isEnabled)
        binding.atEditTextField.isEnabled = isEnabled
    }

    override fun setVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden field takes no space in the form.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateCharacterCount() {
        if (maxCharacterCount > 0) {
            // With no limit the old counter text is left as it is; the row is hidden anyway.
            binding.atEditTextCharacterCount.text = "${text.length}/$maxCharacterCount"
        }
    }
}

/**
 * Case and underscores are dropped on both sides: "Multiline_Text" becomes "multilinetext", the
 * same key as MULTILINE_TEXT; the first matching constant wins and no match gives null.
 */
private inline fun <reified T : Enum<T>> findByName(value: String): T? {
    val key = value.replace("_", "").lowercase()
    return enumValues<T>().firstOrNull { it.name.replace("_", "").lowercase() == key }
}
