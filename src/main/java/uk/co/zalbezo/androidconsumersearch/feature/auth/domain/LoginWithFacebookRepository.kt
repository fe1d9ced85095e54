/*
 * Wraps the Facebook SDK login so that its outcome reaches a single Kotlin Result callback.
 * registerCallback has to run first: it creates the CallbackManager and stores the result lambda,
 * and execute and onActivityResult both read these lateinit fields. A successful login starts an
 * asynchronous Graph "me" request for id, first name, last name and email. That JSON is parsed
 * with Gson into a FacebookProfile and delivered together with the Graph response and access
 * token. Cancellation, SDK errors and an empty Graph result are all delivered as a
 * FacebookLoginException, and close unregisters the manager.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import java.io.Closeable
import org.json.JSONObject
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.FacebookLoginWrapper
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.FacebookProfile

class LoginWithFacebookRepository(
    private val facebookLoginWrapper: FacebookLoginWrapper,
) : Closeable {
    private lateinit var callbackManager: CallbackManager
    private lateinit var onResult: (Result<FacebookLoginResult>) -> Unit

    fun execute(fragment: Fragment) {
        facebookLoginWrapper.login(fragment, callbackManager)
    }

    fun onActivityResult(resultCode: Int, data: Intent?) {
        facebookLoginWrapper.onActivityResult(
            resultCode,
            data,
            loginResultListener()
        )
    }

    /**
     * If the wrapper is not initialized this does nothing, and both lateinit fields may stay
     * unset. A repeat registration unregisters the previous manager before replacing it and the
     * lambda, so this instance never leaves two managers registered.
     */
    fun registerCallback(onResult: (Result<FacebookLoginResult>) -> Unit) {
        if (facebookLoginWrapper.isInitialized()) {
            if (::callbackManager.isInitialized) {
                facebookLoginWrapper.unregisterCallback(callbackManager)
            }
            callbackManager = CallbackManager.Factory.create()
            this.onResult = onResult
            facebookLoginWrapper.registerCallback(callbackManager, loginResultListener())
        }
    }

    /**
     * A new listener is built on each call, but every one invokes the onResult field when it
     * fires, so results go to whichever lambda was registered most recently.
     */
    private fun loginResultListener(): FacebookCallback<LoginResult> =
        object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val request = GraphRequest.newMeRequest(result.accessToken) { facebookResult, response ->
                    onResult(extractFacebookResult(facebookResult, response, result))
                }
                val parameters = Bundle()
                parameters.putString("fields", "id,first_name,last_name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                onResult(Result.failure(canceledFacebookLoginFailure()))
            }

            override fun onError(error: FacebookException) {
                onResult(Result.failure(FacebookLoginException(error)))
            }
        }

    private fun extractFacebookResult(
        facebookResult: JSONObject?,
        response: GraphResponse?,
        loginResult: LoginResult
    ): Result<FacebookLoginResult> {
        // A null JSON object means the Graph request failed, so the error path is taken.
        return if (facebookResult != null) {
            val result = facebookResult.let {
                val profileAsJsonText = it.toString()
                val facebookProfile: FacebookProfile = AppGson.instance.fromJson(
                    profileAsJsonText,
                    FacebookProfile::class.java
                )
                FacebookLoginResult(
                    facebookProfile = facebookProfile,
                    response = response,
                    accessToken = loginResult.accessToken,
                )
            }

            Result.success(result)
        } else {
            // The user-facing title and message from Facebook are used only when both are
            // non-blank. Otherwise the generic response-error message is returned.
            if (!response?.error?.errorUserTitle.isNullOrBlank() && !response?.error?.errorUserMessage.isNullOrBlank()) {
                Result.failure(
                    FacebookLoginException(
                        title = response?.error?.errorUserTitle ?: "",
                        message = response?.error?.errorUserMessage ?: "",
                    )
                )
            } else {
                Result.failure(createResponseErrorException())
            }
        }
    }

    private fun createResponseErrorException() = FacebookLoginException(
        title = "Facebook login",
        message = "There was an error in the response from Facebook - please try again later",
    )

    fun canceledFacebookLoginFailure() = FacebookLoginException(
        title = "Facebook login",
        message = "Login with Facebook is cancelled",
    )

    override fun close() {
        if (::callbackManager.isInitialized) {
            facebookLoginWrapper.unregisterCallback(callbackManager)
        }
    }

    data class FacebookLoginResult(
        val facebookProfile: FacebookProfile,
        val response: GraphResponse?,
        val accessToken: AccessToken
    )

    /**
     * The SDK error path fills only the wrapped exception and leaves the title and message empty.
     * The other paths fill only the title and message.
     */
    data class FacebookLoginException(
        val exception: FacebookException? = null,
        val title: String = "",
        override val message: String = ""
    ) : Exception()
}
