/*
 * Validates email text by matching all of it against EMAIL_REGEX_STRING, so a@b passes and @b
 * fails; converting it to a Validation throws.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class EmailValidator : FormValidator {

    override val error = "Please enter a valid email"

    override fun isValid(text: String) = Regex(EMAIL_REGEX_STRING).matches(text)

    override fun toValidation(): Validation = throw UnsupportedOperationException()

}
