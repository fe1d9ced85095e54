/*
 * Holds a verification outcome: the site key, the action name and the token.
 */
package uk.co.zalbezo.androidconsumersearch.userverification

data class UserVerificationData(
    val siteKey: String,
    val action: String,
    val token: String
)
