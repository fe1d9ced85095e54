/*
 * Carries the username and password sent for a sign-in request.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

data class SignInData(
        val username: String,
        val password: String
)
