/*
 * Lists a car's reminder dates, one row each, and delegates row creation and binding to
 * ManageReminderRowBinder, passing every row the shared event bus. The row count and items are
 * read from the current car on each call, so after setCar the next rebind shows the new car's
 * reminders.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;

public class ManageRemindersAdapter extends BaseAdapter {

    public final ManageReminderRowBinder rowBinder;
    public final EventBus bus;
    public MyCar car;

    public LayoutInflater inflater;

    public ManageRemindersAdapter(MyCar car, Context context, EventBus bus) {
        this.car = car;
        this.bus = bus;
        inflater = LayoutInflater.from(context);
        rowBinder = new ManageReminderRowBinder();
    }

    @Override
    public int getCount() {
        return car.getReminderDates().size();
    }

    @Override
    public Object getItem(int i) {
        return car.getReminderDates().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled row without a holder tag is rebuilt, because bind casts the tag to the
        // holder.
        if (row == null || row.getTag() == null) {
            row = rowBinder.inflate(inflater, parent);
        }

        ReminderDate reminderDate = (ReminderDate) getItem(i);
        // Maps the date's type to the Reminder entry that holds the two text resources bind
        // chooses between.
        Reminder reminderName = Reminder.lookupByName(reminderDate.getType());

        // Uses the row's own context and passes the position as the index, which the toggle
        // listener later uses to find this date in the car.
        rowBinder.bind(row.getContext(), (ManageReminderViewHolder) row.getTag(), car, reminderDate,
                reminderName, i, bus);

        return row;
    }

    public void setCar(MyCar car) {
        this.car = car;
    }
}
