/*
 * Accepts text whose length is at most maxValue, and reports the rule as a MAX_CHAR_COUNT
 * Validation.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class MaxCharacterCountValidator(val maxValue: Int, override val error: String) : FormValidator {
    override fun isValid(text: String): Boolean {
        // A length equal to maxValue still passes; for example, 10 characters with maxValue 10 is
        // valid.
        return text.length <= maxValue
    }

    override fun toValidation(): Validation {
        return Validation("MAX_CHAR_COUNT", maxValue.toString(), error, null)
    }
}
