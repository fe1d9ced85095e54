/*
 * Maps a Google sign-in account to a GoogleAccount and requires its email, ID token and id to be
 * non-null.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

fun GoogleSignInAccount.toGoogleAccount(): GoogleAccount {
    val email = this.email
    val idToken = this.idToken
    val id = this.id
    val account = if (email != null && idToken != null && id != null) {
        GoogleAccount(Email(email), idToken, id)
    } else {
        null
    }
    // If any of the three is null, this throws IllegalStateException.
    return account ?: throw IllegalStateException("There was an error in the response from GoogleSignIn, some response data was null")
}
