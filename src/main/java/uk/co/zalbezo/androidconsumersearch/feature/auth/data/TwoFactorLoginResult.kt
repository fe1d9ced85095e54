/*
 * Models the outcome of a two-factor login as a Serializable sealed type: Success with the user
 * profile, or Failed with a reason and a message.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile

sealed class TwoFactorLoginResult: Serializable {

    data class Success(
        val userProfile: UserProfile,
    ) : TwoFactorLoginResult()

    data class Failed(
        val reason: TwoFactorLoginFailureReason,
        val message: String
    ) : TwoFactorLoginResult()

    /**
     * These key strings differ from the ones in LoginResult, so the two kinds of result never
     * share a key.
     */
    companion object {
        const val LOGIN_REQUEST_KEY = "TwoFactorLoginRequestKey"
        const val LOGIN_RESULT_KEY  = "TwoFactorLoginResultKey"
    }

}
