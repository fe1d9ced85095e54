/*
 * Runs as a scheduled job that posts local notifications about the user's stored cars, but only
 * for a user with a non-blank database id. A car with a positive badge count adds a reminders
 * entry for enabled red or amber reminders that fall due today at one of its 1, 7 or 30 day leads.
 * A car also joins a valuation list when ATDateUtils.is90DaysFromNow accepts its last-modified
 * time. Each non-empty list is shown with one delegate call, then an out-of-market notification
 * follows. All work runs before onStartJob returns.
 */
package uk.co.zalbezo.androidconsumersearch.service.mycar

import android.app.job.JobParameters
import android.app.job.JobService
import com.crashlytics.android.Crashlytics
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.mycar.ProgressBarStatus
import uk.co.zalbezo.androidconsumersearch.domain.mycar.RemindersNotification
import uk.co.zalbezo.androidconsumersearch.domain.mycar.json.MyCarContainer
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.service.PreferencesProvider
import uk.co.zalbezo.androidconsumersearch.ui.notification.LiveNotificationDelegate
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationDelegate
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils
import java.util.Calendar
import java.util.Date

class MyCarNotificationService : JobService() {
    private var notificationDelegate: NotificationDelegate? = null

    override fun onStartJob(params: JobParameters?): Boolean {
        notificationDelegate = LiveNotificationDelegate(application as ConsumerSearchApplication)
        val preferences = (application as? PreferencesProvider)?.applicationPreferences;


        // Nothing is shown unless the credentials built from preferences carry a non-blank
        // ursDatabaseId.
        if (StringUtils.isNotBlank(UserCredentials(preferences).ursDatabaseId)) {
            showCarNotifications()
            notifyOutOfMarket()
        }

        // Returning false tells the JobScheduler the work is already finished, so jobFinished is
        // never called.
        return false
    }

    private fun notifyOutOfMarket() {
        try {
            notificationDelegate?.showOutOfMarketNotification()
        } catch (e: Exception) {
            // Failures are logged rather than thrown, so an out-of-market error cannot end the
            // job.
            Crashlytics.logException(e)
        }
    }

    private fun showCarNotifications() {
        try {
            val preferences = (application as ConsumerSearchApplication).applicationPreferences

            if (preferences != null) {
                val myCars = preferences.myCarListFromStorage

                if (myCars != null && myCars.isNotEmpty()) {
                    val valuationCars = mutableListOf<MyCarContainer>()
                    val remindersNotification = mutableListOf<RemindersNotification>()

                    for (car in myCars) {
                        if (car.hasAnyReminders()) {
                            // A car needs both reminders and a positive badge count.
                            // buildRemindersNotification may still return null when no date is due
                            // today, and then the car adds nothing.
                            if (car.badgeCount > 0) {
                                buildRemindersNotification(car)?.let {remindersNotification.add(it)}
                            }
                        }

                        if (ATDateUtils.is90DaysFromNow(car.timeLastModified)) {
                            valuationCars.add(car)
                        }
                    }

                    notificationDelegate?.let{
                        if (remindersNotification.isNotEmpty()) {
                            it.showRemindersNotification(remindersNotification)
                        }

                        if (valuationCars.isNotEmpty()) {
                            it.showValuationUpdateNotification(valuationCars)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // One failing car aborts the whole reminders and valuation pass, but the exception is
            // only logged.
            Crashlytics.logException(e)
        }
    }

    /**
     * Turns the car's enabled lead times into a list (1, 7 and/or 30 days). It then keeps each
     * active reminder date that falls exactly one of those leads after today. Returns null when
     * nothing matches.
     */
    private fun buildRemindersNotification(car: MyCarContainer): RemindersNotification? {
        var remindersNotification: RemindersNotification? = null

        val reminderDays = mutableListOf<Int>()
        val detailedReminderDates: MutableList<RemindersNotification.DetailedReminderDate> = mutableListOf()

        if(car.hasOneDayReminders()) {
            reminderDays.add(1)
        }

        if(car.hasSevenDayReminders()) {
            reminderDays.add(7)
        }

        if(car.hasThirtyDayReminders()) {
            reminderDays.add(30)
        }

        for (reminderDate: MyCarContainer.ReminderDate in car.reminderDates) {
            if (isActiveReminder(reminderDate) && isReminderDueToday(reminderDays, reminderDate.date)) {
                detailedReminderDates.add(RemindersNotification.DetailedReminderDate(car.title, reminderDate.type, car.id))
            }
        }

        if (detailedReminderDates.isNotEmpty()) {
            remindersNotification = RemindersNotification().apply {
                this.car = car
                this.reminderDates = detailedReminderDates
            }
        }

        return remindersNotification
    }

    /**
     * Moves the date back by each buffer and checks whether the result is today. Example: a date
     * of the 10th with buffers [1, 7] tests the 9th, then the 3rd. An empty buffer list gives
     * false.
     */
    private fun isReminderDueToday(reminderBufferDays : List<Int>, date : Date): Boolean {
        val calendar : Calendar = Calendar.getInstance()

        for(bufferDays in reminderBufferDays) {
            // The time is reset on each pass so that shifts from earlier buffers don't add up.
            calendar.time = date
            calendar.add(Calendar.DAY_OF_YEAR, -bufferDays)

            if (ATDateUtils.isToday(calendar)) {
                return true
            }
        }

        return false
    }

    private fun isActiveReminder(reminderDate: MyCarContainer.ReminderDate): Boolean {
        val progressStatus = reminderDate.status

        // Reminders must be switched on and their status must be red or amber; any other status is
        // never notified.
        return reminderDate.isRemindersEnabled && (progressStatus == ProgressBarStatus.RED || progressStatus == ProgressBarStatus.AMBER)
    }

    /**
     * Returning false asks the scheduler not to retry the job after it is stopped.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

}
