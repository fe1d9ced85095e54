/*
 * Shows a title, a tappable date field and an error line, and opens ATDatePickerDialog when the
 * field is tapped. configureDatePicker must run before taps do anything. It stores the dialog, and
 * a dismiss clears that reference, so the next tap builds a new dialog from the same captured
 * arguments. setEnabled and setErrorText only restyle the inflated views.
 */
package uk.co.zalbezo.design.views.datepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import java.time.LocalDate
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtDatePickerBinding

class ATDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes this view's children.
     */
    private val binding: AtDatePickerBinding =
        AtDatePickerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Null before configureDatePicker and after every dismiss.
     */
    private var datePickerDialog: ATDatePickerDialog? = null

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ATDatepicker,
            defStyleAttr,
            0
        )

        // An absent attribute yields null, which leaves the title and text empty.
        setTitle(styledAttributes.getString(R.styleable.ATDatepicker_datepickerTitle))
        setDatePickerText(styledAttributes.getString(R.styleable.ATDatepicker_datePickerText))
    }

    fun configureDatePicker(
        fragmentManager: FragmentManager,
        onDatePickedListener: (LocalDate) -> Unit,
        clearDialog: (() -> Unit)? = null,
        startDate: LocalDate? = null,
        minDate: LocalDate? = null,
        maxDate: LocalDate? = null
    ) {
        // Calling this again replaces both the stored dialog and the click listener.
        datePickerDialog =
            ATDatePickerDialog.createInstance(onDatePickedListener, clearDialog, startDate, minDate, maxDate)
        datePickerDialog?.onDismissListener = {
            datePickerDialog = null
        }
        datePickerDialog?.setClearDialogListener(clearDialog)

        // The listener captures the arguments above. A rebuilt dialog therefore uses the original
        // startDate, not one passed later to updateStartDate.
        binding.datePickerLayout.setOnClickListener {
            // The dialog is dropped on dismiss, so build a fresh one when needed
            if (datePickerDialog == null) {
                datePickerDialog =
                    ATDatePickerDialog.createInstance(onDatePickedListener, clearDialog, startDate, minDate, maxDate)
            }
            datePickerDialog?.show(fragmentManager, "Date Picker")
        }
    }

    fun setTitle(title: String?) {
        binding.datePickerTitle.text = title
    }

    fun setDatePickerText(text: String?) {
        binding.datePickerText.text = text
    }

    /**
     * Only the tappable layout is disabled, so taps stop. The title and error line just turn grey,
     * and the whole field fades to 60% alpha.
     */
    override fun setEnabled(isEnabled: Boolean) {
        val alpha = if (isEnabled) {
            1f
        } else {
            0.6f
        }

        val textColor = if (isEnabled) {
            R.color.ui_title
        } else {
            R.color.ui_grey_dark
        }

        val errorColor = if (isEnabled) {
            R.color.ui_error
        } else {
            R.color.ui_grey_dark
        }

        binding.datePickerLayout.isEnabled = isEnabled
        binding.datePickerLayout.alpha = alpha
        binding.datePickerTitle.setTextColor(ContextCompat.getColor(context, textColor))
        binding.datePickerErrorText.setTextColor(ContextCompat.getColor(context, errorColor))
    }

    fun setHintText(text: String?) {
        binding.datePickerText.hint = text
    }

    fun updateStartDate(startDate: LocalDate) {
        // Reaches only the dialog currently held. It does nothing while the reference is null.
        datePickerDialog?.startDate = startDate
    }

    fun setErrorText(errorText: String?) {
        binding.datePickerErrorText.text = errorText
        // Both null and "" hide the error line and restore the normal background. Any other text
        // shows it with the error background.
        if (errorText.isNullOrEmpty()) {
            binding.datePickerErrorText.visibility = GONE
            binding.datePickerLayout.background =
                ContextCompat.getDrawable(context, R.drawable.at_edit_text_background)
        } else {
            binding.datePickerErrorText.visibility = VISIBLE
            binding.datePickerLayout.background =
                ContextCompat.getDrawable(context, R.drawable.at_edit_text_error_background)
        }
    }
}
