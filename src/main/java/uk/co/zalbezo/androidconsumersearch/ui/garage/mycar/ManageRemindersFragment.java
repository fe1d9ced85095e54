/*
 * Edits a car's reminder settings on a working copy and passes both the unchanged and the edited
 * car to MyCarHelper.updateCar when the screen is dismissed, when an UPDATE_REMINDERS event
 * arrives, or when the fragment is destroyed. onCreate takes the car from the arguments and copies
 * it, or restores both cars from saved state. onCreateView lists the per-reminder rows through
 * ManageRemindersAdapter, and onViewCreated labels and binds three fixed 30, 7 and 1 day toggles
 * that write into the edited copy. Both cars are written out on state save, so edits survive
 * re-creation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;

public class ManageRemindersFragment extends BaseFragment {

    /**
     * Snapshot taken before editing, kept apart from editedCar so updateCar receives both
     * versions.
     */
    public MyCar originalCar;
    public MyCar editedCar;
    /**
     * Applies the edits, hides the keyboard if the view still exists, pops the back stack, then
     * fires an event asking navigation to refresh.
     */
    public View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyCarHelper.updateCar(originalCar, editedCar, getEventBus());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            getActivity().getFragmentManager().popBackStack();
            fireEvent(SystemEvent.FORCE_NAVIGATION_UPDATE);
        }
    };

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Registers for UPDATE_REMINDERS, the one event onEvent handles.
        return Collections.singletonList(SystemEvent.UPDATE_REMINDERS);
    }

    public final TextView getRowPreference(int id) {
        // Finds the container row by id, then the preference text inside it, so the id must name a
        // row that contains reminder_preference.
        return (TextView) findViewById(id).findViewById(R.id.reminder_preference);
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getPageTitle());
    }

    public final void bindToggles() {
        // Variables are named by day count: preference30 is row preference1 and preference1 is row
        // preference3.
        View preference30 = findViewById(R.id.preference1);
        View preference7 = findViewById(R.id.preference2);
        View preference1 = findViewById(R.id.preference3);

        SwitchCompat switch30 = (SwitchCompat) preference30.findViewById(R.id.reminder_switch);
        SwitchCompat switch7 = (SwitchCompat) preference7.findViewById(R.id.reminder_switch);
        SwitchCompat switch1 = (SwitchCompat) preference1.findViewById(R.id.reminder_switch);

        TextView preference1Name = (TextView) preference30.findViewById(R.id.reminder_preference);
        TextView preference2Name = (TextView) preference7.findViewById(R.id.reminder_preference);
        TextView preference3Name = (TextView) preference1.findViewById(R.id.reminder_preference);

        // With no edited car, the switches get no listener and keep their layout state.
        if (editedCar != null) {
            // Each listener gets the edited copy, so a toggle changes only the copy until
            // updateCar runs; because setChecked follows, restoring a state that differs from the
            // switch's current one fires the listener.
            switch30.setOnCheckedChangeListener(new MyCarReminderToggleListener(getActivity(), MyCarReminderToggleListener.ReminderTime.THIRTY_DAY_REMINDER, editedCar, getEventBus(), preference1Name));
            switch30.setChecked(editedCar.getThirtyDayReminders());

            switch7.setOnCheckedChangeListener(new MyCarReminderToggleListener(getActivity(), MyCarReminderToggleListener.ReminderTime.SEVEN_DAY_REMINDER, editedCar, getEventBus(), preference2Name));
            switch7.setChecked(editedCar.getSevenDayReminders());

            switch1.setOnCheckedChangeListener(new MyCarReminderToggleListener(getActivity(), MyCarReminderToggleListener.ReminderTime.ONE_DAY_REMINDER, editedCar, getEventBus(), preference3Name));
            switch1.setChecked(editedCar.getOneDayReminders());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // On first creation the edits go to the copy that createCopy returns; on re-creation both
        // saved cars are restored, so earlier edits are kept.
        if (savedInstanceState == null) {
            originalCar = (MyCar) args.get("keyMyCar");
            editedCar = originalCar.createCopy();
        } else {
            originalCar = (MyCar) savedInstanceState.get("keyCarBeforeChanges");
            editedCar = (MyCar) savedInstanceState.get("keyCarAfterChanges");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_manage_reminders, container, false);
        View header = inflater.inflate(R.layout.manage_reminders_list_header, null);
        ListView listView = (ListView) layout.findViewById(R.id.reminders_list);
        // The header is added before setAdapter, which older ListView versions require, and is
        // marked not selectable.
        listView.addHeaderView(header, null, false);
        // The adapter binds to the edited copy, so the row switches write into it as well.
        listView.setAdapter(new ManageRemindersAdapter(editedCar, getActivity(), getEventBus()));

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Edits are also applied on destruction; the fields are then null, so the done listener is
        // cleared too.
        MyCarHelper.updateCar(originalCar, editedCar, getEventBus());
        originalCar = null;
        editedCar = null;
        doneClickListener = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> attributes) {
        if (event == SystemEvent.UPDATE_REMINDERS) {
            // Applies the edits and pops the screen like the done listener, but without hiding the
            // keyboard or firing the navigation update.
            MyCarHelper.updateCar(originalCar, editedCar, getEventBus());
            getActivity().getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys match the ones onCreate reads when savedInstanceState is not null.
        bundle.putSerializable("keyCarBeforeChanges", originalCar);
        bundle.putSerializable("keyCarAfterChanges", editedCar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View dismissArea = findViewById(R.id.dismiss_area);
        Object currentUserEmailAddress = getApplication().getApplicationPreferences().getUserEmailAddress();
        // The stored address is formatted into an HTML string resource and rendered through
        // Html.fromHtml, so markup in the resource shows as styled text.
        Spanned emailMessage = Html.fromHtml(getResources().getString(R.string.reminder_email_address, currentUserEmailAddress));
        getTextView(R.id.email_reminder_address).setText(emailMessage);
        // The three fixed rows share one row layout, so their labels are set here, and bindToggles
        // runs afterwards on the labelled views.
        getRowPreference(R.id.preference1).setText(R.string.thirty_days_before);
        getRowPreference(R.id.preference2).setText(R.string.seven_days_before);
        getRowPreference(R.id.preference3).setText(R.string.one_day_before);
        bindToggles();
        // The dismiss area is optional; only when it is found does tapping it run the done
        // listener.
        if (dismissArea != null) {
            dismissArea.setOnClickListener(doneClickListener);
        }
    }
}
