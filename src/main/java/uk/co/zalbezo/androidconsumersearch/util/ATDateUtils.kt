/*
 * Formats and parses dates with fixed patterns in the UK locale, and answers age and
 * day-difference questions about millisecond timestamps. Each call builds a new SimpleDateFormat
 * or Calendar, so no formatter is shared between threads. Formatting uses the default time zone,
 * except the ISO helpers, which use UTC. Day comparisons work on calendars cut back to midnight.
 * The ATDateUtils object forwards to the extension functions for Java callers and adds the 7-day
 * and 90-day checks and a month count.
 */
package uk.co.zalbezo.androidconsumersearch.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Dates sent to and read from the services, e.g. "2024-03-01".
 */
val REQUEST_DATE_FORMAT = "yyyy-MM-dd"

/**
 * Date-times sent to and read from the account service, e.g. "2024-03-01T14:05:00".
 */
val URS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

private const val STANDARD_DATE_FORMAT = "dd/MM/yyyy"
private const val HOURS_AND_MINUTES_FORMAT = "HH:mm"
private const val SHORT_MONTH_FORMAT = "d MMM yyyy"
private const val LONG_MONTH_FORMAT = "d MMMM yyyy"
/**
 * The 'Z' is a quoted literal, not a zone offset, so the formatter must be set to UTC for the text
 * to be correct.
 */
private const val ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * Locale.UK keeps month names in English whatever the device language; the time zone is the device
 * default.
 */
private fun format(date: Date, pattern: String) = SimpleDateFormat(pattern, Locale.UK).format(date)

/**
 * Null for a null, blank or unparsable string.
 */
fun String?.getDate(format: String): Date? {
    // Blank input is refused before parsing, so an all-whitespace string gives null without
    // reaching the parser.
    if (isNullOrBlank()) {
        return null
    }
    return try {
        // DateFormat.parse reads from the start and ignores text after a match, e.g.
        // "2024-03-01xyz" with the request pattern still gives 1 March.
        SimpleDateFormat(format, Locale.UK).parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * "01/03/2024"; a null date gives an empty string.
 */
fun Date?.convertDateToStandardFormat(): String = this?.let { format(it, STANDARD_DATE_FORMAT) } ?: ""

/**
 * "14:05"; a null date gives an empty string.
 */
fun Date?.convertDateToHoursAndMinutes(): String = this?.let { format(it, HOURS_AND_MINUTES_FORMAT) } ?: ""

/**
 * Non-null receiver; the null-safe form that returns null lives in ATDateUtils.
 */
fun Date.convertDateForRequest(): String = format(this, REQUEST_DATE_FORMAT)

/**
 * "1 Mar 2024"; a null date gives an empty string.
 */
fun Date?.convertDateToShortMonth(): String = this?.let { format(it, SHORT_MONTH_FORMAT) } ?: ""

/**
 * "1 March 2024"; a null date gives an empty string.
 */
fun Date?.convertDateToLongMonth(): String = this?.let { format(it, LONG_MONTH_FORMAT) } ?: ""

/**
 * Uses the device's default time zone, unlike convertDateToODSFormat, which writes UTC.
 */
fun convertDateToURSFormat(date: Date): String = format(date, URS_DATE_FORMAT)

/**
 * UTC time with milliseconds, e.g. "2024-03-01T14:05:00.123Z".
 */
fun currentDateTimeAsIso816Format(currentTimeMillis: Long = System.currentTimeMillis()): String =
    SimpleDateFormat(ISO_8601_FORMAT, Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(currentTimeMillis))

/**
 * Gives the same UTC ISO text as the current-time helper, but for the given date's instant.
 */
fun convertDateToODSFormat(date: Date): String = currentDateTimeAsIso816Format(date.time)

/**
 * True once strictly more than the given number of days has passed since this time (in millis).
 */
fun Long.isMoreThanSpecifiedDaysFromGivenTime(days: Int): Boolean =
    System.currentTimeMillis() - this > TimeUnit.DAYS.toMillis(days.toLong())

/**
 * Strictly greater: a time exactly the given number of minutes ago gives false, and for a
 * non-negative count a future time also gives false.
 */
fun Long.isMoreThanSpecifiedMinutesFromGivenTime(minutes: Int): Boolean =
    System.currentTimeMillis() - this > TimeUnit.MINUTES.toMillis(minutes.toLong())

/**
 * One day is 86,400,000 ms, so a time exactly that old does not yet count as more than 24 hours
 * old.
 */
fun isMoreThan24HoursOld(time: Long): Boolean = time.isMoreThanSpecifiedDaysFromGivenTime(1)

fun Calendar.isToday(): Boolean {
    // Today is taken in the calendar's own time zone, so both year and day-of-year are compared in
    // the same zone.
    val today = Calendar.getInstance(timeZone)
    return get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

/**
 * Cuts the time back to local midnight in the device's default time zone; the locale does not
 * change the zone.
 */
private fun startOfDay(date: Date): Long = Calendar.getInstance(Locale.UK).apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Whole calendar days from this date to the other one, negative when the other is earlier; time
 * of day is ignored. A null other date gives 0.
 */
fun Date.getDateDifference(other: Date?): Int {
    if (other == null) {
        return 0
    }
    // E.g. this date is 1 March 23:00 and the other is 2 March 01:00: the midnights differ by
    // 86,400,000 ms, giving 1 although the times are only two hours apart.
    val millis = (startOfDay(other) - startOfDay(this)).toDouble()
    // Rounding absorbs the hour gained or lost across a clock change.
    return (millis / TimeUnit.DAYS.toMillis(1)).roundToLong().toInt()
}

/**
 * Entry points for the Java callers that use the older names.
 */
object ATDateUtils {

    @JvmStatic
    fun getDate(date: String?, format: String): Date? = date.getDate(format)

    /**
     * A null date gives null here, not the empty string that the null-safe formatters return.
     */
    @JvmStatic
    fun convertDateForRequest(date: Date?): String? = date?.convertDateForRequest()

    @JvmStatic
    fun isToday(calendar: Calendar): Boolean = calendar.isToday()

    @JvmStatic
    fun getDateDifference(from: Date, to: Date?): Int = from.getDateDifference(to)

    /**
     * Strictly more than 7 × 24 hours of elapsed time, not a count of calendar days.
     */
    @JvmStatic
    fun isMoreThan7DaysFromTime(time: Long): Boolean = time.isMoreThanSpecifiedDaysFromGivenTime(7)

    /**
     * Counts calendar days from the time to today, so this is true for the whole 90th day and
     * never true for a future time.
     */
    @JvmStatic
    fun is90DaysFromNow(time: Long): Boolean = daysSince(time) == 90

    /**
     * A future time gives a negative count, so the result is false.
     */
    @JvmStatic
    fun is90DaysOrMoreFromNow(time: Long): Boolean = daysSince(time) >= 90

    /**
     * Whole calendar months from the given time to now, e.g. 15 January to 14 March counts as 2.
     */
    @JvmStatic
    fun numberOfMonthsBetweenDates(time: Long): Int {
        val then = Calendar.getInstance(Locale.UK).apply { timeInMillis = time }
        val now = Calendar.getInstance(Locale.UK)
        // Only the year and month fields are compared and the day is ignored: 31 December 2023 to
        // 1 January 2024 gives 12 + 0 − 11 = 1.
        return (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12 +
            now.get(Calendar.MONTH) - then.get(Calendar.MONTH)
    }

    /**
     * Positive for past times, because the given time is the receiver and now is the other date.
     */
    private fun daysSince(time: Long): Int = Date(time).getDateDifference(Date())
}
