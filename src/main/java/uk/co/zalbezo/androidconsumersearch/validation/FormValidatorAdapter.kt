/*
 * Turns Validation records into FormValidator instances. fromBuildAdvertValidations maps each
 * record through fromBuildAdvertValidation and keeps the non-null results in input order. A record
 * becomes a validator only when its type exactly matches a ValidationRule name and it has a
 * message. Regex rules also need a value. The numeric rules need a value that parses as an Int.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation

object FormValidatorAdapter {

@JvmStatic fun fromBuildAdvertValidation(validation: Validation): FormValidator? {
    // The value is compiled as a case-insensitive pattern before the type is checked, so numeric
    // values such as "5" are compiled too; a value that is not a valid pattern throws
    // PatternSyntaxException here, outside the try below.
    val regex = validation.value?.toRegex(RegexOption.IGNORE_CASE)

    var formValidator: FormValidator? = null

    if (validation.type.equals(FormValidator.ValidationRule.REGEX.name)
            && validation.message != null
            && regex != null) {
        // Only the regex rule passes on the record's validationType.
        formValidator = RegexValidator(regex, validation.message!!, validation.validationType)
    } else {

        try {
            // A null value gives null and no validator; "12" gives 12; "abc" throws
            // NumberFormatException, which is caught below, so the result stays null.
            val limit = validation.value?.toInt()

            if (validation.type.equals(FormValidator.ValidationRule.MIN.name)
                    && validation.message != null
                    && limit != null
            ) {

                formValidator = MinValueValidator(limit, validation.message!!)

            } else if (validation.type.equals(FormValidator.ValidationRule.MAX.name)
                    && validation.message != null
                    && limit != null
            ) {

                formValidator = MaxValueValidator(limit, validation.message!!)

            } else if (validation.type.equals(FormValidator.ValidationRule.MIN_CHAR_COUNT.name)
                    && validation.message != null
                    && limit != null
            ) {

                formValidator = MinCharacterCountValidator(limit, validation.message!!)

            } else if (validation.type.equals(FormValidator.ValidationRule.MAX_CHAR_COUNT.name)
                    && validation.message != null
                    && limit != null
            ) {

                formValidator = MaxCharacterCountValidator(limit, validation.message!!)
            }

        } catch (nfe: NumberFormatException) {

           //not a valid value, don't add the validation

        }
    }

    // Null when the type matches no rule, the message is missing or the value cannot be used.
    return formValidator
}

/**
 * A null list gives an empty list.
 */
@JvmStatic fun fromBuildAdvertValidations(buildAdvertValidations: List<Validation>?): List<FormValidator> {
    val regexValidators = mutableListOf<FormValidator>()

    buildAdvertValidations?.let { validations ->
        validations.forEach {
            fromBuildAdvertValidation(it)?.also { regexValidator ->
                regexValidators.add(regexValidator)
            }
        }
    }

    return regexValidators
}
}
