/*
 * An immutable sign-in snapshot, where being signed in depends only on whether a token is present.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

data class SignInState(val userToken: String?, val isEmailVerified: Boolean, val isTwoFactorAvailable: Boolean) {

    val isUserSignedIn: Boolean
        get() = userToken != null

}
