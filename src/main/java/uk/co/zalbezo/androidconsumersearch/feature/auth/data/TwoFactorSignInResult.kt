/*
 * Models a two-factor sign-in outcome as success with a user profile or failure with reason,
 * message, error-page title and journey type; Java serialization of a case works only when its
 * field types are serializable too.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorJourneyType
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile

sealed class TwoFactorSignInResult : Serializable {
    data class Success(
        val userProfile: UserProfile
    ) : TwoFactorSignInResult()

    data class Failed(
        val reason: TwoFactorSignInFailureReason,
        val message: String,
        val errorPageTitle: String,
        val twoFactorJourneyType: TwoFactorJourneyType
    ) : TwoFactorSignInResult()

    /**
     * The two keys hold different strings, so a request and a result stored under them never
     * collide.
     */
    companion object {
        const val SIGN_IN_RESULT_KEY = "TwoFactorSignInResultKey"
        const val SIGN_IN_REQUEST_KEY = "TwoFactorSignInRequestKey"
    }
}
