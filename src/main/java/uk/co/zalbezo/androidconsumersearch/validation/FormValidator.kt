/*
 * Defines the serializable contract for field validators: an error message, a severity that
 * defaults to ERROR, a check on text and a conversion to Validation.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

interface FormValidator : Serializable {

    /**
     * FormValidatorAdapter compares the names of these values with a Validation's type string.
     */
    enum class ValidationRule {
        REGEX,
        MIN,
        MAX,
        MIN_CHAR_COUNT,
        MAX_CHAR_COUNT
    }

    enum class ValidationType {
        ERROR,
        WARNING
    }

    val error: String

    val validationType: ValidationType get() = ValidationType.ERROR

    fun isValid(text: String): Boolean

    fun toValidation(): Validation

}
