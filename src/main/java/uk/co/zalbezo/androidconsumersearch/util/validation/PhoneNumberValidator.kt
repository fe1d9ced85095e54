/*
 * Checks a user-entered phone number after stripping whitespace and leaves the format rule to
 * Android's PhoneNumberUtils.
 */
package uk.co.zalbezo.androidconsumersearch.util.validation

import android.telephony.PhoneNumberUtils

/**
 * Spaces are ignored, so "01234 567890" passes; what remains must be a global phone number such as
 * "+441234567890". Null or blank numbers fail.
 */
fun validatePhoneNumber(phoneNumber: String?): Boolean {
    // Every whitespace character is removed, including tabs and line breaks as well as spaces.
    val digits = phoneNumber?.filterNot(Char::isWhitespace)
    // The empty check runs first, so an all-space input fails without reaching PhoneNumberUtils.
    return !digits.isNullOrEmpty() && PhoneNumberUtils.isGlobalPhoneNumber(digits)
}
