/*
 * Provides static checks on form input. Most report failure by setting a ValidationResult's
 * errorMessage and leave it unset on success; areInputsValid instead returns a Boolean and marks
 * each EntryFormEditText directly. The character-class checks strip whitespace and then search for
 * a single match of a precompiled pattern. The required-field, email and length checks build their
 * messages from InputField labels. validateInputFields reports every missing field, while
 * validateEmails and checkEntryDetailsNotEmpty stop at the first failure.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import java.util.regex.Pattern
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.ManualEntryItem
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption

/**
 * Shared by emailPattern and EmailValidator, and both require a full match, so the text needs at
 * least one character on each side of an @.
 */
const val EMAIL_REGEX_STRING = ".+@.+"

object InputValidator {

val emailPattern: Pattern = Pattern.compile(EMAIL_REGEX_STRING)
private val uppercasePattern = Pattern.compile("[A-Z]")
private val lowercasePattern = Pattern.compile("[a-z]")
private val digitPattern = Pattern.compile("\\d")
/**
 * Inside the brackets the parentheses are literal, so this matches any character other than
 * letters, digits, whitespace, ( and ): "!" matches but "(" does not.
 */
private val specialCharPattern = Pattern.compile("[^(A-Za-z0-9\\s)]")

private fun validatePattern(fieldValue: String?, regex: Pattern, error: String): ValidationResult {
    val result = ValidationResult()
    // Whitespace is removed first, and find searches anywhere, so one match is enough: "ab c1"
    // becomes "abc1" and passes the digit check.
    val matcher = regex.matcher(StringUtils.deleteWhitespace(fieldValue))
    if (!matcher.find()) {
        result.errorMessage = error
    }
    return result
}

@JvmStatic fun checkContainsLowercaseCharacter(fieldValue: String?): ValidationResult {
    return validatePattern(fieldValue, lowercasePattern, "Must contain a lowercase letter")
}

@JvmStatic fun checkContainsNumericCharacter(fieldValue: String?): ValidationResult {
    return validatePattern(fieldValue, digitPattern, "Must contain a number")
}

@JvmStatic fun checkContainsSpecialCharacter(fieldValue: String?): ValidationResult {
    return validatePattern(fieldValue, specialCharPattern, "Must contain at least 1 special character")
}

/**
 * The opposite of checkContainsSpecialCharacter: fails as soon as one special character is found.
 */
@JvmStatic fun checkForSpecialCharacters(fieldValue: String?): ValidationResult {
    val result = ValidationResult()
    if (specialCharPattern.matcher(StringUtils.deleteWhitespace(fieldValue)).find()) {
        result.errorMessage = "Must not contain special characters"
    }
    return result
}

@JvmStatic fun checkContainsUppercaseCharacter(fieldValue: String?): ValidationResult {
    return validatePattern(fieldValue, uppercasePattern, "Must contain an uppercase letter")
}

@JvmStatic fun checkEntryDetailsNotEmpty(channel: Channel, itemsToCheck: List<ManualEntryItem>,
                              entryItems: Map<ManualEntryItem, VdsVehicleOption?>): ValidationResult {
    val result = ValidationResult()
    for (manualEntryItem in itemsToCheck) {
        val vdsVehicleOption = entryItems[manualEntryItem]
        // && binds tighter than ||, so an item fails when its option is missing or when both name
        // and value are blank; an option with only one of them blank passes.
        if (vdsVehicleOption == null
            || StringUtils.isBlank(vdsVehicleOption.name)
            && StringUtils.isBlank(vdsVehicleOption.value)) {
            // Reports only the first failing item; for example, a channel singularName of "car"
            // and the item DOORS give "Please select your car doors".
            result.errorMessage = String.format("Please select your %s %s", channel.singularName, StringUtils.lowerCase(manualEntryItem.name))
            break
        }
    }
    return result
}

@JvmStatic fun validateEmails(vararg fields: InputField?): ValidationResult {
    val result = ValidationResult()
    for (field in fields) {
        // A null field or null value is checked as an empty string, which fails; a null field then
        // shows "null" as its label.
        if (!emailPattern.matcher(field?.enteredValue ?: "").matches()) {
            result.errorMessage = String.format("%s must be a valid e-mail address.", field?.label)
            break
        }
    }
    return result
}

@JvmStatic fun validateInputFields(vararg fields: InputField?): ValidationResult {
    val result = ValidationResult()
    val builder = StringBuilder()

    for (field in fields) {
        // A null field counts as blank, and the placeholder "Please select", in any letter case,
        // also counts as missing.
        if (StringUtils.isBlank(field?.enteredValue) || field?.enteredValue.equals("Please select", true)) {
            // Messages are joined by newlines, so missing fields A and B give "A is a required
            // field." then "B is a required field." on the next line.
            if (builder.isEmpty()) {
                builder.append(String.format("%s is a required field.", field?.label))
            } else {
                builder.append("\n")
                builder.append(String.format("%s is a required field.", field?.label))
            }
        }
    }
    // errorMessage stays unset when no field is missing.
    if (builder.isNotEmpty()) {
        result.errorMessage = builder.toString()
    }
    return result
}

@JvmStatic fun validateLength(field: InputField?, maxLength: Int): ValidationResult {
    val result = ValidationResult()

    if (field != null) {
        val enteredValue = field.enteredValue
        // A null field or value passes; the limit is inclusive, so with maxLength 20 a
        // 20-character entry passes and a 21-character one fails.
        if (enteredValue != null && enteredValue.length > maxLength) {
            result.errorMessage = String.format("Please enter a %s of %d characters or less.", field.label, maxLength)
        }
    }
    return result
}

/**
 * Every input is checked, so each one shows its own error: a blank entry is reported as required,
 * otherwise the input's own validation (if any) decides.
 */
@JvmStatic fun areInputsValid(inputs: List<FormInput>): Boolean {
    var allValid = true
    for (input in inputs) {
        val field = input.entryFormEditText
        // Clears any earlier error first, so a field that is now valid shows no error.
        field.clearError()
        val valid = if (StringUtils.isBlank(field.text)) {
            field.showError(String.format("%s is a required field.", field.label))
            false
        } else {
            // Blank text never reaches inputValidation; an input with no validation is valid once
            // its text is not blank.
            input.inputValidation?.isValid(field) ?: true
        }
        allValid = allValid && valid
    }
    return allValid
}
}
