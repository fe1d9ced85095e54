package uk.co.zalbezo.androidconsumersearch.service.mycar;

import android.app.IntentService;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.mycar.ProgressBarStatus;
import uk.co.zalbezo.androidconsumersearch.domain.mycar.RemindersNotification;
import uk.co.zalbezo.androidconsumersearch.domain.mycar.json.MyCarContainer;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.PreferencesProvider;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationDelegate;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils;

/**
 * Runs once per scheduler alarm on a worker thread and must release the wake lock taken by
 * NotificationScheduler.
 */
public class MyCarSchedulingService extends IntentService {

    private EventBus eventBus;
    private NotificationDelegate notificationDelegate;

    public MyCarSchedulingService() {
        super("MyCarSchedulingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = ((ConsumerSearchApplication)getApplication()).getEventBus();
        notificationDelegate = ((ConsumerSearchApplication)getApplication()).getNotificationDelegate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppPreferences appPreferences = ((PreferencesProvider)getApplication()).getApplicationPreferences();
        // A blank database id counts as signed out, so the daily alarm is stopped and nothing is
        // shown.
        if (StringUtils.isNotBlank(new UserCredentials(appPreferences).getUrsDatabaseId())) {
            processMyCarReminders(intent);
            // The out-of-market notification is shown on every run for signed-in users, after the
            // reminders.
            notifyOutOfMarket(intent);
        } else {
            eventBus.activateSystemEvent(SystemEvent.STOP_SCHEDULER);
            // Releases the wake lock taken when the alarm started this service.
            NotificationScheduler.completeWakefulIntent(intent);
        }
    }

    private void notifyOutOfMarket(Intent intent) {
        if (notificationDelegate != null) {
            notificationDelegate.showOutOfMarketNotification();
            // completeWakefulIntent may run twice in the signed-in path, once here and once in
            // processMyCarReminders.
            NotificationScheduler.completeWakefulIntent(intent);
        }
    }

    private void processMyCarReminders(Intent intent) {

        try {
            AppPreferences appPreferences = ((ConsumerSearchApplication)getApplication()).getApplicationPreferences();

            if (appPreferences != null) {
                List<MyCarContainer> myCarList = appPreferences.getMyCarListFromStorage();

                if (myCarList != null && !myCarList.isEmpty()) {

                    List<MyCarContainer> myCarsNeedingValuationUpdates = new ArrayList<>();
                    List<RemindersNotification> remindersNotifications = new ArrayList<>();

                    for (MyCarContainer car : myCarList) {

                        // Cars without reminders or with a zero badge count are skipped for
                        // reminder notifications but still checked for valuation age.
                        if (car.hasAnyReminders() && car.getBadgeCount() > 0) {
                            RemindersNotification remindersNotification = buildRemindersNotification(car);

                            if (remindersNotification != null) {
                                remindersNotifications.add(remindersNotification);
                            }
                        }

                        // Valuation updates depend only on the last modified time, independent of
                        // reminder state.
                        if (ATDateUtils.is90DaysFromNow(car.getTimeLastModified())) {
                            myCarsNeedingValuationUpdates.add(car);
                        }
                    }

                    if (notificationDelegate != null) {
                        if (!remindersNotifications.isEmpty()) {
                            notificationDelegate.showRemindersNotification(remindersNotifications);
                        }

                        if (!myCarsNeedingValuationUpdates.isEmpty()) {
                            notificationDelegate.showValuationUpdateNotification(myCarsNeedingValuationUpdates);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Failures are logged rather than rethrown so the finally block always releases the
            // wake lock.
            Crashlytics.logException(e);
        } finally {
            NotificationScheduler.completeWakefulIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus = null;
        notificationDelegate = null;
    }

    /**
     * Builds a RemindersNotification object populated with
     * reminders that are due activation.
     * @param car MyCarContainer
     * @return RemindersNotification populated with Reminder dates due for activation
     */
    private RemindersNotification buildRemindersNotification(MyCarContainer car) {
        // Offsets in days before a reminder date on which the user is notified, e.g. 1, 7 and 30.
        List<Integer> reminderDays = new ArrayList<>();
        if (car.hasOneDayReminders()) {
            reminderDays.add(1);
        }
        if (car.hasSevenDayReminders()) {
            reminderDays.add(7);
        }
        if (car.hasThirtyDayReminders()) {
            reminderDays.add(30);
        }

        List<RemindersNotification.DetailedReminderDate> detailedReminders =
                new ArrayList<>();

        RemindersNotification remindersNotification = null;

        // check each reminder
        for (MyCarContainer.ReminderDate reminderDate : car.getReminderDates()) {
            // check the status
            if (isReminderActive(reminderDate)) {
                // This reminder is active, notify the user if notifications with this offset are due today
                if (isReminderDueToday(reminderDays, reminderDate.getDate())) {
                    detailedReminders.add(new RemindersNotification.DetailedReminderDate(car.getTitle(), reminderDate.getType(), car.getId()));
                }
            }
        }

        // Returns null when no reminder is due today, and callers skip it.
        if (!detailedReminders.isEmpty()) {
            remindersNotification = new RemindersNotification();
            remindersNotification.setCar(car);
            remindersNotification.setReminderDates(detailedReminders);
        }

        return remindersNotification;
    }

    /**
     * Based on a list of the days required for the reminder notification,
     * check if it's required today.
     *
     * Each item in the reminderDays date list represents the days before the
     * activation date we need to send the reminder e.g 1 day before activation.
     *
     * @param reminderDays the list of days offsets we're interested in.
     * @param reminderDate the reminder date we're interested in.
     * @return boolean, true if reminder is required TODAY else false.
     */
    private boolean isReminderDueToday(List<Integer> reminderDays, Date reminderDate) {
        // One Calendar is reused; setTime resets it each iteration so offsets do not accumulate.
        Calendar expiryDateCal = Calendar.getInstance();

        for (Integer day : reminderDays) {
            expiryDateCal.setTime(reminderDate);
            // subtract X days to get the date in this
            // loop iteration that we're interested in.
            expiryDateCal.add(Calendar.DAY_OF_YEAR, -day);
            // True when, for instance, the reminder date is 8 March and today is 1 March with the
            // 7-day offset enabled.
            if (ATDateUtils.isToday(expiryDateCal)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check whether the reminder should be activated based on the status and
     * if reminders are enabled.
     *
     * @param reminderDate ReminderDate
     * @return boolean true if reminder is active
     */
    private boolean isReminderActive(MyCarContainer.ReminderDate reminderDate) {

        ProgressBarStatus status = reminderDate.getStatus();
        // NOTE: reminders are only activated for a RED or AMBER status.
        return reminderDate.isRemindersEnabled() && (status == ProgressBarStatus.RED || status == ProgressBarStatus.AMBER);
    }
}
