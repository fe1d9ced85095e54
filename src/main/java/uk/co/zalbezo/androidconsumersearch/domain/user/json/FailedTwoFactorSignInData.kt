/*
 * Carries a failed two-factor sign-in's message and optional lock-until time.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

data class FailedTwoFactorSignInData(
        val message: String,
        val lockedUntil: String?)
