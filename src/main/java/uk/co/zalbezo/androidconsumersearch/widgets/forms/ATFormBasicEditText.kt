/*
 * Builds one form input from a single layout binding: a titled text box with error, warning,
 * caption, character-counter, info-button and spinner views, checked by a list of validators. The
 * constructors read XML attributes first and then bind the focus listener, so a title read from
 * XML is in place before it is shown. Validation stays silent until the box first loses focus or
 * is given non-blank text through setText. After that, focus changes and each edit rerun the
 * validators, and a failing error wins over a failing warning. The text box and error view are
 * saved and restored by hand through a custom saved state.
 */
package uk.co.zalbezo.androidconsumersearch.widgets.forms

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FormEditTextBinding
import uk.co.zalbezo.androidconsumersearch.extensions.nullIfBlank
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.MaxCharacterCountValidator
import uk.co.zalbezo.androidconsumersearch.validation.MinCharacterCountValidator

open class ATFormBasicEditText : ConstraintLayout {

    /**
     * Becomes true on the first loss of focus or the first non-blank setText, and is never reset.
     * Until then, edits update only the counter and show no messages.
     */
    private var hasLostFocus = false

    /**
     * Kept in order of addition. runValidations reports the first failing validator of each type,
     * so this order decides which message is shown.
     */
    private val validators = mutableListOf<FormValidator>()

    private var loseFocusAction: (() -> Unit)? = null

    private var titleText: String? = null

    /**
     * Property initializers run before any constructor body, so the layout is inflated and
     * attached before attributes are applied or listeners are bound.
     */
    private var binding: FormEditTextBinding = inflateBinding()

    constructor(context: Context) : super(context) {
        bindListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyledAttributes(context, attrs)
        bindListeners()
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        applyStyledAttributes(context, attrs)
        bindListeners()
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet?) {
        // Only attributes in the ATFormEditText styleable that the XML actually sets are visited;
        // unset ones keep the text box defaults.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ATFormEditText,
            0,
            0
        )

        (0 until typedArray.indexCount).map { typedArray.getIndex(it) }.forEach { attr ->
            when (attr) {
                R.styleable.ATFormEditText_android_maxLines -> {
                    setMaxLines(typedArray.getInt(attr, 0))
                }
                R.styleable.ATFormEditText_android_inputType -> {
                    binding.formEditText.inputType =
                        typedArray.getInt(attr, InputType.TYPE_CLASS_TEXT)
                }
                R.styleable.ATFormEditText_android_imeOptions -> {
                    // -1 is the fallback for an unreadable value, which setImeOptions logs instead
                    // of applying.
                    setImeOptions(typedArray.getInt(attr, -1))
                }
                R.styleable.ATFormEditText_android_layout_height -> {
                    // A size in dp sets the text box's height; wrap_content lets the field take its
                    // title, text and error.
                    typedArray.getLayoutDimension(attr, 0).takeIf { it > 0 }?.let { binding.formEditText.height = it }
                }
                R.styleable.ATFormEditText_android_title -> {
                    titleText = typedArray.getString(attr)
                }
                R.styleable.ATFormEditText_android_hint -> {
                    binding.formEditText.hint = typedArray.getString(attr)
                }
                R.styleable.ATFormEditText_android_maxLength -> {
                    // 0 is the fallback, and setMaxCharacterCount ignores anything not above zero.
                    setMaxCharacterCount(typedArray.getInt(attr, 0))
                }
            }
        }

        // The typed array is recycled only once every value has been read.
        typedArray.recycle()
    }

    /**
     * Yields a counter only for a max-only setup. With a max validator and no min validator it
     * returns the first max validator. If a min validator is also present, or there is no max, it
     * returns null and no counter is shown.
     */
    private fun getCharacterCounter(): MaxCharacterCountValidator? {
        val isMaxCountPresent = validators.find {
            it is MaxCharacterCountValidator
        }

        val isMinCountPresent = validators.find {
            it is MinCharacterCountValidator
        }

        return if (isMinCountPresent == null && isMaxCountPresent != null) {
            isMaxCountPresent as MaxCharacterCountValidator
        } else {
            null
        }
    }

    private fun bindListeners() {
        binding.apply {
            val editText = formEditText
            val errorMessage = formErrorMessage

            // titleText is filled by applyStyledAttributes, which the attribute-taking
            // constructors call first; in the context-only constructor it stays null.
            formEditTextTitle.text = titleText
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hasLostFocus = true
                    loseFocusAction?.invoke()
                }

                // Once hasLostFocus is set, this also validates when focus returns, using the
                // box's current text.
                if (hasLostFocus) runValidations(text)
            }
        }
    }

    private fun setImeOptions(imeOption: Int) {
        // Values of 0 and above are passed through as editor action flags.
        if (imeOption > -1) {
            binding.formEditText.imeOptions = imeOption
        } else {
            LogFactory.d("ATFormBasicEditText cannot resolve imeOptions type")
        }
    }

    private fun setMaxCharacterCount(maxCount: Int) {
        if (maxCount > 0) {
            // Replaces any existing filters with a single length cap. With maxCount 50, input past
            // 50 characters is refused.
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(maxCount)
            binding.formEditText.filters = filterArray
        } else {
            LogFactory.d("ATFormBasicEditText must have character count set higher than 0")
        }
    }

    private fun setMaxLines(maxLines: Int) {
        if (maxLines > 0) {
            binding.formEditText.maxLines = maxLines
        } else {
            LogFactory.d("ATFormBasicEditText must have a max lines count set higher than 0")
        }
    }

    /**
     * Resets the border to grey whether or not a warning is still visible, so a shown warning
     * loses its blue border.
     */
    open fun clearError() {
        binding.formEditText.background =
            ContextCompat.getDrawable(context, R.drawable.curved_white_background_grey_border)
        binding.formErrorMessage.visibility = View.GONE
    }

    open fun clearWarning() {
        binding.formEditText.background =
            ContextCompat.getDrawable(context, R.drawable.curved_white_background_grey_border)
        binding.formWarningMessage.visibility = View.GONE
    }

    /**
     * Attaches to this layout, so the inflated views become this view's children.
     */
    fun inflateBinding(): FormEditTextBinding =
        FormEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Any type other than WARNING is drawn as an error, with a red border and the error text view.
     */
    open fun displayError(
        error: String,
        validationType: FormValidator.ValidationType = FormValidator.ValidationType.ERROR
    ) {
        if (validationType == FormValidator.ValidationType.WARNING) {
            binding.formEditText.background =
                ContextCompat.getDrawable(context, R.drawable.curved_white_background_blue_border)
            binding.formWarningMessage.apply {
                visibility = View.VISIBLE
                text = error
            }
        } else {
            binding.formEditText.background =
                ContextCompat.getDrawable(context, R.drawable.curved_white_background_red_border)
            binding.formErrorMessage.apply {
                visibility = View.VISIBLE
                text = error
            }
        }
    }

    val text: String
        get() = binding.formEditText.text.toString()

    fun isTextValid(): Boolean {
        return runValidations(text)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is passed straight to the superclass unchanged.
        if (state is ATFormEditTextSavedState) {
            super.onRestoreInstanceState(state.superState)
            binding.formEditText.onRestoreInstanceState(state.getEditTextState())
            binding.formErrorMessage.onRestoreInstanceState(state.getErrorState())
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val editTextState = binding.formEditText.onSaveInstanceState()
        val errorViewState = binding.formErrorMessage.onSaveInstanceState()

        // Only the text box and error view are bundled here; the warning, caption and counter
        // views are not part of this state.
        return ATFormEditTextSavedState(superState, editTextState, errorViewState)
    }

    /**
     * Only this view's own state is frozen and thawed: its children share their ids with those of
     * every other such field on the screen, and their state is kept by hand above.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * Returns false only when an error-type validator fails; a failing warning is shown but the
     * result is still true. For example, with a passing error validator and a failing warning, the
     * red state is cleared, the warning appears with a blue border, and the result is true.
     */
    fun runValidations(text: String): Boolean {
        val firstError = validators.find {
            (it.validationType == FormValidator.ValidationType.ERROR) && (!it.isValid(text))
        }

        return if (firstError != null) {
            clearWarning() // Error takes priority over warning.
            displayError(firstError.error, firstError.validationType)
            false
        } else {
            clearError()
            val firstWarning = validators.find {
                it.validationType == FormValidator.ValidationType.WARNING && (!it.isValid(text))
            }
            // displayError returns Unit, never null, so clearWarning runs only when no warning
            // fails.
            firstWarning?.let {
                displayError(it.error, it.validationType)
            } ?: clearWarning()
            true
        }
    }

    fun setCaptionText(caption: String?) {
        // The caption view is made visible even when caption is null.
        binding.formCaptionText.apply {
            text = caption
            visibility = View.VISIBLE
        }
    }

    fun setHint(hint: String?) {
        binding.formEditText.hint = hint
    }

    fun setInfoButtonAction(clickListener: () -> Unit) {
        binding.formEditTextInfoButton.visibility = View.VISIBLE
        binding.formEditTextInfoButton.setOnClickListener {
            clickListener.invoke()
        }
    }

    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.formEditTextLoadingSpinner.visibility = View.VISIBLE
        } else {
            binding.formEditTextLoadingSpinner.visibility = View.GONE
        }
    }

    fun setLoseFocusAction(action: () -> Unit) {
        loseFocusAction = action
    }

    /**
     * Null or blank text is set without validating and without marking the field as touched.
     * Non-blank text is validated before it is placed in the box. The watcher from setupValidators
     * then validates again on the change, because hasLostFocus is now true.
     */
    fun setText(text: String?) {
        text?.nullIfBlank()?.let {
            runValidations(it)
            hasLostFocus = true
        }
        // Fires afterTextChanged on any attached watcher, which also refreshes the counter.
        binding.formEditText.setText(text, TextView.BufferType.NORMAL)
    }

    /**
     * Only one of the two title views is visible at a time.
     */
    open fun setTitle(title: String?, useLargeTitle: Boolean) {
        if (useLargeTitle) {
            binding.formEditTextTitle.visibility = View.GONE
            binding.formEditTextLargeTitle.visibility = View.VISIBLE
            binding.formEditTextLargeTitle.text = title
        } else {
            binding.formEditTextLargeTitle.visibility = View.GONE
            binding.formEditTextTitle.visibility = View.VISIBLE
            binding.formEditTextTitle.text = title
        }
    }

    /**
     * Validators are appended, not replaced, and each call adds one more text watcher. Calling
     * this twice therefore runs every check against the combined list, from two watchers. The
     * counter starts as the current length against the max, formatted by the character_count
     * string.
     */
    open fun setupValidators(validators: List<FormValidator>) {
        this.validators.addAll(validators)

        val characterCounter = getCharacterCounter()

        characterCounter?.let {
            binding.formCharCount.visibility = View.VISIBLE
            binding.formCharCount.text = resources.getString(
                R.string.character_count,
                binding.formEditText.text.length,
                it.maxValue
            )
        }

        binding.formEditText.addTextChangedListener(
            ValidationTextWatcher(
                characterCountValidator = characterCounter
            )
        )
    }

    /**
     * Carries the inner text box and error view states alongside the superclass state.
     */
    class ATFormEditTextSavedState : BaseSavedState {
        private var editTextState: Parcelable? = null
        private var errorState: Parcelable? = null

        constructor(source: Parcel) : super(source) {
            // Reads back in the same order writeToParcel writes: edit text state, then error
            // state. Changing one order without the other would swap the two.
            editTextState = source.readParcelable(EditText::class.java.classLoader)
            errorState = source.readParcelable(TextView::class.java.classLoader)
        }

        constructor(
            superState: Parcelable?,
            editTextViewState: Parcelable?,
            errorTextViewState: Parcelable?
        ) : super(
            superState
        ) {
            editTextState = editTextViewState
            errorState = errorTextViewState
        }

        internal fun getEditTextState(): Parcelable? {
            return editTextState
        }

        internal fun getErrorState(): Parcelable? {
            return errorState
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeParcelable(editTextState, flags)
            out.writeParcelable(errorState, flags)
        }

        /**
         * Named CREATOR so Android's Parcelable machinery can find it when rebuilding this state
         * from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<ATFormEditTextSavedState> {
            override fun createFromParcel(parcel: Parcel): ATFormEditTextSavedState {
                return ATFormEditTextSavedState(parcel)
            }

            override fun newArray(size: Int): Array<ATFormEditTextSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Declared inner so it can read this view's hasLostFocus, binding and resources, and call its
     * runValidations.
     */
    inner class ValidationTextWatcher(
        private val characterCountValidator: MaxCharacterCountValidator? = null
    ) : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            // No action required for text before being changed.
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No action required for text being changed.
        }

        override fun afterTextChanged(editable: Editable) {
            // Before the first loss of focus, typing shows no messages.
            if (hasLostFocus) {
                runValidations(editable.toString())
            }
            updateCharacterCount(editable.toString())
        }

        private fun updateCharacterCount(text: String) {
            characterCountValidator?.let {
                val counterText =
                    resources.getString(R.string.character_count, text.length, it.maxValue)
                binding.formCharCount.text = counterText

                // The count turns the error colour when the text breaks the max validator, for
                // example 51 characters against a max of 50.
                val textColor = if (it.isValid(text)) {
                    ContextCompat.getColor(context, R.color.ui_copy)
                } else {
                    ContextCompat.getColor(context, R.color.ui_error)
                }
                binding.formCharCount.setTextColor(textColor)
            }
        }
    }
}
