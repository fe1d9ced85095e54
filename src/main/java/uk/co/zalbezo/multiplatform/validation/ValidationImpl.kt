/*
 * Turns phone-number and code checks into user-facing error messages, returning null whenever a
 * value passes.
 */
package uk.co.zalbezo.multiplatform.validation

class ValidationImpl : Validation {
    override fun phoneNumberIsValid(value: String): String? {
        return if (value.isValidUkPhoneNumber().not()) {
            "Please enter a valid UK phone number."
        } else {
            null
        }
    }

    override fun twoFactorAuthenticationCodeIsValid(value: String): String? {
        // Branches are tried in order, so a short numeric code such as "123" gets the length
        // message before the acceptance branch is reached.
        return when {
            value.isEmpty() -> "Please enter your code."
            value.length < 6 && value.toIntOrNull() != null -> "Code must be six digits long."
            value.toIntOrNull() != null && value.length <= 6 -> null
            else -> "Code must contain only numbers and be six digits long."
        }
    }
}
