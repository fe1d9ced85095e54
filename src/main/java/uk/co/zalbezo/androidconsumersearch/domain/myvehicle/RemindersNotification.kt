/*
 * Holds a car and its reminder entries. Each DetailedReminderDate works out its display values
 * when it is built.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.util.convertDateToStandardFormat
import uk.co.zalbezo.androidconsumersearch.util.getDateDifference

class RemindersNotification {

    var car: MyCar? = null
    var reminderDates: List<DetailedReminderDate>? = null

    class DetailedReminderDate(
        private val make: String?,
        private val model: String?,
        val reminderType: String?,
        reminderDueDate: Date?,
        id: String?
    ) {
        val daysRemaining: Int
        val displayableDate: String = reminderDueDate.convertDateToStandardFormat()
        /**
         * Recomputed on each read. A null make or model shows as the text "null", e.g. "null
         * Focus".
         */
        val makeModel: String
            get() = "$make $model"
        /**
         * Joins with no separator, so id "7" and type "MOT" give "7MOT". Null elements become
         * empty strings.
         */
        val notificationTag: String = StringUtils.join(id, reminderType)

        init {

            // The current time is read once, so daysRemaining stays fixed after construction and
            // goes stale on long-lived objects.
            val currentDate = Date(Calendar.getInstance(Locale.UK).timeInMillis)
            daysRemaining = currentDate.getDateDifference(reminderDueDate)
        }
    }
}
