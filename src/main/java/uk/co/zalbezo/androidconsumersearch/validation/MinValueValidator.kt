/*
 * Accepts text that parses to an Int no smaller than minValue, and reports the rule as a MIN
 * Validation.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class MinValueValidator(private val minValue: Int, override val error: String) : FormValidator {
    override fun isValid(text: String): Boolean {
        return try {
            text.toInt() >= minValue
        } catch (ex: NumberFormatException) {
            false
        }
    }

    override fun toValidation(): Validation {
        return Validation("MIN", minValue.toString(), error, null)
    }
}
