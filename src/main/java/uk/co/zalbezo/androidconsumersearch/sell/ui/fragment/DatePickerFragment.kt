/*
 * Opens a platform date picker on a given date, or on today, and passes the chosen date back as a
 * Calendar. newInstance stores the starting date in the fragment arguments, and onCreateDialog
 * reads it back. onDateSet then hands the result to the listener set through
 * setDatePickedListener. With no listener set, the chosen date is dropped.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable

class DatePickerFragment: DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var datePickedListener: ((Calendar) -> Unit)? = null

    companion object {
        fun newInstance(selectedDate: Calendar): DatePickerFragment {
            return DatePickerFragment().apply {
                val args = Bundle()
                args.putSerializable(StorageKey.SELECTED_DATE_KEY, selectedDate)

                arguments = args
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()

        // With no arguments or no stored date this is null, and the dialog opens on today.
        val selectedDate = arguments?.getSerializable(StorageKey.SELECTED_DATE_KEY.name) as Calendar?

        val year = (selectedDate ?: calendar).get(Calendar.YEAR)
        // Calendar months are zero-based, and DatePickerDialog expects the same range.
        val month = (selectedDate ?: calendar).get(Calendar.MONTH)
        val day = (selectedDate ?: calendar).get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(requireContext(), this, year, month, day)
        // Caps the picker at the current moment, so future dates cannot be chosen.
        dialog.datePicker.maxDate = calendar.timeInMillis

        return dialog
    }


    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val dateSet = Calendar.getInstance()
        // Only year, month and day are replaced, so the time-of-day fields keep the values they
        // had when getInstance was called.
        dateSet.set(year, month, day)

        datePickedListener?.invoke(dateSet)
    }

    fun setDatePickedListener(listener: (Calendar) -> Unit) {
        datePickedListener = listener
    }

}
