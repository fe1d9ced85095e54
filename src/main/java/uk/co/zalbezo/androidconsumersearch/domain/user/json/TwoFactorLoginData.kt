/*
 * Username and code pair for a two-factor login.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

data class TwoFactorLoginData(
    val username: String,
    val code: String
)
