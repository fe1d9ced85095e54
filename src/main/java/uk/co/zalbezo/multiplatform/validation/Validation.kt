/*
 * Validators return a user-facing error message, or null when the input is valid.
 */
package uk.co.zalbezo.multiplatform.validation

interface Validation {
    fun phoneNumberIsValid(value: String): String?
    fun twoFactorAuthenticationCodeIsValid(value: String): String?
}
