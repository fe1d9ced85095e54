/*
 * Creates and fills reminder setting rows for a list. inflate builds a row and stores a
 * ManageReminderViewHolder in its tag, and bind later reads that holder to set the text, switch
 * visibility and toggle listener for one ReminderDate. The nested listener writes each switch
 * change back into the car's reminder list at a fixed index, records a tracking event and
 * recolours the preference text.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;

public class ManageReminderRowBinder {

    public static class ReminderToggleListener
            implements CompoundButton.OnCheckedChangeListener {

        /**
         * The listener keeps the car and index instead of the ReminderDate and looks the date up
         * when it fires, so the index must still be valid at that time.
         */
        public final MyCar car;
        public final int index;
        public final EventBus bus;
        public TextView preferenceView;
        public Context context;

        public ReminderToggleListener(Context context, MyCar car, int index,
                                      EventBus bus, TextView preferenceView) {
            this.car = car;
            this.index = index;
            this.bus = bus;
            this.preferenceView = preferenceView;
            this.context = context;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReminderDate date = car.getReminderDates().get(index);

            // The change is tracked before the flag is written to the date, and the text colour is
            // updated last.
            LinkTracker.trackManageReminder(bus, date, isChecked);
            date.setRemindersEnabled(isChecked);
            // Unchecked rows use the copy colour and checked rows use the title colour.
            preferenceView.setTextColor(context.getResources()
                    .getColor((!isChecked ? R.color.ui_copy : R.color.ui_title)));
        }
    }

    public void bind(
            Context context,
            ManageReminderViewHolder viewHolder,
            MyCar car,
            ReminderDate reminderDate,
            Reminder reminderName,
            int index,
            EventBus bus) {

        SwitchCompat reminderSwitch = viewHolder.getReminderSwitch();
        TextView reminderPreference = viewHolder.getReminderPreference();

        String reminderString;

        // A reminder with a date gets the receive text and a visible switch; without a date it
        // shows only the activate text and the switch is hidden.
        if (reminderDate.getDate() != null) {
            reminderString = context.getString(reminderName.receiveReminderResId);
            reminderSwitch.setVisibility(View.VISIBLE);
        } else {
            reminderString = context.getString(reminderName.activateReminderResId);
            reminderSwitch.setVisibility(View.GONE);
        }

        reminderPreference.setText(reminderString);
        // Setting the new listener first replaces a recycled switch's old one, so it cannot edit
        // another row's reminder; because setChecked follows, restoring a state that differs from
        // the switch's current one fires this listener, which tracks and writes the same flag.
        reminderSwitch.setOnCheckedChangeListener(new ReminderToggleListener(context, car, index, bus, viewHolder.getReminderPreference()));
        reminderSwitch.setChecked(reminderDate.getRemindersEnabled());
    }

    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.list_item_reminder_setting, parent, false);

        ManageReminderViewHolder viewHolder = new ManageReminderViewHolder();
        viewHolder.setReminderPreference((TextView) convertView.findViewById(R.id.reminder_preference));
        viewHolder.setReminderSwitch((SwitchCompat) convertView.findViewById(R.id.reminder_switch));
        // bind finds the row's views through this tag, so the adapter rebuilds any row that lacks
        // it.
        convertView.setTag(viewHolder);

        return convertView;
    }
}
