/*
 * Schedules a daily wake-up that starts MyCarSchedulingService. startScheduler sets an inexact
 * repeating RTC_WAKEUP alarm that fires this receiver about once a day from the next 9:00, and it
 * enables ATBootReceiver. stopScheduler cancels the matching PendingIntent and disables that
 * receiver again. Each alarm broadcast reaches onReceive, which starts the service while holding a
 * wake lock. The service must call completeWakefulIntent to release that lock.
 */
package uk.co.zalbezo.androidconsumersearch.service.mycar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

import uk.co.zalbezo.androidconsumersearch.service.receiver.ATBootReceiver;

public class NotificationScheduler extends WakefulBroadcastReceiver {

    /**
     * These fields belong to one receiver instance; stopScheduler rebuilds them from the context
     * before cancelling the alarm.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    /**
     * Method to start the Alarm Scheduler
     */
    public void startScheduler(Context context) {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent notificationScheduler = new Intent(context, NotificationScheduler.class);

        // Request code 0 and an equal Intent yield the same PendingIntent here and in
        // stopScheduler, which is what lets cancel find this alarm.
        pendingIntent = PendingIntent.getBroadcast(context, 0,
            notificationScheduler, 0);

        Calendar calendar = getCurrentDate();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);

        Calendar currentDate = getCurrentDate();


        // If 9:00 today has already passed, the first trigger moves to tomorrow: at 14:30 it is
        // 9:00 the next day, while at 8:15 it is 9:00 today.
        if(currentDate.after(calendar)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Every 24 hours update, but inexact
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
            AlarmManager.INTERVAL_DAY, pendingIntent);

        // Restart service every time phone reboots
        ComponentName receiver = new ComponentName(context, ATBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
    }


    /**
     * Method to stop the notification scheduler
     */
    public void stopScheduler(Context context) {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(context, 0,
            new Intent(context, NotificationScheduler.class), 0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        ComponentName receiver = new ComponentName(context, ATBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MyCarSchedulingService.class);
        // startWakefulService keeps the device awake until the service calls completeWakefulIntent
        // with the intent it received.
        startWakefulService(context, serviceIntent);
    }

    /**
     * startScheduler calls this twice, once for the target time and once for the comparison, so a
     * subclass can supply a fixed clock.
     */
    protected Calendar getCurrentDate() {
        return Calendar.getInstance();
    }

}
