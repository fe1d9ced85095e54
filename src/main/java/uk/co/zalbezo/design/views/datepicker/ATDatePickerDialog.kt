/*
 * Shows the platform calendar picker inside a fragment-managed dialog and reports the result
 * through callbacks. createInstance puts the optional min and max dates in the arguments bundle,
 * but keeps the start date and listeners as plain fields. onCreateDialog reads both to build the
 * picker and its Clear, Cancel and Set buttons. Set turns the picker's fields into a LocalDate for
 * the date callback, and Clear appears only when a clear callback was given. Every dismissal,
 * including the forced one on pause, ends in onDismissListener.
 */
package uk.co.zalbezo.design.views.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.time.LocalDate
import java.time.ZoneId
import uk.co.zalbezo.design.R

class ATDatePickerDialog : DialogFragment() {

    /**
     * Date the picker opens on; null means today in the device's default zone.
     */
    var startDate: LocalDate? = null
    /**
     * Must be set before Set is pressed, since reading an unset lateinit property throws.
     */
    private lateinit var onDatePickedListener: (LocalDate) -> Unit
    private var clearDialogListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    fun setOnDatePickedListener(onDatePickedListener: (LocalDate) -> Unit) {
        this.onDatePickedListener = onDatePickedListener
    }

    fun setClearDialogListener(clearDialogListener: (() -> Unit)?) {
        this.clearDialogListener = clearDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val minDate = arguments?.getSerializable(KEY_MIN_DATE) as LocalDate?
        val maxDate = arguments?.getSerializable(KEY_MAX_DATE) as LocalDate?

        val startingDate = startDate ?: LocalDate.now()

        // The null listener leaves date delivery to the Set button below. The month is shifted to
        // the picker's zero-based form, so March (3) becomes 2.
        val dialog = DatePickerDialog(
            requireContext(),
            R.style.calendarTheme,
            null,
            startingDate.year,
            startingDate.monthValue - 1,
            startingDate.dayOfMonth
        )

        val datePicker = dialog.datePicker

        // Each bound is applied as epoch milliseconds at the start of that day in the device's
        // zone, through toEpochMillis.
        minDate?.let { min ->
            datePicker.minDate = min.toEpochMillis()
        }

        maxDate?.let { max ->
            datePicker.maxDate = max.toEpochMillis()
        }

        clearDialogListener?.let { clearListener ->
            dialog.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                "Clear",
            ) { _, _ -> clearListener() }
        }

        // With a null listener, tapping Cancel only closes the dialog; the only callback it
        // triggers is onDismissListener.
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            "Cancel",
            null as DialogInterface.OnClickListener?
        )

        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            "Set",
        ) { _, _ ->
            // DatePicker months are zero-based
            val date = LocalDate.of(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
            onDatePickedListener(date)
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.let { it() }
    }

    override fun onPause() {
        super.onPause()

        // Because the dialog dismisses on every pause, the picker never survives backgrounding or
        // recreation, and each such close also fires onDismissListener.
        dismiss()
    }

    private fun LocalDate.toEpochMillis(): Long {
        return this.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    companion object {

        private const val KEY_MIN_DATE = "minDateKey"
        private const val KEY_MAX_DATE = "maxDateKey"

        fun createInstance(
                onDatePickedListener: (LocalDate) -> Unit,
                clearDialog: (() -> Unit)?,
                startDate: LocalDate?,
                minDate: LocalDate?,
                maxDate: LocalDate?
        ): ATDatePickerDialog {
            val dialog = ATDatePickerDialog()
            val bundle = Bundle()
            bundle.putSerializable(KEY_MIN_DATE, minDate)
            bundle.putSerializable(KEY_MAX_DATE, maxDate)
            dialog.arguments = bundle
            dialog.startDate = startDate
            dialog.setOnDatePickedListener(onDatePickedListener)
            dialog.setClearDialogListener(clearDialog)
            return dialog
        }
    }
}
