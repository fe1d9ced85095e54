/*
 * Carries a finished login back to a caller as a Serializable value, named by a matching request
 * and result key.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile

data class LoginResult(
    val userProfile: UserProfile,
    val username: String,
    val password: String?,
    val saveToCloud: Boolean
) : Serializable {
    companion object {
        const val LOGIN_REQUEST_KEY = "LoginRequestKey"
        const val LOGIN_RESULT_KEY  = "LoginResultKey"
    }
}
