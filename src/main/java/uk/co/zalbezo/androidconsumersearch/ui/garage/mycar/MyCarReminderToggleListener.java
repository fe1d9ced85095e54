/*
 * Handles the switch for one reminder lead time on a car. Each change records a tracking event,
 * writes the on or off state to the matching flag on the given MyCar, and recolours a status
 * label. The MyCar is changed in place and is not saved or sent anywhere by this listener, so the
 * object's holder sees the new flags.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;

/**
 * A simple listener for use with the My Car reminder toggles.
 *
 */

public class MyCarReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Each lead time maps to one tracking call and one setter in applyReminderToggle.
     */
    public enum ReminderTime {
        THIRTY_DAY_REMINDER, SEVEN_DAY_REMINDER, ONE_DAY_REMINDER
    }

    protected ReminderTime reminderTime;
    /**
     * The caller's object, changed in place rather than copied.
     */
    protected MyCar myCarAfterChanges;
    protected EventBus eventBus;

    public Context context;
    public TextView statusView;

    public MyCarReminderToggleListener(Context context, ReminderTime reminderTime, MyCar myCarAfterChanges, EventBus eventBus, TextView statusView) {
        this.reminderTime = reminderTime;
        this.myCarAfterChanges = myCarAfterChanges;
        this.eventBus = eventBus;
        this.context = context;
        this.statusView = statusView;
    }

    /**
     * Uses the lead time passed in rather than the field, so it can apply any of the three. It
     * tracks before setting the flag.
     */
    public final void applyReminderToggle(boolean reminderStatus, ReminderTime selectedReminderTime) {

        switch (selectedReminderTime) {

            case ONE_DAY_REMINDER:
                LinkTracker.track1DayReminderToggle(eventBus, reminderStatus);
                myCarAfterChanges.setOneDayReminders(reminderStatus);
                break;
            case SEVEN_DAY_REMINDER:
                LinkTracker.track7DayReminderToggle(eventBus, reminderStatus);
                myCarAfterChanges.setSevenDayReminders(reminderStatus);
                break;
            case THIRTY_DAY_REMINDER:
                LinkTracker.track30DayReminderToggle(eventBus, reminderStatus);
                myCarAfterChanges.setThirtyDayReminders(reminderStatus);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Example: turning the switch on tracks and stores true for this listener's lead time,
        // then colours the label ui_title; turning it off uses ui_copy.
        applyReminderToggle(isChecked, reminderTime);
        //Update the text colour to "on" or "off"
        statusView.setTextColor(context.getResources().getColor(isChecked ? R.color.ui_title : R.color.ui_copy));
    }
}
