/*
 * Failed two-factor login body, with an optional lockout time.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

data class FailedTwoFactorLoginData(
    val message: String,
    val lockedUntil: String?
)
