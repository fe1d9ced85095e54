/*
 * Pairs a username with the two-factor code entered for sign-in.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

data class TwoFactorSignInData(
        val username: String,
        val code: String
)
