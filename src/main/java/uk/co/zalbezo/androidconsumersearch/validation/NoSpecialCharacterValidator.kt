/*
 * A form validator that passes text only when InputValidator.checkForSpecialCharacters reports it
 * valid, reports its constructor message, and throws on toValidation.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class NoSpecialCharacterValidator(private val errorMessage: String): FormValidator {
    override fun isValid(text: String): Boolean {
        val outcome = InputValidator.checkForSpecialCharacters(text)
        return outcome.isValid
    }

    override val error: String
        get() = errorMessage

    override fun toValidation(): Validation {
        throw UnsupportedOperationException()
    }
}
