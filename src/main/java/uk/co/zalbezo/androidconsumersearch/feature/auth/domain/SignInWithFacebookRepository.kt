/*
 * Turns a Facebook login into a single result callback. registerCallback creates a fresh
 * CallbackManager and stores the listener, execute starts sign-in through the wrapper with that
 * manager, and close unregisters it. A successful login triggers an asynchronous Graph "me"
 * request, and its JSON is parsed into a FacebookProfile. Cancellation, SDK errors and empty Graph
 * replies all become FacebookSignInException failures. registerCallback must succeed before
 * execute or onActivityResult, because both lateinit fields are assigned only there.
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
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.FacebookSignInWrapper
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.FacebookProfile

class SignInWithFacebookRepository(private val facebookSignInWrapper: FacebookSignInWrapper) : Closeable {

    private lateinit var callbackManager: CallbackManager
    private lateinit var onResult: (Result<FacebookSignInResult>) -> Unit


    fun registerCallback(onResult: (Result<FacebookSignInResult>) -> Unit) {
        // If the wrapper is not initialized nothing is assigned, so a later execute throws
        // UninitializedPropertyAccessException.
        if (facebookSignInWrapper.isInitialized()) {
            // The previous manager is unregistered before it is replaced, so only the newest
            // manager and listener receive results.
            if (::callbackManager.isInitialized) {
                facebookSignInWrapper.unregisterCallback(callbackManager)
            }
            callbackManager = CallbackManager.Factory.create()
            this.onResult = onResult
            facebookSignInWrapper.registerCallback(callbackManager, createFacebookCallback());
        }
    }

    /**
     * This builds a new callback on each call, and it reports to whichever onResult was stored
     * last.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        facebookSignInWrapper.onActivityResult(resultCode, data, createFacebookCallback())
    }

    fun execute(fragment: Fragment) {
        facebookSignInWrapper.signIn(fragment, callbackManager)
    }

    override fun close() {
        if (::callbackManager.isInitialized) {
            facebookSignInWrapper.unregisterCallback(callbackManager)
        }
    }

    private fun createFacebookCallback() = object : FacebookCallback<LoginResult> {

        override fun onSuccess(result: LoginResult) {
            val request =
                GraphRequest.newMeRequest(
                    result.accessToken,
                    GraphRequest.GraphJSONObjectCallback { facebookResult, response ->
                        onResult(
                            extractFacebookResult(facebookResult, response, result)
                        )
                    })

            val parameters = Bundle()
            // Only these four fields are requested, and the FacebookProfile is parsed from them
            // alone.
            parameters.putString("fields", "id,first_name,last_name,email")
            request.parameters = parameters
            // onResult fires later from the Graph callback, not before onSuccess returns.
            request.executeAsync()
        }

        override fun onCancel() {
            onResult(Result.failure(canceledFacebookSignInFailure()))
        }

        override fun onError(error: FacebookException) {
            onResult(Result.failure(FacebookSignInException(error)))
        }
    }
    private fun extractFacebookResult(
        facebookResult: JSONObject?,
        response: GraphResponse?,
        result: LoginResult
    ): Result<FacebookSignInResult> =
        when {
            // Branch order matters: a non-null JSON body counts as success even if the response
            // also carries an error.
            facebookResult != null -> Result.success(
                FacebookSignInResult(
                    AppGson.instance.fromJson(
                        facebookResult.toString(),
                        FacebookProfile::class.java
                    ),
                    response,
                    result.accessToken
                )
            )
            // Both the title and the message must be non-blank; for example, a title with a blank
            // message falls through to the generic failure.
            response?.error?.errorUserTitle?.isNotBlank() == true && response.error?.errorUserMessage?.isNotBlank() == true -> Result.failure(
                FacebookSignInException(
                    null,
                    response.error?.errorUserTitle.orEmpty(),
                    response.error?.errorUserMessage.orEmpty()
                )
            )
            else -> Result.failure(genericFacebookSignInFailure())
        }

    /**
     * As a data class, this value compares equal to any cancellation failure, so callers can check
     * for it with equals.
     */
    fun canceledFacebookSignInFailure() = FacebookSignInException(
        null,
        "Facebook sign in",
        "Sign in with Facebook is cancelled"
    )

    private fun genericFacebookSignInFailure() = FacebookSignInException(
        null,
        "Facebook sign in",
        "There was an error in the response from Facebook - please try again later"
    )

    /**
     * Equality and hashCode cover exception, title and message.
     */
    data class FacebookSignInException(
        val exception: FacebookException? = null,
        val title: String = "",
        override val message: String = ""
    ) : Exception()

    data class FacebookSignInResult(
        val facebookProfile: FacebookProfile,
        val response: GraphResponse?,
        val accessToken: AccessToken
    )
}
