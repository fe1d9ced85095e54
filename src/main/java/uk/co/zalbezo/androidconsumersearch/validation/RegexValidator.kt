/*
 * Fails text whenever the regex matches anywhere in it, and reports the rule as a REGEX Validation
 * that keeps its type name.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

class RegexValidator(
    private val regex: Regex,
    override val error: String,
    private val validationTypeName: String?
) : FormValidator {

    override val validationType: FormValidator.ValidationType
        get() = FormValidator.ValidationType.values().firstOrNull { it.name == validationTypeName } ?: FormValidator.ValidationType.ERROR

    override fun isValid(text: String): Boolean {
        return !regex.containsMatchIn(text)
    }

    override fun toValidation(): Validation {
        return Validation("REGEX", regex.toString(), error, validationTypeName)
    }
}
