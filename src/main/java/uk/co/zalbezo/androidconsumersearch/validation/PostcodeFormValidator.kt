/*
 * Delegates postcode checking to PostcodeValidator.validatePostcode and has no Validation form.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class PostcodeFormValidator(override val error: String) : FormValidator {
    override fun isValid(text: String): Boolean {
        return PostcodeValidator.validatePostcode(text)
    }

    override fun toValidation(): Validation {
        // Calling this always throws UnsupportedOperationException, unlike the other validators.
        throw UnsupportedOperationException()
    }
}
