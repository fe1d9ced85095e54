/*
 * Checks phone-number text for a form field by passing it to validatePhoneNumber, and gives a
 * fixed error message when the check fails.
 */
package uk.co.zalbezo.androidconsumersearch.util.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator

class TelephoneFormValidator : FormValidator {

    override val error = "Please check your phone number"

    override fun isValid(text: String) = validatePhoneNumber(text)

    /**
     * This validator has no Validation form, so calling this throws UnsupportedOperationException.
     */
    override fun toValidation(): Validation = throw UnsupportedOperationException()
}
