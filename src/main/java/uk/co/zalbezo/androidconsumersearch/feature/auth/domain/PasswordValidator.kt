/*
 * Checks a password against five rules (length, special, numeric, uppercase and lowercase
 * characters) and returns each rule's pass flag beside a string resource describing it; the whole
 * result counts as valid only when every rule passes.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.validation.InputValidator

class PasswordValidator {

    /**
     * The private password still takes part in the generated equals, so equal rule outcomes from
     * different passwords are not equal results.
     */
    data class ValidationResult(
        private val password: String,
        val rules: List<PasswordValidation>,
    ) {
        /**
         * Computed once at construction; all would be true on an empty list, but buildValidations
         * always supplies five entries.
         */
        val isValid: Boolean = rules.all { it.isValid }
    }

    data class PasswordValidation(
        val descriptionResId: Int,
        val isValid: Boolean
    )

    private fun buildValidations(password: String): List<PasswordValidation> {
        /**
         * Length above 7 means eight or more: "abcdefgh" (8) passes, "abcdefg" (7) fails, and an
         * empty string fails.
         */
        val isEightCharactersOrMore = password.length > 7
        val containsSpecialCharacter = InputValidator.checkContainsSpecialCharacter(password).isValid
        val containsNumericCharacter = InputValidator.checkContainsNumericCharacter(password).isValid
        val containsUppercaseCharacter = InputValidator.checkContainsUppercaseCharacter(password).isValid
        val containsLowercaseCharacter = InputValidator.checkContainsLowercaseCharacter(password).isValid

        /**
         * List order fixes the order of ValidationResult.rules.
         */
        return listOf(
            PasswordValidation(
                R.string.signIn_passwordRequirement_containsMoreThanEightCharacters,
                isEightCharactersOrMore
            ),
            PasswordValidation(
                R.string.signIn_passwordRequirement_containsSpecialCharacter,
                containsSpecialCharacter
            ),
            PasswordValidation(
                R.string.signIn_passwordRequirement_containsNumericCharacter,
                containsNumericCharacter
            ),
            PasswordValidation(
                R.string.signIn_passwordRequirement_containsUppercaseCharacter,
                containsUppercaseCharacter
            ),
            PasswordValidation(
                R.string.signIn_passwordRequirement_containsLowercaseCharacter,
                containsLowercaseCharacter
            )
        )
    }

    /**
     * Fresh validations are built on every call; nothing is kept between calls.
     */
    fun validate(password: String): ValidationResult {
        val validations = buildValidations(password)
        return ValidationResult(password, validations)
    }
}
