/*
 * Wraps the Facebook SDK's LoginManager so login always asks for the email and public_profile read
 * permissions through one injected instance. A caller registers a FacebookCallback on a
 * CallbackManager, starts login from a Fragment, passes activity results back through
 * onActivityResult, and unregisters the CallbackManager when done.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginWrapper(
    private val loginManager: LoginManager
) {
    /**
     * This fixed list is passed to every login call, so changing it changes the permissions
     * requested everywhere.
     */
    private val permissions = listOf("email", "public_profile")

    fun isInitialized(): Boolean {
        return FacebookSdk.isInitialized()
    }

    fun login(fragment: Fragment, callbackManager: CallbackManager) {
        loginManager.logInWithReadPermissions(fragment, callbackManager, permissions)
    }

    /**
     * The outcome of the login goes to the listener given here.
     */
    fun onActivityResult(resultCode: Int, data: Intent?, loginResultListener: FacebookCallback<LoginResult>) {
        loginManager.onActivityResult(resultCode, data, loginResultListener)
    }

    fun registerCallback(callbackManager: CallbackManager, loginResultListener: FacebookCallback<LoginResult>) {
        loginManager.registerCallback(callbackManager, loginResultListener)
    }

    fun unregisterCallback(callbackManager: CallbackManager) {
        loginManager.unregisterCallback(callbackManager)
    }
}
