/*
 * Screen listing five car reminders, where the user picks or clears a date for each and saves them
 * on the MyCar. The car and a flag choosing how the screen closes come from arguments. The
 * reminders list is built from the car or restored from saved state, then shared with the adapter,
 * which is also the row click listener. A row click makes the adapter call setSelectedReminder and
 * setReminderData here, and a DATE_SELECTED event then writes the date into that ReminderDate and
 * redraws the row. Save requests a car update when logged in, otherwise calls handleCarUpdate at
 * once; handleCarUpdate then closes the screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.extendedreg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarAddCarFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class ExtendedRegRemindersFragment extends BaseFragment {

    /**
     * Keys for arguments and saved state. KEY_SELECTED_REMINDER stores the ReminderDate and
     * KEY_REMINDER_DATA stores the ExtendedRegReminder.
     */
    private static final String KEY_REMINDERS = "keyReminders";
    private static final String KEY_MY_CAR = "keyMyCar";
    private static final String KEY_FROM_MY_CAR = "keyFromMyCar";
    private static final String KEY_REMINDER_DATA = "keyReminderData";
    private static final String KEY_SELECTED_REMINDER = "keySelectedReminder";

    public ExtendedRegRemindersAdapter adapter;
    public ArrayList reminders;
    public ReminderDate selectedDate;
    public ExtendedRegReminder selectedReminder;
    public Button saveButton;
    public MyCar car;
    public boolean fromMyCar;
    /**
     * If any ReminderDate has reminders enabled, all three lead-time flags are set true. If none
     * has, the flags keep whatever values the car already had.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (car != null) {

                LinkTracker.trackSaveAndContinue(getEventBus());
                List<ReminderDate> remindersForCar = car.getReminderDates();
                for(ReminderDate reminder: remindersForCar){
                    if(reminder.getRemindersEnabled()){
                        car.setOneDayReminders(true);
                        car.setSevenDayReminders(true);
                        car.setThirtyDayReminders(true);
                        break;
                    }
                }

                // Logged in, Save stays disabled until UPDATE_MY_CAR_COMPLETE reaches
                // handleCarUpdate, which enables it again. Logged out, handleCarUpdate gets only
                // the car, so no error message is present and the profile launch uses this local
                // car.
                if (userIsLoggedIn()) {
                    fireEvent(SystemEvent.REQUEST_UPDATE_MY_CAR, EventBus.createEventParam(EventKey.MY_CAR, car));
                    saveButton.setEnabled(false);
                } else {
                    handleCarUpdate(EventBus.createEventParam(EventKey.MY_CAR, car));
                }
            }
        }
    };
    /**
     * With the flag set, it pops one back-stack entry; otherwise MyCarHelper removes the earlier
     * fragments.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(fromMyCar){
                getFragmentManager().popBackStack();
            }else{
                MyCarHelper.removePreviousPartExFragments(getFragmentManager());
            }

        }
    };

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getPageTitle());
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Only these two events reach onEvent.
        return Arrays.asList(SystemEvent.DATE_SELECTED, SystemEvent.UPDATE_MY_CAR_COMPLETE);
    }

    /**
     * The order is fixed (MOT, tax, service, warranty, insurance), and list row i after the header
     * maps to index i. Only MOT is prefilled from the car; the other four start unselected even if
     * the car holds their dates.
     */
    public final ArrayList createDefaultReminders() {

        ArrayList remindersArray = new ArrayList<>();


        ExtendedRegReminder motReminder = new ExtendedRegReminder(R.drawable.ic_my_car_mot, "Enter MOT renewal date", ExtendedRegReminder.ReminderType.MOT);
        populateFromMotDate(motReminder);

        ExtendedRegReminder[] reminders = new ExtendedRegReminder[5];
        reminders[0] = motReminder;
        reminders[1] = new ExtendedRegReminder(R.drawable.ic_my_car_tax, "Enter tax expiry date", ExtendedRegReminder.ReminderType.TAX);
        reminders[2] = new ExtendedRegReminder(R.drawable.ic_my_car_service, "Enter next service date", ExtendedRegReminder.ReminderType.SERVICE);
        reminders[3] = new ExtendedRegReminder(R.drawable.ic_my_car_warranty, "Enter warranty renewal date", ExtendedRegReminder.ReminderType.WARRANTY);
        reminders[4] = new ExtendedRegReminder(R.drawable.ic_my_car_insurance, "Enter insurance renewal date", ExtendedRegReminder.ReminderType.INSURANCE);
        remindersArray.addAll(Arrays.asList(reminders));

        return remindersArray;
    }

    /**
     * With no car this does nothing, so it must run after onCreate has read the car from the
     * arguments. A fresh ReminderDate is the fallback when the car has no MOT entry. The reminder
     * is marked selected only if the found date is non-null.
     */
    public final void populateFromMotDate(ExtendedRegReminder motReminder) {
        if (car != null) {
            List<ReminderDate> reminderDates = car.getReminderDates();

            ReminderDate motDate = new ReminderDate();
            for(ReminderDate date: reminderDates){
                if(date.getType().equals(ExtendedRegReminder.ReminderType.MOT.name())){
                    motDate = date;
                    break;
                }
            }
            if(motDate.getDate() != null) {
                motReminder.changeTextForSelectedReminder(ATDateUtilsKt.convertDateToShortMonth(motDate.getDate()));
                motReminder.setSelected(true);
            }
        }
    }

    public final void updateSelectedDate(Date date){
        // Writes the request-format date into the ReminderDate from the last row click, which came
        // from the car's own list. selectedDate must be non-null here, so a row click must have
        // matched a date first.
        selectedDate.setDate(ATDateUtilsKt.convertDateForRequest(date));
    }

    /**
     * A null date unselects the row instead of formatting one; either way the adapter redraws
     * every row.
     */
    public final void applySelectedDate(Date date){
        if(date != null){
            selectedReminder.changeTextForSelectedReminder(ATDateUtilsKt.convertDateToShortMonth(date));
            selectedReminder.setSelected(true);
        }else{
            selectedReminder.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read before building the list because createDefaultReminders reads car.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.car = (MyCar) arguments.getSerializable(KEY_MY_CAR);
            this.fromMyCar = arguments.getBoolean(KEY_FROM_MY_CAR);
        }
        // On recreation the list and both selection fields come from saved state, while the car
        // still comes from the arguments.
        if(savedInstanceState != null){
            reminders = (ArrayList) savedInstanceState.getSerializable(KEY_REMINDERS);
            selectedDate = (ReminderDate) savedInstanceState.get(KEY_SELECTED_REMINDER);
            selectedReminder = (ExtendedRegReminder) savedInstanceState.get(KEY_REMINDER_DATA);
        }else{
            reminders = createDefaultReminders();
        }

        // The adapter gets the same list object, so redraws reflect changes made here.
        adapter = new ExtendedRegRemindersAdapter(getActivity(), car, getFragmentManager(), reminders);
        // The restored selection is passed on only when both halves were saved.
        if(selectedDate != null && selectedReminder != null){
            adapter.setReminderData(selectedReminder);
            adapter.setSelectedReminder(selectedDate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extended_reg_reminders, container, false);

        ListView view1 = (ListView) view.findViewById(R.id.extended_reg_list);

        View headerView = inflater.inflate(R.layout.extended_reg_reminders_header, null);
        // Passing false makes the header unselectable; it still takes list position 0, which
        // onItemClick subtracts.
        view1.addHeaderView(headerView, null, false);

        View footerView = inflater.inflate(R.layout.extended_reg_reminders_footer, null);
        view1.addFooterView(footerView, null, false);

        // Save lives in the footer, so it scrolls with the list rather than sitting in the main
        // layout.
        saveButton = (Button) footerView.findViewById(R.id.save_these_dates);
        saveButton.setOnClickListener(saveClickListener);

        // The dismiss area is optional, so its listener is attached only when the layout contains
        // it.
        View dismiss = view.findViewById(R.id.dismiss_area);
        if(dismiss != null){
            dismiss.setOnClickListener(dismissClickListener);
        }

        view1.setAdapter(adapter);
        // The adapter doubles as the item click listener, keeping selection state next to the row
        // data.
        view1.setOnItemClickListener(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires on destroy so navigation is refreshed after this screen goes away.
        fireEvent(SystemEvent.FORCE_NAVIGATION_UPDATE);
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> parameters) {
        switch (systemEvent) {
            case DATE_SELECTED:
                Date date = (Date) EventBus.getParameter(EventKey.DATE, parameters);
                // The date is stored on the car first, then the row label is updated; both use the
                // selection from the last row click.
                updateSelectedDate(date);
                applySelectedDate(date);
                break;

            case UPDATE_MY_CAR_COMPLETE:

                handleCarUpdate(parameters);
                break;
        }
    }

    public final void handleCarUpdate(Map<EventKey, Object> parameters) {
        // A non-blank network error shows a pop-up. Otherwise the profile screen is launched with
        // SAVE_CAR false and the car from the event. Either way Save is enabled again and the
        // screen closes.
        String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR,  parameters);
        if (StringUtils.isNotBlank(errorMessage)) {
            AndroidUtils.displayPopUpMessage(getActivity(), errorMessage, false);
        } else {
            MyCar updatedCar = (MyCar) EventBus.getParameter(EventKey.MY_CAR, parameters);
            Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.SAVE_CAR, false);
            params.put(EventKey.MY_CAR, updatedCar);
            fireEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, params);
        }
        saveButton.setEnabled(true);

        // With the flag unset the whole activity finishes; with it set, MyCarAddCarFragment is
        // removed and one entry is popped.
        if (!fromMyCar) {
            getActivity().finish();
        } else {
            FragmentHelper.removeFragments(getFragmentManager(), MyCarAddCarFragment.class);
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the list and the selection so chosen dates and a pending pick survive recreation.
        outState.putSerializable(KEY_REMINDERS, reminders);
        outState.putSerializable(KEY_SELECTED_REMINDER, selectedDate);
        outState.putSerializable(KEY_REMINDER_DATA, selectedReminder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved pop-up shows only on first creation, not after recreation.
        if (savedInstanceState == null) {
            AndroidUtils.displayPopUpMessage(getActivity(), "Your car has been saved", false);
        }
    }

    /**
     * Called by the adapter on a row click, together with setSelectedReminder.
     */
    public void setReminderData(ExtendedRegReminder reminder) {
        selectedReminder = reminder;
    }

    public void setSelectedReminder(ReminderDate date) {
        selectedDate = date;
    }
}
