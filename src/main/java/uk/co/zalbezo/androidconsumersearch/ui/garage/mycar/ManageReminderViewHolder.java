/*
 * Holds the preference text and switch of one reminder row; inflate stores it in the row's tag so
 * each later bind reuses these views without looking them up again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class ManageReminderViewHolder {

    public TextView reminderPreference;
    public SwitchCompat reminderSwitch;

    public TextView getReminderPreference() {
        return reminderPreference;
    }

    public SwitchCompat getReminderSwitch() {
        return reminderSwitch;
    }

    public void setReminderPreference(TextView reminderPreference) {
        this.reminderPreference = reminderPreference;
    }

    public void setReminderSwitch(SwitchCompat reminderSwitch) {
        this.reminderSwitch = reminderSwitch;
    }
}
