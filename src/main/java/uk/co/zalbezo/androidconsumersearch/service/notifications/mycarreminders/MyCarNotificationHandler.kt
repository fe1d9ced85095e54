/*
 * Posts one reminder notification for each due reminder date of each car in the signed-in user's
 * stored garage. processNotification first checks for a non-blank database id.
 * sendReminderNotifications then reads the stored car list and uses buildRemindersNotification to
 * keep only dates that pass isReminderUrgent and isReminderDueToday. It formats text per reminder
 * type, sends each notification through the factory and tracks it.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import android.app.Application
import org.apache.commons.lang3.StringUtils
import java.util.Calendar
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.RemindersNotification
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ProgressBarStatus
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.notifications.ATNotificationHandler
import uk.co.zalbezo.androidconsumersearch.util.isToday

class MyCarNotificationHandler(val application: Application) : ATNotificationHandler {

    /**
     * The cast throws ClassCastException at construction if the Application passed in is not a
     * ConsumerSearchApplication.
     */
    private val consumerSearchApplication = application as ConsumerSearchApplication
    private val notificationFactory = consumerSearchApplication.notificationFactory

    /**
     * Returns true whether or not any reminder was sent, including when the user is signed out.
     */
    override fun processNotification(): Boolean {
        //check the user is logged in
        val preferences = consumerSearchApplication.applicationPreferences
        val userCredentials = UserCredentials(preferences)
        // A null, empty or whitespace-only ursDatabaseId skips all reminders.
        if (StringUtils.isNotBlank(userCredentials.ursDatabaseId)) {
            sendReminderNotifications()
        }
        return true
    }

    private fun sendReminderNotifications(): Map<*, *>? {
        val preferences = consumerSearchApplication.applicationPreferences

        val deviceToken: MutableMap<Any, Any> = mutableMapOf()
        //check the user has added cars to their garage
        try {
            if (preferences != null) {
                val myCarList = preferences.myCarListFromStorage
                if (myCarList != null) {
                    if (myCarList.isNotEmpty()) {
                        val notificationList: MutableList<RemindersNotification> = mutableListOf()

                        //Filter out the non reminders
                        for (car in myCarList) {
                            // Only cars with reminders and a positive badge count are examined.
                            // buildRemindersNotification returns null for a car with no date due
                            // today, and that car is left out.
                            if (car.hasAnyReminders() && car.getBadgeCount() > 0) {
                                val remindersNotification = buildRemindersNotification(car)
                                remindersNotification?.let { notificationList.add(it) }
                            }
                        }
                        if (notificationList.isNotEmpty()) {
                            var reminderNotification: MyCarReminderNotification
                            var contentText: String
                            for (remindersNotification in notificationList) {
                                // A null reminderDates list sends nothing for that car.
                                remindersNotification.reminderDates?.let {
                                    for (reminderDate in it) {
                                        val reminderType =
                                            MyCarReminderType.fromString(reminderDate.reminderType)
                                        // The text is reset for each date so text from the
                                        // previous reminder is not carried over.
                                        contentText = ""
                                        when (reminderType) {
                                            MyCarReminderType.MOT -> {
                                                val stringId = reminderType.contentTextId
                                                // daysRemaining is passed twice: first as the
                                                // quantity that selects the plural form, then as a
                                                // format argument. In English, for example, 1 picks
                                                // the one form and 7 the other form. The trailing
                                                // literal is the third format argument.
                                                contentText = consumerSearchApplication.resources.getQuantityString(
                                                    stringId,
                                                    reminderDate.daysRemaining,
                                                    reminderDate.makeModel,
                                                    reminderDate.daysRemaining,
                                                    "\uD83D\uDEE0"
                                                )
                                            }

                                            MyCarReminderType.TAX -> {
                                                val stringId = reminderType.contentTextId
                                                contentText = consumerSearchApplication.resources.getQuantityString(
                                                    stringId,
                                                    reminderDate.daysRemaining,
                                                    reminderDate.makeModel,
                                                    reminderDate.daysRemaining
                                                )
                                            }

                                            MyCarReminderType.WARRANTY -> {
                                                val stringId = reminderType.contentTextId
                                                // WARRANTY, SERVICE and INSURANCE point at plain
                                                // string resources, so getString is used with no
                                                // quantity. The arguments must follow the
                                                // placeholder order of each resource.
                                                contentText = consumerSearchApplication.resources.getString(stringId,
                                                    reminderDate.makeModel,
                                                    reminderDate.displayableDate,
                                                    "\uD83D\uDDD3\uFE0F")
                                            }

                                            MyCarReminderType.SERVICE -> {
                                                val stringId = reminderType.contentTextId
                                                contentText = consumerSearchApplication.resources.getString(stringId,
                                                    reminderDate.makeModel,
                                                    "\uD83D\uDEE0")
                                            }

                                            MyCarReminderType.INSURANCE -> {
                                                val stringId = reminderType.contentTextId
                                                // Here the literal comes before the date, the
                                                // reverse of WARRANTY.
                                                contentText = consumerSearchApplication.resources.getString(stringId,
                                                    "\uD83D\uDE48",
                                                    reminderDate.displayableDate)
                                            }

                                            else -> {
                                                // For an unrecognised type the text stays empty and
                                                // the title is null, yet a notification is still
                                                // built and sent below.
                                                LogFactory.e("My car reminder type not recognised")
                                            }
                                        }
                                        reminderNotification =
                                            MyCarReminderNotification(reminderType,
                                                reminderType?.contentTitle,
                                                contentText,
                                                application,
                                                remindersNotification.car)
                                        // Each reminder date is sent under its own
                                        // notificationTag.
                                        notificationFactory.sendNotification(reminderDate.notificationTag,
                                            notificationFactory.buildNotification(
                                                reminderNotification))
                                        if (reminderType != null) {
                                            val eventBus = consumerSearchApplication.eventBus
                                            // Tracked as a view, not a click, and only for
                                            // recognised types.
                                            reminderType.trackNotification(eventBus, false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            LogFactory.crashlyticsNonFatal(exception)
        }
        return deviceToken
    }

    /**
     * Returns a RemindersNotification holding the car and its qualifying dates, or null when none
     * qualify.
     */
    private fun buildRemindersNotification(myCar: MyCar): RemindersNotification? {
        var remindersNotification: RemindersNotification? = null

        //Setup the reminder dates required for notification

        val reminderInterVals: MutableList<Int> = mutableListOf()
        // Intervals are days before a reminder date on which to notify. With all three flags set
        // the list is [1, 7, 30].
        if (myCar.oneDayReminders) {
            reminderInterVals.add(1)
        }
        if (myCar.sevenDayReminders) {
            reminderInterVals.add(7)
        }
        if (myCar.thirtyDayReminders) {
            reminderInterVals.add(30)
        }

        //Filter reminder dates to set up notification
        val filteredReminderDates: MutableList<RemindersNotification.DetailedReminderDate> = mutableListOf()
        for (reminderDate in myCar.reminderDates) {
            // A date qualifies only when it is urgent and one of the intervals before it falls on
            // today.
            if (isReminderUrgent(reminderDate) && isReminderDueToday(reminderInterVals,
                    reminderDate.getDate())) {
                filteredReminderDates.add(RemindersNotification.DetailedReminderDate(myCar.make,
                    myCar.model,
                    reminderDate.type,
                    reminderDate.getDate(),
                    myCar.myCarId))
            }
        }
        if (filteredReminderDates.isNotEmpty()) {
            //Build up the notification object using the filtered data
            remindersNotification = RemindersNotification()
            remindersNotification.car = myCar
            remindersNotification.reminderDates = filteredReminderDates
        }
        return remindersNotification
    }

    /**
     * Subtracts each interval from the reminder date and reports whether any result is today. For
     * a date on the 10th with intervals [1, 7] it checks the 9th and the 3rd. A null date or an
     * empty interval list gives false.
     */
    private fun isReminderDueToday(reminderInterVals: List<Int>, reminderDate: Date?): Boolean {
        if (reminderDate != null) {
            val christmasCalendar = Calendar.getInstance()
            for (day in reminderInterVals) {
                // The calendar is reset to the reminder date before each subtraction. Without this
                // the offsets would pile up, testing 1 and then 8 days back instead of 1 and 7.
                christmasCalendar.time = reminderDate
                christmasCalendar.add(Calendar.DAY_OF_YEAR, -day)
                if (christmasCalendar.isToday()) {
                    return true
                }
            }
        }
        return false
    }

    private fun isReminderUrgent(reminderDate: ReminderDate): Boolean {
        val validationStatus = reminderDate.getStatus()
        // Comparing to true makes a null status count as not urgent. Only RED or AMBER statuses
        // with reminders enabled pass.
        return reminderDate.remindersEnabled && (validationStatus?.equals(ProgressBarStatus.RED) == true || validationStatus?.equals(
            ProgressBarStatus.AMBER) == true)
    }
}
