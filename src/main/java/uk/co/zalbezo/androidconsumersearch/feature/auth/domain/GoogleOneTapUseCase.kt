/*
 * Wraps a Google Identity SignInClient for One Tap: one BeginSignInRequest is built per instance
 * and reused by every execute call, which turns the asynchronous Task outcome into a Kotlin Result
 * passed to the caller's callback. The Intent that the sign-in flow later returns is handed to
 * getSignInCredentialFromIntent to pull out the chosen credential, so execute must run first.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import android.content.Intent
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException

class GoogleOneTapUseCase(private val signInClient: SignInClient) {
    /**
     * Offers both saved passwords and Google ID tokens; with filterByAuthorizedAccounts false,
     * accounts never used with this app can also be listed.
     */
    private val signInRequest: BeginSignInRequest = BeginSignInRequest.builder()
        .setPasswordRequestOptions(
            BeginSignInRequest.PasswordRequestOptions.builder()
                .setSupported(true)
                .build()
        )
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        // Automatic sign in when exactly one credential is retrieved
        .setAutoSelectEnabled(false)
        .build()

    /**
     * Returns at once; exactly one of the two listeners fires later, on the main thread since no
     * executor is given, so the callback gets one success or one failure per call.
     */
    fun execute(callback: (Result<BeginSignInResult>) -> Unit) {
        signInClient.beginSignIn(signInRequest)
            .addOnSuccessListener { result -> deliverSignInResult(callback, result) }
            .addOnFailureListener { exception -> deliverSignInFailure(callback, exception) }
    }

    /**
     * ApiException from the client propagates unchanged when the Intent holds no usable
     * credential, so callers must catch it.
     */
    @Throws(ApiException::class)
    fun getSignInCredentialFromIntent(intent: Intent?): SignInCredential {
        val signInCredentials: SignInCredential =
            signInClient.getSignInCredentialFromIntent(intent)
        return signInCredentials
    }

    /**
     * These helpers only wrap a value or exception in Result and touch no instance state.
     */
    private companion object {
        private fun deliverSignInResult(
            callback: (Result<BeginSignInResult>) -> Unit,
            result: BeginSignInResult,
        ) {
            callback(Result.success(result))
        }

        private fun deliverSignInFailure(
            callback: (Result<BeginSignInResult>) -> Unit,
            exception: Exception,
        ) {
            callback(Result.failure(exception))
        }
    }
}
