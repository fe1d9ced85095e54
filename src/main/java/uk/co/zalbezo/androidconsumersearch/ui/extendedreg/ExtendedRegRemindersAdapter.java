/*
 * Feeds reminder rows to a ListView and also handles its item clicks. getView shows one of two
 * things: the formatted date label with a clear icon, or the prompt with an add-date text. The
 * clear icon unselects the row and nulls the matching date on the shared MyCar. A row click finds
 * the MyCar ReminderDate whose type equals the row's enum name, hands it and the reminder to
 * ExtendedRegRemindersFragment, then opens a date picker.
 */
package uk.co.zalbezo.androidconsumersearch.ui.extendedreg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class ExtendedRegRemindersAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Raw list of ExtendedRegReminder, the same instance the fragment passes in, keeps and saves,
     * so changes here show there.
     */
    public List reminders;
    public FragmentActivity activity;
    public LayoutInflater inflater;
    public MyCar myCar;
    /**
     * Set by a row click, or restored by the fragment through setReminderData.
     */
    public ExtendedRegReminder selectedReminder;
    public FragmentManager fragmentManager;
    /**
     * The car's ReminderDate matching the last clicked row, or null when none matched.
     */
    public ReminderDate selectedDate;

    public static class ViewHolder {
        public ImageView placeholderIcon;
        public TextView reminderText;
        public ImageView reminderTextIcon;
        public TextView addDateText;
    }

    public ExtendedRegRemindersAdapter(FragmentActivity activity, MyCar car, FragmentManager fragmentManager, ArrayList<ExtendedRegReminder> reminders) {
        this.activity = activity;
        this.myCar = car;
        this.fragmentManager = fragmentManager;
        this.reminders = reminders;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return reminders.size();
    }

    @Override
    public Object getItem(int position) {
        return reminders.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0; onItemClick does not read the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExtendedRegReminder reminder = (ExtendedRegReminder) getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reminder_placeholder, parent, false);
        }
        // A fresh holder is built and the four views looked up on every call, recycled or not; it
        // only groups the views for this call.
        ViewHolder holder = new ViewHolder();

        holder.placeholderIcon = (ImageView) convertView.findViewById(R.id.placeholder_reminder_icon);
        holder.reminderText = (TextView) convertView.findViewById(R.id.reminder_text);
        holder.reminderTextIcon = (ImageView) convertView.findViewById(R.id.reminder_text_icon);
        holder.addDateText = (TextView) convertView.findViewById(R.id.reminder_text_add_date);

        if(reminder.isSelected()){
            holder.reminderText.setText(reminder.getSelectedText());
            holder.reminderText.setTextColor(ContextCompat.getColor(activity, R.color.ui_copy));
            holder.reminderTextIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_circle_cross_blue));
            holder.reminderTextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing walks the car's dates and nulls only the first entry whose type
                    // equals the enum name. The redraw from notifyDataSetChanged then shows the
                    // prompt text.
                    List<ReminderDate> dates = myCar.getReminderDates();
                    reminder.setSelected(false);
                    for(ReminderDate date: dates){
                        if(date.getType().equals(reminder.getReminderType().name())){
                            date.setDate(null);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });

        }else{
            holder.addDateText.setText(R.string.add_date);
            holder.reminderTextIcon.setImageDrawable(null);
            // A recycled view may still carry the clear listener from a selected row, so it is
            // removed and made unclickable here.
            holder.reminderTextIcon.setOnClickListener(null);
            holder.reminderTextIcon.setClickable(false);
            holder.reminderText.setTextColor(ContextCompat.getColor(activity, R.color.ui_copy));
            holder.reminderText.setText(reminder.getReminderText());
        }

        // Set in both branches so a recycled view never keeps another row's icon.
        holder.placeholderIcon.setBackground(ContextCompat.getDrawable(activity, reminder.getIconId()));

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a car the click does nothing, not even open the picker.
        if (myCar != null) {
            ExtendedRegRemindersFragment fragment = FragmentHelper.findFragment(activity.getSupportFragmentManager(), ExtendedRegRemindersFragment.class);

            // the list position counts the header view
            ExtendedRegReminder reminder = (ExtendedRegReminder) getItem(position - 1);
            List<ReminderDate> dates = myCar.getReminderDates();
            // Reset first so a row with no matching ReminderDate opens the picker with null, not
            // the previous row's date.
            selectedDate = null;
            selectedReminder = reminder;
            for(ReminderDate date: dates){
                if(date.getType().equals(reminder.getReminderType().name())){
                    selectedDate = date;
                    // The fragment receives the date and reminder only when a matching type is
                    // found.
                    fragment.setSelectedReminder(date);
                    fragment.setReminderData(selectedReminder);
                    break;
                }
            }

            // Runs whether or not a match was found.
            ATDialogFactory.showDatePickerDialog(fragmentManager, false, selectedDate);
        }
    }

    public void setReminderData(ExtendedRegReminder selectedReminder) {
        this.selectedReminder = selectedReminder;
    }

    /**
     * Used by the fragment to hand back the selection restored from saved state.
     */
    public void setSelectedReminder(ReminderDate selectedDate) {
        this.selectedDate = selectedDate;
    }
}
