/*
 * Shows a platform date picker as a dialog fragment. restoreState loads its settings, the future
 * date limit and the reminder date, from either the arguments or saved state. The dialog opens on
 * the reminder's date, or on today if there is none. The chosen day goes back to listeners as an
 * event on the application's event bus rather than through a callback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

/**
 * A date picker that starts on the reminder's date (or today) and fires {@link SystemEvent#DATE_SELECTED} with the
 * chosen date under {@link EventKey#DATE}.
 */
public class ATDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Whether dates after today are refused, as for a registration date
     */
    protected boolean noFutureDates;

    /**
     * When present, its date is the day the picker opens on; a null reminder or a null date opens
     * on today.
     */
    protected ReminderDate reminderDate;

    private EventBus eventBus;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        eventBus = ((ConsumerSearchApplication) context.getApplicationContext()).getEventBus();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        restoreState(savedInstanceState);

        // Today in the default time zone, used as is when there is no reminder date.
        Calendar calendar = Calendar.getInstance();
        Date date = reminderDate != null ? reminderDate.getDate() : null;
        if (date != null) {
            calendar.setTime(date);
        }
        // Months are zero-based in both Calendar and the picker, so the month passes through
        // unchanged.
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (noFutureDates) {
            // The limit is the current moment, so today can still be chosen but no later day.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes every field before the set, so the Date sent is midnight local time at
        // the start of the chosen day. For month 2 and day 5 it is the first instant of 5 March in
        // that year.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        // Nothing is sent when the dialog has not been attached.
        if (eventBus != null) {
            eventBus.activateSystemEvent(SystemEvent.DATE_SELECTED, EventBus.createEventParam(EventKey.DATE, calendar.getTime()));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(DialogBuilder.KEY_NO_FUTURE_DATES, noFutureDates);
        // The reminder date is stored even when null; its key then exists, so restoreState sets
        // the field back to null.
        outState.putSerializable(DialogBuilder.KEY_REMINDER_DATE, reminderDate);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            noFutureDates = savedInstanceState.getBoolean(DialogBuilder.KEY_NO_FUTURE_DATES, noFutureDates);
            // Replaced only when the key is present, so arguments without a reminder keep any
            // value set earlier.
            if (savedInstanceState.containsKey(DialogBuilder.KEY_REMINDER_DATE)) {
                reminderDate = (ReminderDate) savedInstanceState.getSerializable(DialogBuilder.KEY_REMINDER_DATE);
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Reads the arguments into the fields at once, the same way onCreateDialog reads saved
        // state.
        restoreState(args);
    }
}
