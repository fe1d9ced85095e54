/*
 * Accepts text that parses to an Int no greater than maxValue, and reports the rule as a MAX
 * Validation.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class MaxValueValidator(private val maxValue: Int, override val error: String) : FormValidator {
    override fun isValid(text: String): Boolean {
        return try {
            text.toInt() <= maxValue
        } catch (ex: NumberFormatException) {
            false
        }
    }

    override fun toValidation(): Validation {
        return Validation("MAX", maxValue.toString(), error, null)
    }
}
