/*
 * Builds a labelled form field from an inflated layout holding a title, an input box, an error
 * line and a caption. Its XML attributes are read once at construction, and construction throws
 * IllegalArgumentException if any required attribute is missing. Validation code drives the field
 * through EntryFormEditText: it reads the label and text, and shows or clears an error. Because
 * the inner views get generated ids, the input's state and the error's state are saved and
 * restored by hand through ATFormEditTextSavedState.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.text

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FormEditTextBinding
import uk.co.zalbezo.androidconsumersearch.validation.EntryFormEditText

class ATFormEditText : LinearLayout, EntryFormEditText {
    override var label: String? = null
        private set
    private var hint: String? = null
    /**
     * Int.MIN_VALUE marks an attribute not given in XML. validateAttributes rejects it, so the
     * same sentinel must be used here.
     */
    private var inputType = Int.MIN_VALUE
    private var imeOptions = Int.MIN_VALUE
    private lateinit var binding: FormEditTextBinding

    /**
     * Exposed for callers that need the raw field; it is only assigned in setUpViews, so reading
     * it before the constructor finishes fails.
     */
    lateinit var editText: EditText
    private lateinit var errorView: TextView

    /**
     * Never null: an absent editable becomes an empty string.
     */
    override val text: String
        get() = binding.formEditText.text?.toString().orEmpty()

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        val layoutInflater = LayoutInflater.from(context)
        binding = FormEditTextBinding.inflate(layoutInflater, this, true)
        readAttributes(context, attrs)
        setUpViews()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // No default style or resource is passed, so only attributes set in the layout or theme
        // are seen.
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ATFormEditText, 0, 0)

        (0 until typedArray.indexCount)
            .asSequence()
            .map { typedArray.getIndex(it) }
            .forEach { index ->
                when (index) {
                    R.styleable.ATFormEditText_android_inputType -> {
                        // The index is present in the array, so the default only applies if the
                        // value cannot be read as an int.
                        inputType = typedArray.getInt(index, InputType.TYPE_CLASS_TEXT)
                    }
                    R.styleable.ATFormEditText_android_imeOptions -> {
                        imeOptions = typedArray.getInt(index, 0)
                    }
                    R.styleable.ATFormEditText_title -> {
                        label = typedArray.getString(index)
                    }
                    R.styleable.ATFormEditText_android_hint -> {
                        hint = typedArray.getString(index)
                    }
                }
            }

        // The TypedArray must be recycled after its last read.
        typedArray.recycle()
    }

    override fun clearError() {
        // Only the visibility changes; the old error text stays until showError replaces it.
        errorView.visibility = View.GONE
    }

    private fun setUpViews() {
        editText = binding.formEditText
        errorView = binding.formEditTextError

        validateAttributes()
        binding.formEditTextTitle.text = label
        binding.formEditText.hint = hint
        binding.formEditText.inputType = inputType
        binding.formEditText.imeOptions = imeOptions
        // A fresh id per instance stops several of these fields in one layout from sharing an id.
        // Because the id changes on each inflation, the inner state travels in the saved state
        // instead.
        binding.formEditText.id = View.generateViewId()
        // The caption line is always hidden.
        binding.formCaptionText.visibility = View.GONE
    }

    private fun validateAttributes() {
        // Input type, IME options and a non-blank title are all required; the hint is optional.
        if (imeOptions == Int.MIN_VALUE || inputType == Int.MIN_VALUE || StringUtils.isBlank(label)) {
            throw IllegalArgumentException("Missing imeOption, inputType or title on ATFormEditText")
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only this class's own saved state is unpacked. Any other Parcelable is passed to the
        // parent as is.
        if (state is ATFormEditTextSavedState) {
            super.onRestoreInstanceState(state.superState)
            editText.onRestoreInstanceState(state.editTextState)
            errorView.onRestoreInstanceState(state.errorState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * The parent, input and error states are bundled together. onRestoreInstanceState unpacks them
     * into the same views.
     */
    override fun onSaveInstanceState(): Parcelable =
        ATFormEditTextSavedState(
            super.onSaveInstanceState(),
            editText.onSaveInstanceState(),
            errorView.onSaveInstanceState()
        )

    fun setText(text: String?) {
        // A null value clears the field rather than failing.
        binding.formEditText.setText(text.orEmpty())
    }

    override fun showError(errorText: String) {
        errorView.text = errorText
        // The error becomes visible every time, even when the text is empty.
        errorView.visibility = View.VISIBLE
    }

    /**
     * Carries the parent layout state plus the inner input and error-label states across process
     * death and recreation.
     */
    class ATFormEditTextSavedState : BaseSavedState {
        var editTextState: Parcelable? = null
        var errorState: Parcelable? = null

        /**
         * The parcel is read in the same order writeToParcel writes it: parent state, then input,
         * then error.
         */
        constructor(parcel: Parcel) : super(parcel) {
            editTextState = parcel.readParcelable(EditText::class.java.classLoader)
            errorState = parcel.readParcelable(TextView::class.java.classLoader)
        }

        constructor(
            layoutState: Parcelable?,
            editTextState: Parcelable?,
            errorState: Parcelable?
        ) : super(layoutState) {
            this.editTextState = editTextState
            this.errorState = errorState
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeParcelable(editTextState, flags)
            parcel.writeParcelable(errorState, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ATFormEditTextSavedState> {
                override fun createFromParcel(parcel: Parcel): ATFormEditTextSavedState {
                    return ATFormEditTextSavedState(parcel)
                }

                override fun newArray(size: Int): Array<ATFormEditTextSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
