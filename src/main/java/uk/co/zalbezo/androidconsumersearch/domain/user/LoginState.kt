/*
 * Snapshot of login status; the user counts as logged in whenever a token is present.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

data class LoginState(
    val userToken: String?,
    val isEmailVerified: Boolean
) {
    val isUserLoggedIn: Boolean
        get() = userToken != null
}
