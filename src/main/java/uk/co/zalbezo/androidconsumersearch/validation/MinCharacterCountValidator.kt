/*
 * Accepts text at least minValue characters long, and reports the rule as a MIN_CHAR_COUNT
 * Validation.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class MinCharacterCountValidator(private val minValue: Int, override val error: String) : FormValidator {
    override fun isValid(text: String): Boolean {
        // Empty text fails whenever minValue is positive.
        return text.length >= minValue
    }

    override fun toValidation(): Validation {
        return Validation("MIN_CHAR_COUNT", minValue.toString(), error, null)
    }
}
