/*
 * Turns the result Intent of a Google sign-in into a GoogleAccount inside a Result. Any exception
 * becomes a failure instead of being thrown. That covers an ApiException from the task, a null
 * account and missing account fields.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInRepository {
    fun getAccount(intent: Intent): Result<GoogleAccount> {
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)

        return try {
            val account = task.getResult(ApiException::class.java)
            Result.success(account!!.toGoogleAccount())
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
