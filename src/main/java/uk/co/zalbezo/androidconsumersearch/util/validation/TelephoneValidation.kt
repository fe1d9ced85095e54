/*
 * Checks a form field's telephone number with Android's global phone number rule, showing an
 * inline error and returning false on failure.
 */
package uk.co.zalbezo.androidconsumersearch.util.validation

import android.telephony.PhoneNumberUtils
import uk.co.zalbezo.androidconsumersearch.validation.EntryFormEditText
import uk.co.zalbezo.androidconsumersearch.validation.InputValidation

class TelephoneValidation : InputValidation {

    override fun isValid(entryFormEditText: EntryFormEditText): Boolean {
        // The field's text is tested as entered, so any non-matching text gets the same fixed
        // error message.
        if (!PhoneNumberUtils.isGlobalPhoneNumber(entryFormEditText.text)) {
            entryFormEditText.showError("Please check your telephone number.")
            return false
        }
        return true
    }
}
