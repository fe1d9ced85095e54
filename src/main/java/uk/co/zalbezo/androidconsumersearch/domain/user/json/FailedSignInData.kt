/*
 * Holds a failed sign-in response and turns its lockedUntil timestamp, parsed with
 * URS_DATE_FORMAT, into a UK-locale message giving the unlock time and date.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

import java.util.Locale

import uk.co.zalbezo.androidconsumersearch.util.URS_DATE_FORMAT
import uk.co.zalbezo.androidconsumersearch.util.convertDateToHoursAndMinutes
import uk.co.zalbezo.androidconsumersearch.util.convertDateToStandardFormat
import uk.co.zalbezo.androidconsumersearch.util.getDate

data class FailedSignInData(
        val locked: Boolean,
        val lockedUntil: String?,
        val message: String
) {
    fun lockedUntil(): String? {
        // Returns null when no lock time was sent; otherwise the hours-and-minutes fill the first
        // %s and the date the second.
        return lockedUntil?.let {
            val date = it.getDate(URS_DATE_FORMAT)
            String.format(
                    Locale.UK,
                    "Your account is temporarily locked due to too many failed sign in attempts. Please try again after %s on %s",
                    date.convertDateToHoursAndMinutes(),
                    date.convertDateToStandardFormat()
            )
        }
    }
}
