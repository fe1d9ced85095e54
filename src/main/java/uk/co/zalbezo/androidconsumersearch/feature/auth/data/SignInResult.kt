/*
 * Serializable sign-in outcome holding the user profile, the username, an optional password and a
 * saveToCloud flag. Its companion defines two string keys.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile

data class SignInResult(
    val userProfile: UserProfile,
    val username: String,
    val password: String?,
    val saveToCloud: Boolean,
) : Serializable {
    companion object {
        const val SIGN_IN_RESULT_KEY = "SignInResultKey"
        const val SIGN_IN_REQUEST_KEY = "SignInRequestKey"
    }
}
