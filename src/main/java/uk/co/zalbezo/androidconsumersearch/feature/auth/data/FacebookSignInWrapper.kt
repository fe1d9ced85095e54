/*
 * Passes Facebook sign-in calls through to a LoginManager and asks for email and public profile
 * read permissions. A caller can register a listener on a CallbackManager, start sign-in from a
 * Fragment with that same manager, and later unregister it. Results can also reach the listener
 * through onActivityResult.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookSignInWrapper(private val signInManager: LoginManager) {

    /**
     * These read permissions are requested on every signIn call.
     */
    private val permissions = listOf("email", "public_profile")

    fun isInitialized(): Boolean = FacebookSdk.isInitialized()

    fun onActivityResult(
        resultCode: Int,
        data: Intent?,
        loginResultListener: FacebookCallback<LoginResult>
    ) {
        signInManager.onActivityResult(resultCode, data, loginResultListener)
    }

    fun registerCallback(
        callbackManager: CallbackManager,
        loginResultListener: FacebookCallback<LoginResult>
    ) {
        signInManager.registerCallback(callbackManager, loginResultListener)
    }

    fun signIn(fragment: Fragment, callbackManager: CallbackManager) {
        signInManager.logInWithReadPermissions(fragment, callbackManager, permissions)
    }

    fun unregisterCallback(callbackManager: CallbackManager) {
        // Undoes registerCallback for the same CallbackManager.
        signInManager.unregisterCallback(callbackManager)
    }
}
